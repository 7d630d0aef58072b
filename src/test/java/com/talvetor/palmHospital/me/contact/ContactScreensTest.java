/*
 * Drives the contact and personal-info screens end to end with Robolectric, against a
 * HospitalServer that each test starts and points server_url at. Each test opens a screen and
 * clicks and types through the helpers. It then checks toasts, view text, whether the screen
 * closes with RESULT_OK, and what the server or the application holds. ServerTask answers come
 * back through the main looper, so helpers idle it in a loop until a condition holds. Negative
 * checks wait a short fixed time and expect the screen still open.
 */
package com.talvetor.palmHospital.me.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.talvetor.palm.xianshizhongxin.application.PalmHospitalApplication;
import com.talvetor.palm.xianshizhongxinhospital.R;
import com.talvetor.server.entity.ContactEntity;
import com.talvetor.server.entity.Gender;
import com.talvetor.server.entity.JiuZhenKaEntity;
import com.talvetor.server.entity.PersonalInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.function.BooleanSupplier;

import stub.HospitalServer;

@RunWith(RobolectricTestRunner.class)
public class ContactScreensTest {

    /**
     * The fixtures use single quotes and unquoted names, which Gson's lenient string parsing
     * accepts.
     */
    static final Gson GSON = new Gson();
    /**
     * A contact other than the account holder, with no gender, so its screen shows 未知 and offers
     * delete.
     */
    static final String OTHER = "{contactId:'2',name:'李四',mobile:'13900000002'}";
    /**
     * The account holder's own entry; self:true hides delete and makes name and phone edits change
     * the account.
     */
    static final String SELF = "{contactId:'1',name:'张三',mobile:'13800000001',self:true}";
    /**
     * The account the server holds; its two notices are what the name dialog and the phone screen
     * show.
     */
    static final String ACCOUNT = "{name:'张三',mobile:'13800000001',idCard:'110101199001011234',"
            + "nameNotice:'姓名只可修改一次',mobileNotice:'手机号半年内只可修改一次'}";

    HospitalServer server;
    PalmHospitalApplication app;

    /**
     * Server and application get separate copies parsed from ACCOUNT, so a change reaches the
     * application only when the server's answer is stored.
     */
    @Before
    public void signIn() throws Exception {
        server = new HospitalServer();
        server.info = GSON.fromJson(ACCOUNT, PersonalInfo.class);
        app = (PalmHospitalApplication) RuntimeEnvironment.getApplication();
        app.setPersonalInfo(GSON.fromJson(ACCOUNT, PersonalInfo.class));
        // commit writes the value at once, so every ServerTask in the test reaches this server.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("server_url", server.url()).commit();
    }

    /**
     * Each test gets its own server, which is stopped after it.
     */
    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * The own entry shows every field and hides delete; another contact without a gender shows 未知,
     * offers delete, and the back button closes its screen.
     */
    @Test
    public void showsOwnEntryAndOtherContact() {
        Activity own = open("{contactId:'1',name:'张三',cardNo:'110101199001011234',gender:'MALE',"
                + "mobile:'13800000001',self:true}");
        assertEquals("张三", text(own, R.id.name));
        assertEquals("110101199001011234", text(own, R.id.cardNo));
        assertEquals("男", text(own, R.id.sex));
        assertEquals("13800000001", text(own, R.id.phone_text));
        assertEquals("张三", text(own, R.id.actionbar_title));
        assertEquals(View.GONE, own.findViewById(R.id.delete_contact).getVisibility());

        Activity other = open(OTHER);
        assertEquals("未知", text(other, R.id.sex));
        assertEquals(View.VISIBLE, other.findViewById(R.id.delete_contact).getVisibility());
        click(other, R.id.actionbar_home_btn);
        assertTrue(other.isFinishing());
    }

