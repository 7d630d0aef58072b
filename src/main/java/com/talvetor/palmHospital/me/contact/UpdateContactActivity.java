/*
 * Shows one visit contact (name, card number, gender, phone) and sends each edit to another
 * screen. onCreate reads the shared PersonalInfo from the application, sets the action bar title
 * to the contact name, and calls updateViews, which sets listeners and visibility by whether the
 * contact is the user's own record. Edits come back through onActivityResult under request code 11
 * or 12. An OK result refreshes personalInfo, reloads the contact through ContactReloadTask and
 * ContactReloadCallback, and marks this screen's result OK. Delete goes through a confirm dialog,
 * and both a delete and the phone save on this screen finish it with RESULT_OK through their
 * callbacks.
 */
package com.talvetor.palmHospital.me.contact;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.google.inject.Inject;
import com.talvetor.common.baseclass.BaseActivity;
import com.talvetor.common.util.ActionBarUtil;
import com.talvetor.common.util.ToastUtil;
import com.talvetor.common.util.ValidateUtil;
import com.talvetor.palm.xianshizhongxin.application.PalmHospitalApplication;
import com.talvetor.palm.xianshizhongxinhospital.R;
import com.talvetor.server.entity.ContactEntity;
import com.talvetor.server.entity.Gender;
import com.talvetor.server.entity.JiuZhenKaEntity;
import com.talvetor.server.entity.PersonalInfo;

import java.util.ArrayList;

import roboguice.inject.ContentView;
import roboguice.inject.InjectExtra;
import roboguice.inject.InjectView;

/**
 * 用户修改就诊人信息
 */
@ContentView(R.layout.update_contact_activity)
public class UpdateContactActivity extends BaseActivity implements OnClickListener {

    @InjectView(R.id.name)
    private TextView nameView;

    @InjectView(R.id.name_layout)
    private View nameLayout;

    @InjectView(R.id.cardNo)
    private TextView cardNoView;

    @InjectView(R.id.sex)
    private TextView sexView;

    @InjectView(R.id.phone_layout)
    private View phoneLayout;

    @InjectView(R.id.phone_edit_layout)
    private View phoneEditLayout;

    @InjectView(R.id.phone_text_layout)
    private View phoneTextLayout;

    @InjectView(R.id.phone_text)
    private TextView phoneText;

    @InjectView(R.id.phone_edit)
    private EditText phoneEdit;

    @InjectView(R.id.phone_edit_delete)
    ImageView phoneEditDelete;

    @InjectView(R.id.clinic_layout)
    private View clinicLayout;

    @InjectView(R.id.delete_contact)
    private Button deleteButton;

    /**
     * Filled from the intent extra under EXTRA_CONTACT. It is package-visible so
     * ContactReloadCallback can replace it after a reload, and submitPhone changes it in place
     * before saving.
     */
    @InjectExtra(EXTRA_CONTACT)
    ContactEntity contact;

    @Inject
    Application application;

    /**
     * Read from the application on create and again after each successful edit result, so the
     * self-contact checks use the current update count.
     */
    private PersonalInfo personalInfo;

    /**
     * Kept so updateViews can detach the previous watcher before it adds a new one; without that,
     * each reload would add one more watcher to phoneEdit.
     */
    private PhoneTextWatcher phoneWatcher;

    /**
     * Passed with the contact and clinicFilter to ClinicListActivity. In this class the list
     * starts as null and the filter as an empty string.
     */
    private ArrayList<JiuZhenKaEntity> clinics;

    private String clinicFilter = "";

    /**
     * Intent key shared with UpdateContactInfoActivity, which reads its contact from the same
     * extra.
     */
    public final static String EXTRA_CONTACT = "PerfectPresonalInfoActivity.extra_contact";

    /**
     * Builds the intent that opens this screen; RoboGuice injects the contact extra into the
     * contact field.
     */
    public static Intent createIntent(Context context, ContactEntity contact) {
        Intent intent = new Intent(context, UpdateContactActivity.class);
        intent.putExtra(EXTRA_CONTACT, contact);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the injected Application to be a PalmHospitalApplication.
        personalInfo = ((PalmHospitalApplication) application).getPersonalInfo();
        initActionBar();
        // Must run after personalInfo is set, because updateViews reads both contact and
        // personalInfo.
        updateViews();
    }

