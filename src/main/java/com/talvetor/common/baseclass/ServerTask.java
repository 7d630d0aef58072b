/*
 * Runs one JSON-over-HTTP exchange off the UI thread through RoboAsyncTask. call builds the
 * address from the server_url preference, falling back to the bundled string, POSTs the Gson form
 * of the body and parses the reply into resultType. RoboAsyncTask then hands the result, or
 * anything call threw, to onSuccess or onException, which forward it to the TaskCallback.
 * Subclasses override these hooks to act first.
 */
package com.talvetor.common.baseclass;

import android.content.Context;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.talvetor.palm.xianshizhongxinhospital.R;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;

import roboguice.util.RoboAsyncTask;

/**
 * Asks the hospital's server: POSTs the body as JSON to the path under the server_url setting
 * and reads the answer as JSON. A non-200 answer fails the task.
 */
public class ServerTask<T> extends RoboAsyncTask<T> {

    /**
     * Gson instances are thread-safe, so one instance serves every task's background thread.
     */
    private static final Gson GSON = new Gson();

    private final String path;
    private final Object body;
    private final Class<T> resultType;
    private final TaskCallback<T> callback;

    public ServerTask(Context context, String path, Object body, Class<T> resultType,
            TaskCallback<T> callback) {
        super(context);
        this.path = path;
        this.body = body;
        this.resultType = resultType;
        this.callback = callback;
    }

    @Override
    public T call() throws Exception {
        String base = PreferenceManager.getDefaultSharedPreferences(context)
                .getString("server_url", context.getString(R.string.server_url));
        // The path is appended as is, so any slash between base and path must end the base or
        // start the path.
        HttpURLConnection connection = (HttpURLConnection) new URL(base + path).openConnection();
        // Enabling output makes HttpURLConnection send the request as a POST.
        connection.setDoOutput(true);
        OutputStream out = connection.getOutputStream();
        // A String body, such as a contact id, is written as a quoted JSON string, not as raw
        // text.
        out.write(GSON.toJson(body).getBytes("UTF-8"));
        out.close();
        // Any code other than 200, even another 2xx, throws, and that exception reaches
        // onException.
        if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
            throw new IOException(path + ": HTTP " + connection.getResponseCode());
        }
        Reader in = new InputStreamReader(connection.getInputStream(), "UTF-8");
        try {
            return GSON.fromJson(in, resultType);
        } finally {
            in.close();
        }
    }

    @Override
    protected void onSuccess(T result) {
        callback.onSuccess(result);
    }

    @Override
    protected void onException(Exception e) {
        callback.onException(e);
    }
}
