package stub;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.talvetor.server.entity.ContactEntity;
import com.talvetor.server.entity.JiuZhenKaEntity;
import com.talvetor.server.entity.PersonalInfo;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Stand-in for the hospital's server, which cannot be had here: keeps one account, its contacts,
 * their clinic cards and the SMS codes sent (the SMS a run reads), and answers the app's JSON
 * POSTs on a free loopback port; an unknown id or a wrong code gets 404 or 403.
 */
public class HospitalServer {

    public PersonalInfo info = new PersonalInfo();
    public final Map<String, ContactEntity> contacts = new LinkedHashMap<>();
    public final Map<String, List<JiuZhenKaEntity>> cards = new HashMap<>();
    public final Map<String, String> codes = new HashMap<>();

    private final Gson gson = new Gson();
    private final Random random = new Random();
    private final HttpServer server;
    private int nextId;

    public HospitalServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Object answer = answer(exchange.getRequestURI().getPath().substring(1), body);
        byte[] out = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        int status = answer instanceof Integer ? (Integer) answer : 200;
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream stream = exchange.getResponseBody()) {
            stream.write(out);
        }
    }

    /** The answer's body, or an Integer status for a refusal. */
    private Object answer(String path, String body) {
        switch (path) {
            case "contact/save":
                ContactEntity contact = gson.fromJson(body, ContactEntity.class);
                if (contact.getContactId() == null) {
                    do {
                        nextId++;
                    } while (contacts.containsKey(String.valueOf(nextId)));
                    contact.setContactId(String.valueOf(nextId));
                } else if (!contacts.containsKey(contact.getContactId())) {
                    return 404;
                }
                contacts.put(contact.getContactId(), contact);
                return contact;
            case "contact/get":
                ContactEntity found = contacts.get(gson.fromJson(body, String.class));
                return found != null ? found : (Object) 404;
            case "contact/delete":
                return contacts.remove(gson.fromJson(body, String.class)) != null ? true : 404;
            case "contact/cards":
                return cards.getOrDefault(gson.fromJson(body, String.class), new ArrayList<>());
            case "verify/send":
                String code = String.format("%06d", random.nextInt(1000000));
                codes.put(gson.fromJson(body, JsonObject.class).get("mobile").getAsString(), code);
                return true;
            case "info/update":
                return update(gson.fromJson(body, JsonObject.class));
            default:
                return 404;
        }
    }

    private Object update(JsonObject request) {
        PersonalInfo change = gson.fromJson(request.get("info"), PersonalInfo.class);
        String mobile = change.getMobile();
        if (mobile != null && !mobile.equals(info.getMobile())) {
            JsonElement code = request.get("code");
            if (code == null || !code.getAsString().equals(codes.get(mobile))) {
                return 403;
            }
            codes.remove(mobile);
            info.setMobile(mobile);
            info.setMobileUpdateCount(info.getMobileUpdateCount() + 1);
        }
        if (change.getName() != null) {
            info.setName(change.getName());
        }
        if (change.getIdCard() != null) {
            info.setIdCard(change.getIdCard());
        }
        for (ContactEntity self : contacts.values()) {
            if (self.isSelf()) {
                self.setName(info.getName());
                self.setMobile(info.getMobile());
                self.setCardNo(info.getIdCard());
            }
        }
        return info;
    }
}