    private void initActionBar() {
        ActionBar actionbar = getSupportActionBar();
        Drawable logo = getResources().getDrawable(R.drawable.ic_back);
        ActionBarUtil.setupActionBar(this, actionbar, logo, contact.getName(), "",
                null);
    }

    /**
     * Runs on create and again after every successful reload.
     */
    void updateViews() {

        // The number is read once. It fills the text view and, for other contacts, also fills the
        // edit field.
        final String mobile = contact.getMobile();
        nameView.setText(contact.getName());
        cardNoView.setText(contact.getCardNo());
        Gender gender = contact.getGender();
        // A contact with no gender shows fixed placeholder text instead of a display name.
        if (gender != null) {
            sexView.setText(gender.getDisplayName(null));
        } else {
            sexView.setText("未知");
        }

        if (contact.isSelf()) {
            // this is my contact.
            // deleting this contact is not allowed.
            nameLayout.setOnClickListener(this);

            // Both branches of this check set the same state: the phone appears as read-only text,
            // the delete button is hidden, and the phone row opens the editor.
            if (!personalInfo.isPerfected()) {
                phoneEditLayout.setVisibility(View.GONE);
                phoneTextLayout.setVisibility(View.VISIBLE);

                phoneText.setText(mobile);

                // user can not delete this contact
                deleteButton.setVisibility(View.GONE);
                phoneLayout.setOnClickListener(this);

            } else {
                phoneEditLayout.setVisibility(View.GONE);
                phoneTextLayout.setVisibility(View.VISIBLE);
                phoneText.setText(mobile);
                // user can not delete this contact.
                deleteButton.setVisibility(View.GONE);
                phoneLayout.setOnClickListener(this);
            }
        } else {
            // For other contacts the phone also appears as text, while the hidden edit field is
            // still filled and watched. The clear icon and the delete button get listeners here.
            phoneEditLayout.setVisibility(View.GONE);
            phoneTextLayout.setVisibility(View.VISIBLE);
            phoneText.setText(mobile);
            phoneLayout.setOnClickListener(this);
            phoneEditDelete.setOnClickListener(this);

            // A null or empty number hides the clear icon. Otherwise the cursor goes to the end of
            // the number, for example to position 11 after 11 digits.
            if (mobile != null && mobile.length() > 0) {
                phoneEdit.setText(mobile);
                phoneEdit.setSelection(mobile.length());
            } else {
                phoneEditDelete.setVisibility(View.GONE);
            }
            phoneEdit.removeTextChangedListener(phoneWatcher);
            phoneWatcher = new PhoneTextWatcher(this);
            phoneEdit.addTextChangedListener(phoneWatcher);
            deleteButton.setOnClickListener(this);
        }
        // The clinic row opens the clinic list for every contact, the user's own or not.
        clinicLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // One handler serves the action bar buttons and every row registered in updateViews; any
        // other id is ignored.
        switch (v.getId()) {
            case R.id.actionbar_home_btn:
                finish();
                break;
            case R.id.actionbar_next_step:
                submitPhone();
                break;
            case R.id.delete_contact:
                showDeleteDialog();
                break;
            case R.id.name_layout:
                openNameEditor();
                break;
            case R.id.phone_layout:
                onPhoneClicked();
                break;
            case R.id.phone_edit_delete:
                // Clears only the edit field. The displayed number and the contact stay as they
                // are until a save.
                phoneEdit.setText("");
                break;
            case R.id.clinic_layout:
                openClinicList();
                break;
            default:
                break;
        }
    }

