/*
 * Form for adding a contact. onCreate sets up a back-only action bar and shows the default gender,
 * and onClick routes taps by view id to finish, the gender picker or submit. The picker lists both
 * genders in a ListDialog. submit checks the fields in a fixed order, builds a ContactEntity
 * without an id and posts it through ContactSaveTask, whose ContactAddCallback decides what
 * happens to the screen.
 */
package com.talvetor.palmHospital.me.contact;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;

import com.talvetor.common.baseclass.BaseActivity;
import com.talvetor.common.util.ActionBarUtil;
import com.talvetor.common.util.ToastUtil;
import com.talvetor.common.util.ValidateUtil;
import com.talvetor.palm.xianshizhongxinhospital.R;
import com.talvetor.palmHospital.view.ListDialog;
import com.talvetor.server.entity.ContactEntity;
import com.talvetor.server.entity.Gender;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * 添加就诊人
 */
@ContentView(R.layout.add_contact_activity)
public class AddContactActivity extends BaseActivity implements OnClickListener {

    @InjectView(R.id.name_edit)
    private EditText nameEdit;

    @InjectView(R.id.card_no_edit)
    private EditText cardNoEdit;

    @InjectView(R.id.phone_edit)
    private EditText phoneEdit;

    @InjectView(R.id.gender_text)
    TextView genderText;

    /**
     * GenderPickerListener keeps it when the picker is closed, so it starts non-null.
     */
    Gender gender = Gender.MALE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With null next text and a null listener, both bar buttons call this activity's onClick,
        // where only the home button's id is handled.
        ActionBarUtil.setupActionBar(this, getSupportActionBar(),
                getResources().getDrawable(R.drawable.back), "添加就诊人", null, null);
        genderText.setText(gender.getDisplayName(null));
        genderText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Ids not listed, such as the bar's next-step text, fall through and do nothing.
        switch (v.getId()) {
            case R.id.actionbar_home_btn:
                finish();
                break;
            case R.id.gender_text:
                showGenderPicker();
                break;
            case R.id.contact_submit_btn:
                submit();
                break;
        }
    }

    private void showGenderPicker() {
        // The option order fixes the rows: row 0 is male, row 1 is female, and row 2 is the 取消 row
        // that ListDialog appends.
        String[] options = {Gender.MALE.getDisplayName(null), Gender.FEMALE.getDisplayName(null)};
        ListDialog dialog = new ListDialog(this, options);
        dialog.setOnItemClickListener(new GenderPickerListener(this, options, dialog));
        dialog.show();
    }

    private void submit() {
        String name = nameEdit.getText().toString().trim();
        String cardNo = cardNoEdit.getText().toString().trim();
        String phone = phoneEdit.getText().toString().trim();
        // Checks stop at the first failure: a name of "Zhang" is refused as not Chinese before the
        // card number is even looked at.
        if (name.length() == 0) {
            ToastUtil.show(this, "姓名不可以为空");
            return;
        }
        if (!ValidateUtil.isChinese(name)) {
            ToastUtil.show(this, "姓名必须为中文");
            return;
        }
        // There is no separate empty check here; an empty card number fails the pattern and gets
        // the format message.
        if (!ValidateUtil.isIdCard(cardNo)) {
            ToastUtil.show(this, "身份证号码格式不正确");
            return;
        }
        if (phone.length() == 0) {
            ToastUtil.show(this, "手机号码不可以为空");
            return;
        }
        if (!ValidateUtil.isMobile(phone)) {
            ToastUtil.show(this, "手机号码格式不正确");
            return;
        }
        // The contact id is left unset, which ContactSaveTask treats as adding a new contact.
        ContactEntity contact = new ContactEntity();
        contact.setName(name);
        contact.setCardNo(cardNo);
        contact.setMobile(phone);
        contact.setGender(gender);
        new ContactSaveTask(this, contact, new ContactAddCallback(this)).execute();
    }
}
