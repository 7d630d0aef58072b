/*
 * Edits the mobile number of a contact passed in the intent. onCreate must run initData first,
 * because it sets the title used by the action bar and the original value bound into the field.
 * submit checks the trimmed input, writes it into the contact and starts ContactSaveTask.
 * ContactInfoSaveCallback then returns RESULT_OK, which UpdateContactActivity handles under
 * request code 12.
 */
package com.talvetor.palmHospital.me.contact;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvetor.common.baseclass.BaseActivity;
import com.talvetor.common.util.ActionBarUtil;
import com.talvetor.common.util.ToastUtil;
import com.talvetor.common.util.ValidateUtil;
import com.talvetor.palm.xianshizhongxinhospital.R;
import com.talvetor.server.entity.ContactEntity;

import roboguice.inject.ContentView;
import roboguice.inject.InjectExtra;
import roboguice.inject.InjectView;

/**
 * 修改就诊人信息Activity
 * 
 */
@ContentView(R.layout.update_contact_info_activity)
public class UpdateContactInfoActivity extends BaseActivity implements
		OnClickListener {

	@InjectView(R.id.part_title)
	private TextView partTitle;

	@InjectView(R.id.editContent)
	EditText inputEdit;

    @InjectView(R.id.delete_btn)
    ImageView deleteBtn;

    /**
     * Uses the same extra key that UpdateContactActivity writes, so the contact it sends is
     * injected here.
     */
    @InjectExtra(UpdateContactActivity.EXTRA_CONTACT)
    private ContactEntity contact;

	private String title;

	/**
	 * The number the screen opened with; submit compares the input against it.
	 */
	private String originalValue;
	private String buttonText;

	private String hintText;

    public static Intent createIntent(Activity activity,
                                      ContactEntity contact) {
        Intent intent = new Intent(activity, UpdateContactInfoActivity.class);
        intent.putExtra(UpdateContactActivity.EXTRA_CONTACT, contact);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initData();
		initActionBar();
		bindViews();
	}

    private void initData() {
        title = "修改手机号";
        hintText = "手机号码：";
        buttonText = "下一步";

        originalValue = contact.getMobile();

        // Sets a phone keyboard and an 11-character cap, so longer input is cut to 11 characters.
        inputEdit.setInputType(InputType.TYPE_CLASS_PHONE);
        inputEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
                11) });

    }
	private void initActionBar() {
		Drawable logo = getResources().getDrawable(R.drawable.back);
		ActionBarUtil.setupActionBar(this, getSupportActionBar(), logo, title, null, null);
	}

	private void bindViews() {
		inputEdit.setText(originalValue);
		partTitle.setText(hintText);
		
		// setSelection
		if (originalValue != null && originalValue.length() > 0) {
			inputEdit.setSelection(originalValue.length());
		} else {
			deleteBtn.setVisibility(View.GONE);
		}
		// The watcher and the clear listener are attached after setText, so filling the field at
		// start does not reach the watcher.
		inputEdit.addTextChangedListener(new ContactInfoTextWatcher(this));
		deleteBtn.setOnClickListener(new ClearTextListener(this));
	}

	@Override
	public void onClick(View v) {
		// Only the home button and the submit button are handled; any other id does nothing.
		switch (v.getId()) {
		case R.id.actionbar_home_btn:
			this.finish();
			break;
		case R.id.contact_submit_btn:
			submit();
			break;
		}
	}

	private void submit() {
        String phone = inputEdit.getEditableText().toString().trim();
        if (phone.length() == 0) {
            ToastUtil.show(this, "手机号码不可以为空");
            return;
        }
        // Compared with the number the screen opened with, which a failed save leaves saved.
        // Checks run in order: empty, unchanged, format.
        if (phone.equals(originalValue)) {
            ToastUtil.show(this, "手机号码未修改");
            return;
        }
        if (!ValidateUtil.isMobile(phone)) {
            ToastUtil.show(this, "手机号码格式不正确");
            return;
        }
        // Changes the injected contact in memory before it is saved.
        contact.setMobile(phone);
        new ContactSaveTask(this, contact, new ContactInfoSaveCallback(this))
                .execute();

	}

}
