/*
 * Single-field editor for the user's own name, phone number or ID card; the int type extra picks
 * the mode. configureByType sets the title, label, notice, starting value and input limits, and it
 * must run before initActionBar and bindViews, which read them. On submit the mode picks a
 * handler. Names and the ID card are checked and saved through UpdatePersonalInfoTask without a
 * code. A phone number first goes to SendVerifyCodeTask, and an OK result from
 * UpdateMobileVerifyActivity then finishes this screen with RESULT_OK.
 */
package com.talvetor.palmHospital.me.contact;

import android.app.Activity;
import android.app.AlertDialog;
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
import com.talvetor.palmHospital.me.UpdatePersonalInfoTask;
import com.talvetor.palmHospital.task.SendVerifyCodeTask;
import com.talvetor.server.entity.PersonalInfo;

import roboguice.inject.ContentView;
import roboguice.inject.InjectExtra;
import roboguice.inject.InjectView;

/**
 * 修改个人信息Activity
 * 
 */
@ContentView(R.layout.update_personal_info_activity)
public class UpdatePersonalInfoActivity extends BaseActivity implements
		OnClickListener {

	/**
	 * Read from the extra. A value outside the four TYPE_INT constants leaves the texts null, and
	 * submit then does nothing.
	 */
	@InjectExtra(UpdatePersonalInfoActivity.EXTRA_TYPE)
	private int type;

	@InjectView(R.id.textDescription)
	private TextView descriptionView;

	@InjectView(R.id.part_title)
	private TextView titleView;

	@InjectView(R.id.editContent)
	EditText inputEdit;

    @InjectView(R.id.delete_btn)
    ImageView deleteBtn;

    public static final String EXTRA_TYPE = "UpdatePersonalInfoActivity.type",
			EXTRA_INFO = "UpdatePersonalInfoActivity.detail";

	/**
	 * NAME and CONTACT_NAME both edit the name. They differ in the notice text and in whether the
	 * unchanged check and the confirm dialog run.
	 */
	public static final int TYPE_INT_NAME = 0, TYPE_INT_PHONE = 1,
			TYPE_INT_CONTACT_NAME = 2,TYPE_INT_NAME_ID = 3;

	/**
	 * Current personal info from the caller; it supplies the starting values, the notices and the
	 * unchanged checks. Submitted changes go into new PersonalInfo objects.
	 */
	@InjectExtra(UpdatePersonalInfoActivity.EXTRA_INFO)
	private PersonalInfo detail;

	private String title;

	private String description;

	/**
	 * Starting text for the field; a null or empty value hides the clear icon.
	 */
	private String value;

	private String submitLabel;
	private String hint;

	public static Intent createIntent(Activity activity, int type,
			PersonalInfo detail) {
		Intent intent = new Intent(activity, UpdatePersonalInfoActivity.class);
		intent.putExtra(EXTRA_TYPE, type);
		intent.putExtra(EXTRA_INFO, detail);
		return intent;
	}

	public UpdatePersonalInfoActivity() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		configureByType();
		initActionBar();
		bindViews();
	}

	private void initActionBar() {
        Drawable logo = getResources().getDrawable(R.drawable.back);
		ActionBarUtil.setupActionBar(this, getSupportActionBar(), logo, title,
                null, null);
	}
	private void configureByType() {
		switch (type) {
		case TYPE_INT_NAME:
			title = "修改姓名";
			hint = "姓 名：";
			submitLabel = "保存";
			description = detail.getNameNotice();
			value = detail.getName();
			inputEdit.setInputType(InputType.TYPE_CLASS_TEXT);
            // The length cap comes from a shared integer resource.
            inputEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(getResources().getInteger(R.integer.common_edit_singleline_max_length))});
			break;
		case TYPE_INT_PHONE:
			title = "修改手机号";
			hint = "手机号码：";
			submitLabel = "下一步";
			description = detail.getMobileNotice();
			value = detail.getMobile();
			// Sets a phone keyboard and caps input at 11 characters.
			inputEdit.setInputType(InputType.TYPE_CLASS_PHONE);
			inputEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
					11) });
			break;
		case TYPE_INT_CONTACT_NAME:
			title = "修改姓名";
			hint = "姓 名：";
			submitLabel = "保存";
			description = "请输入您的真实姓名。";
			value = detail.getName();
			inputEdit.setInputType(InputType.TYPE_CLASS_TEXT);
            inputEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(getResources().getInteger(R.integer.common_edit_singleline_max_length))});
			break;
        case TYPE_INT_NAME_ID:
            title = "修改身份证";
            hint = "身份证：";
            submitLabel = "完成";
            description = "注:身份证只可填写一次，填写完成后将不可修改。";
            // ID card mode keeps the default input type and caps input at 18 characters.
            value = detail.getIdCard();
            inputEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
                    18) });
            break;
		}
	}

	private void bindViews() {
        descriptionView.setText(description);
        inputEdit.setText(value);
        titleView.setText(hint);
        // setSelection
        if (value != null && value.length() > 0) {
            inputEdit.setSelection(value.length());
        } else {
            deleteBtn.setVisibility(View.GONE);
        }
        // Listeners are attached after the initial setText, so filling the field does not reach
        // the watcher.
        inputEdit.addTextChangedListener(new PersonalInfoTextWatcher(this));
        deleteBtn.setOnClickListener(new ClearInputListener(this));
	}

	@Override
	public void onClick(View v) {
		// The action bar next-step button and the in-page submit button both run submit.
		switch (v.getId()) {
		case R.id.actionbar_home_btn:
			finish();
			break;
		case R.id.actionbar_next_step:
			submit();
			break;
		case R.id.contact_submit_btn:
			submit();
			break;
		}
	}

	private void submit() {
		// A type outside the four modes matches no case, and nothing is submitted.
		switch (type) {
		case TYPE_INT_NAME:
			confirmName();
			break;
		case TYPE_INT_PHONE:
			submitPhone();
			break;
		case TYPE_INT_CONTACT_NAME:
			submitName();
            break;
        case TYPE_INT_NAME_ID:
            submitIdCard();
            break;
		}
	}

	/**
	 * Contact-name mode checks only that the name is not empty and is Chinese, with no unchanged
	 * check or confirm dialog. It then saves a PersonalInfo that holds only the name.
	 */
	private void submitName() {
		String name = inputEdit.getEditableText().toString().trim();
		if (name.length() == 0) {
			ToastUtil.show(this, "姓名不可以为空");
			return;
		}
		if (!ValidateUtil.isChinese(name)) {
			ToastUtil.show(this, "姓名必须为中文");
			return;
		}
		PersonalInfo detail = new PersonalInfo();
		detail.setName(name);
		saveInfo(detail);
	}

	private void submitIdCard() {
		String idCard = inputEdit.getEditableText().toString().trim();
		// There is no separate empty check; empty input reaches isIdCard like any other input.
		if (!ValidateUtil.isIdCard(idCard)) {
			ToastUtil.show(this, "身份证号码格式不正确");
			return;
		}
		PersonalInfo detail = new PersonalInfo();
		detail.setIdCard(idCard);
		saveInfo(detail);
	}

	/**
	 * Checks run in this order: empty, unchanged against detail's mobile, then format. For
	 * example, the number already on file gets the unchanged message before any format check.
	 */
	private void submitPhone() {
        String phone = inputEdit.getEditableText().toString().trim();
        if (phone.length() == 0) {
            ToastUtil.show(this, "手机号码不可以为空");
            return;
        }
        if (phone.equals(detail.getMobile())) {
            ToastUtil.show(this, "手机号码未修改");
            return;
        }
        if (!ValidateUtil.isMobile(phone)) {
            ToastUtil.show(this, "手机号码格式不正确");
            return;
        }
        // Nothing is saved at this step; only a verification code is requested for the new number.
        new SendVerifyCodeTask(this, phone, 3, new VerifyCodeCallback(this, phone)).execute();
	}

	/**
	 * Opens the verify screen under request code 11, which onActivityResult matches.
	 */
	void startMobileVerify(String mobile) {
		startActivityForResult(
				UpdateMobileVerifyActivity.createIntent(this, mobile), 11);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only an OK result from the verify screen counts. It passes RESULT_OK up so the opening
		// screen sees the change, then closes this one.
		if (requestCode == 11 && resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			finish();
		}
	}

	/**
	 * Personal-name mode runs the empty, unchanged and Chinese checks, then shows detail's name
	 * notice. It saves only if the user confirms, through NameConfirmListener, which holds the
	 * trimmed name.
	 */
	private void confirmName() {
        String name = inputEdit.getEditableText().toString().trim();
        if (name.length() == 0) {
            ToastUtil.show(this, "姓名不可以为空");
            return;
        }
        if (name.equals(detail.getName())) {
            ToastUtil.show(this, "姓名未修改");
            return;
        }
        if (!ValidateUtil.isChinese(name)) {
            ToastUtil.show(this, "姓名必须为中文");
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage(detail.getNameNotice());
        builder.setNegativeButton("取消", new NameCancelListener(this));
        builder.setPositiveButton("确定",
				new NameConfirmListener(this, name));
        builder.create().show();
	}

	/**
	 * Saves with a null verification code, unlike UpdateMobileVerifyActivity, which passes the
	 * code. PersonalInfoSaveCallback handles the reply.
	 */
	void saveInfo(PersonalInfo info) {
		new UpdatePersonalInfoTask(this, info, null, new PersonalInfoSaveCallback(this))
				.execute();
	}

}