    /**
     * Walks through another contact's phone edit: the clear button, three rejections, one failed
     * save and one successful save that the contact screen reloads.
     */
    @Test
    public void changesOtherContactsPhone() throws Exception {
        Activity screen = open(OTHER);
        click(screen, R.id.phone_layout);
        Activity info = next(screen);
        assertEquals("13900000002", text(info, R.id.editContent));
        click(info, R.id.delete_btn);
        assertEquals("", text(info, R.id.editContent));
        assertEquals(View.GONE, info.findViewById(R.id.delete_btn).getVisibility());
        // A space trims to empty; the unchanged number and one starting with 2 are each refused
        // with their own toast.
        String[][] cases = {{" ", "手机号码不可以为空"}, {"13900000002", "手机号码未修改"},
                {"23900000002", "手机号码格式不正确"}};
        for (String[] c : cases) {
            type(info, R.id.editContent, c[0]);
            click(info, R.id.contact_submit_btn);
            assertEquals(c[1], toast());
        }
        assertEquals(View.VISIBLE, info.findViewById(R.id.delete_btn).getVisibility());
        // None of the rejections saved anything: the screen is still open after 300 ms and the
        // stored number is unchanged.
        assertFalse(settles(info::isFinishing, 300));
        assertEquals("13900000002", server.contacts.get("2").getMobile());
        // With contact 2 gone from the server, the save is expected to fail and the screen stays
        // open. Putting it back lets the same typed number save.
        ContactEntity kept = server.contacts.remove("2");
        type(info, R.id.editContent, "13700000003");
        click(info, R.id.contact_submit_btn);
        assertFalse(settles(info::isFinishing, 300));
        server.contacts.put("2", kept);
        click(info, R.id.contact_submit_btn);
        // The contact screen receives RESULT_OK, reloads, and shows the new number with a success
        // toast.
        returnOk(info, screen);
        await(() -> "13700000003".equals(text(screen, R.id.phone_text)));
        assertEquals("手机号修改成功", toast());
    }

    /**
     * On the contact screen itself, the bar's next-step text saves the typed number, first failing
     * and then succeeding the same way as above.
     */
    @Test
    public void actionBarNextStepSavesTypedPhone() {
        Activity screen = open(OTHER);
        // The account holder's number is a new number for another contact.
        ContactEntity kept = server.contacts.remove("2");
        type(screen, R.id.phone_edit, "13800000001");
        click(screen, R.id.actionbar_next_step);
        assertFalse(settles(screen::isFinishing, 300));
        server.contacts.put("2", kept);
        click(screen, R.id.actionbar_next_step);
        closesOk(screen);
        assertEquals("13800000001", server.contacts.get("2").getMobile());
    }

    /**
     * Delete opens a confirmation. The negative button only dismisses it; the positive one deletes
     * the contact on the server and closes the screen with RESULT_OK.
     */
    @Test
    public void deleteAsksAndOnlyConfirmDeletes() {
        Activity screen = open(OTHER);
        click(screen, R.id.delete_contact);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Waits for the dismissal before checking that nothing else happened.
        await(() -> !dialog.isShowing());
        assertFalse(settles(screen::isFinishing, 300));
        assertTrue(server.contacts.containsKey("2"));

        click(screen, R.id.delete_contact);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        closesOk(screen);
        assertFalse(server.contacts.containsKey("2"));
    }

    @Test
    public void clinicRowListsContactsCards() throws Exception {
        server.cards.put("2", Arrays.asList(GSON.fromJson("[{cardNo:'0001'},{cardNo:'0002'}]",
                JiuZhenKaEntity[].class)));
        // Cards stored under another contact id must not appear in contact 2's list.
        server.cards.put("3", Arrays.asList(GSON.fromJson("{cardNo:'0003'}", JiuZhenKaEntity.class)));
        Activity screen = open(OTHER);
        click(screen, R.id.clinic_layout);
        Activity list = next(screen);
        ListView view = (ListView) list.findViewById(R.id.clinic_list);
        // The adapter is set only when the cards arrive, which may be after the screen has opened.
        await(() -> view.getAdapter() != null);
        assertEquals(2, view.getCount());
        assertEquals("0001", view.getItemAtPosition(0));
        assertEquals("0002", view.getItemAtPosition(1));
        click(list, R.id.actionbar_home_btn);
        assertTrue(list.isFinishing());
    }