    private void openNameEditor() {
        String name = contact.getName();
        int type;
        // A null or empty name opens the editor in contact-name mode, which saves without the
        // notice dialog or the unchanged check. Any other name opens personal-name mode, which has
        // a confirm step. Both modes receive personalInfo, not the contact.
        if (name == null || name.length() <= 0 || "".equals(name)) {
            type = UpdatePersonalInfoActivity.TYPE_INT_CONTACT_NAME;
        } else {
            type = UpdatePersonalInfoActivity.TYPE_INT_NAME;
        }
        // onActivityResult maps request code 11 to the name-changed message.
        startActivityForResult(
                UpdatePersonalInfoActivity.createIntent(this, type,
                        personalInfo), 11);
    }

    private void onPhoneClicked() {
        // For the user's own record, a non-zero mobile update count blocks the edit with a toast.
        // For example, a count of 1 stops here and a count of 0 goes on.
        if (contact.isSelf() && personalInfo.getMobileUpdateCount() != 0) {
            ToastUtil.show(this, "无法修改！此信息一个注册账号半年内只允许修改1次，您已经修改过1次了！");
            return;
        }
        // The user's own number goes through UpdatePersonalInfoActivity's phone mode, which sends
        // a verification code first. Another contact's number is edited directly in
        // UpdateContactInfoActivity. Both use request code 12.
        if (contact.isSelf()) {
            startActivityForResult(UpdatePersonalInfoActivity.createIntent(
                    this, UpdatePersonalInfoActivity.TYPE_INT_PHONE,
                    personalInfo), 12);
        } else {
            startActivityForResult(
                    UpdateContactInfoActivity.createIntent(this, contact), 12);
        }
    }

    private void openClinicList() {
        // Also uses request code 12, so an OK result here goes through the same reload and result
        // handling.
        Intent intent = ClinicListActivity.createIntent(this, contact, clinics, clinicFilter);
        startActivityForResult(intent, 12);
    }

    private void showDeleteDialog() {
        // The buttons are wired to DeleteConfirmListener and DeleteCancelListener, and only the
        // confirm path deletes.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("每个账号每月删除就诊人操作是有数量限制的，请确认是否需要删除.");
        builder.setPositiveButton("删除", new DeleteConfirmListener(this));
        builder.setNegativeButton("取消", new DeleteCancelListener(this));
        builder.create().show();
    }

    /**
     * Called from DeleteConfirmListener. On success ContactDeleteCallback finishes this screen
     * with RESULT_OK.
     */
    void deleteContact() {
        new ContactDeleteTask(this, contact.getContactId(),
                new ContactDeleteCallback(this)).execute();
    }

    private void submitPhone() {

        // The input is trimmed, so a field of only spaces counts as empty.
        String phone = phoneEdit.getEditableText().toString().trim();
        if (phone.length() == 0) {
            ToastUtil.show(this, "手机号码不可以为空");
            return;
        }
        // Compared with the contact's saved number, as shown; a failed save changes only contact.
        if (phone.equals(phoneText.getText().toString())) {
            ToastUtil.show(this, "手机号码未修改");
            return;
        }
        if (!ValidateUtil.isMobile(phone)) {
            ToastUtil.show(this, "手机号码格式不正确");
            return;
        }
        // The contact is changed in memory before the save task runs. ContactSaveCallback finishes
        // the screen on success.
        contact.setMobile(phone);
        new ContactSaveTask(this, contact, new ContactSaveCallback(this))
                .execute();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, or any other request code, leaves the screen untouched.
        if ((requestCode == 11 || requestCode == 12)
                && resultCode == RESULT_OK) {
            personalInfo = ((PalmHospitalApplication) application)
                    .getPersonalInfo();
            // The reload is asynchronous: the views update when ContactReloadCallback runs, while
            // the toast below appears at once.
            reloadContact();
            // Lets the opening screen learn that data changed, even if the user then leaves
            // through the home button.
            setResult(RESULT_OK);
            if (requestCode == 12) {
                ToastUtil.show(this, "手机号修改成功");
            } else if (requestCode == 11) {
                // 修改姓名后返回成功消息
                ToastUtil.show(this, "姓名修改成功");
            }
        }
    }

    /**
     * Fetches the contact by its id, and the callback replaces the in-memory contact with the
     * fetched one.
     */
    private void reloadContact() {
        new ContactReloadTask(this, contact.getContactId(), new ContactReloadCallback(this))
                .execute();
    }

}