    @Test
    public void addsContactWithPickedGender() {
        Activity add = start(AddContactActivity.class, null);
        assertEquals("男", text(add, R.id.gender_text));
        // Row 1 is 女 and picking it updates the label; the list holds the two genders plus 取消.
        ListView options = pickGender(add, 1);
        assertEquals(3, options.getCount());
        assertEquals("取消", options.getItemAtPosition(2));
        assertEquals("女", text(add, R.id.gender_text));
        // Row 2 is 取消, which closes the picker and keeps 女.
        pickGender(add, 2);
        assertEquals("女", text(add, R.id.gender_text));

        click(add, R.id.contact_submit_btn);
        assertEquals("姓名不可以为空", toast());
        type(add, R.id.name_edit, "王五");
        type(add, R.id.card_no_edit, "11010119900101123X");
        type(add, R.id.phone_edit, "13600000004");
        click(add, R.id.contact_submit_btn);
        closesOk(add);
        // No contact was put on the server before this point, so the only stored contact is the
        // new one.
        ContactEntity saved = server.contacts.values().iterator().next();
        assertEquals("王五", saved.getName());
        assertEquals("11010119900101123X", saved.getCardNo());
        assertEquals("13600000004", saved.getMobile());
        assertEquals(Gender.FEMALE, saved.getGender());
    }

    /**
     * Opens the gender picker, clicks the given row and checks that the dialog closed. The
     * ListView is the first child of the dialog's content frame because ListDialog sets it as the
     * content view.
     */
    private static ListView pickGender(Activity add, int row) {
        click(add, R.id.gender_text);
        ListView list = (ListView) ((ViewGroup) ShadowDialog.getLatestDialog()
                .findViewById(android.R.id.content)).getChildAt(0);
        list.performItemClick(null, row, row);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        return list;
    }

    /**
     * Own phone: the new number gets an SMS code first, and only the right code saves it. Once the
     * application counts one change, the phone row refuses further edits.
     */
    @Test
    public void changesOwnPhoneWithSmsCodeOnly() throws Exception {
        Activity screen = open(SELF);
        click(screen, R.id.phone_layout);
        Activity phone = next(screen);
        assertEquals("修改手机号", text(phone, R.id.actionbar_title));
        assertEquals("手机号半年内只可修改一次", text(phone, R.id.textDescription));
        type(phone, R.id.editContent, "13700000003");
        click(phone, R.id.contact_submit_btn);
        // Sending the code is a server round trip, so the code screen starts only after the
        // answer. peek leaves the intent for next to take.
        await(() -> shadowOf(phone).peekNextStartedActivity() != null);
        Activity verify = next(phone);
        click(verify, R.id.verify_submit_btn);
        assertEquals("验证码不可以为空", toast());
        type(verify, R.id.verify_code, "wrong");
        click(verify, R.id.verify_submit_btn);
        // The wrong code keeps the code screen open; 500 ms gives the failed request time to
        // finish.
        assertFalse(settles(verify::isFinishing, 500));
        // The server records the code it sent for each number, so the test can type the real one.
        type(verify, R.id.verify_code, server.codes.get("13700000003"));
        click(verify, R.id.verify_submit_btn);
        // RESULT_OK travels back one screen at a time, from the code screen to the phone screen to
        // the contact screen.
        returnOk(verify, phone);
        returnOk(phone, screen);
        await(() -> "13700000003".equals(text(screen, R.id.phone_text)));
        assertEquals("手机号修改成功", toast());
        // The count comes from the server's answer, which UpdatePersonalInfoTask stored in the
        // application.
        assertEquals(1, app.getPersonalInfo().getMobileUpdateCount());

        click(screen, R.id.phone_layout);
        assertTrue(toast().startsWith("无法修改！"));
    }

    /**
     * Own name: three rejections, then a confirmation dialog showing nameNotice. Cancel saves
     * nothing; confirm saves the name and updates the contact screen.
     */
    @Test
    public void changesOwnNameAfterConfirm() throws Exception {
        Activity screen = open(SELF);
        click(screen, R.id.name_layout);
        Activity name = next(screen);
        String[][] cases = {{"", "姓名不可以为空"}, {"张三", "姓名未修改"}, {"Zhang", "姓名必须为中文"}};
        for (String[] c : cases) {
            type(name, R.id.editContent, c[0]);
            click(name, R.id.contact_submit_btn);
            assertEquals(c[1], toast());
        }
        type(name, R.id.editContent, "李四");
        click(name, R.id.contact_submit_btn);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("姓名只可修改一次", shadowOf(dialog).getMessage());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertFalse(settles(name::isFinishing, 300));
        assertEquals("张三", server.info.getName());

        click(name, R.id.contact_submit_btn);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        returnOk(name, screen);
        await(() -> "李四".equals(text(screen, R.id.name)));
        assertEquals("姓名修改成功", toast());
    }

    /**
     * When the stored name is empty, submitting a new name closes the screen with RESULT_OK
     * straight away, with no dialog to answer.
     */
    @Test
    public void emptyNameSavesWithoutDialog() throws Exception {
        server.info.setName("");
        Activity screen = open("{contactId:'1',name:'',self:true}");
        click(screen, R.id.name_layout);
        Activity name = next(screen);
        type(name, R.id.editContent, "王五");
        click(name, R.id.contact_submit_btn);
        returnOk(name, screen);
        assertEquals("王五", app.getPersonalInfo().getName());
    }

    /**
     * Opens the ID card editor directly from a bare opener. Seventeen digits are refused, and a
     * well-formed number is saved into the application's info.
     */
    @Test
    public void savesIdCard() {
        Activity id = start(UpdatePersonalInfoActivity.class, UpdatePersonalInfoActivity
                .createIntent(opener(), UpdatePersonalInfoActivity.TYPE_INT_NAME_ID,
                        app.getPersonalInfo()));
        click(id, R.id.delete_btn);
        assertEquals("", text(id, R.id.editContent));
        type(id, R.id.editContent, "11010119900101123");
        click(id, R.id.contact_submit_btn);
        assertEquals("身份证号码格式不正确", toast());
        type(id, R.id.editContent, "22010119900101123X");
        click(id, R.id.contact_submit_btn);
        closesOk(id);
        assertEquals("22010119900101123X", app.getPersonalInfo().getIdCard());
    }

    /** Puts a contact on the stand-in and opens its contact screen. */
    UpdateContactActivity open(String json) {
        ContactEntity contact = GSON.fromJson(json, ContactEntity.class);
        // The map is keyed by contact id, which the tests use to remove a contact and put it back.
        server.contacts.put(contact.getContactId(), contact);
        return start(UpdateContactActivity.class,
                UpdateContactActivity.createIntent(app, contact));
    }

    /**
     * setup runs the activity through create, start and resume, so its views and injected fields
     * are ready.
     */
    static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * An activity that is never created, used only as a Context for createIntent.
     */
    static Activity opener() {
        return Robolectric.buildActivity(Activity.class).get();
    }

    /** Starts the activity that parent asked for. */
    static Activity next(Activity parent) throws Exception {
        // getNextStartedActivity also removes the intent, so each started screen is taken only
        // once.
        Intent intent = shadowOf(parent).getNextStartedActivity();
        // Reusing the same intent passes its extras to the new screen.
        return start(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent);
    }

    /**
     * Waits up to five seconds for the screen to finish, then checks that it set RESULT_OK.
     */
    static void closesOk(Activity activity) {
        await(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    /** Waits until child closes with RESULT_OK and hands that to parent. */
    static void returnOk(Activity child, Activity parent) {
        closesOk(child);
        // Uses the child's own intent and no data to deliver RESULT_OK to the parent's
        // onActivityResult.
        shadowOf(parent).receiveResult(child.getIntent(), Activity.RESULT_OK, null);
    }

    static void await(BooleanSupplier condition) {
        assertTrue(settles(condition, 5000));
    }

    /** Runs the main looper until the condition holds or the time is up. */
    static boolean settles(BooleanSupplier condition, long millis) {
        // The loop body runs at least once, so even a zero time gives one idle pass.
        long end = System.currentTimeMillis() + millis;
        do {
            // Idling runs posted work, such as task results sent to the main thread; yielding lets
            // the task's worker thread progress.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        } while (!condition.getAsBoolean() && System.currentTimeMillis() < end);
        // The condition is read again so the result reflects the state after the last pass; for
        // example, a screen still open after 300 ms gives false.
        return condition.getAsBoolean();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Only the latest toast is read, so each check must come right after the action that shows it.
     */
    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
