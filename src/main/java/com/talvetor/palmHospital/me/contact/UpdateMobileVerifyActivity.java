/*
 * Verification step for changing the user's own mobile number. It opens with the new number, and
 * once BaseVerifyActivity reports a code it sends that number and code through
 * UpdatePersonalInfoTask, with MobileVerifyCallback handling the reply.
 */
package com.talvetor.palmHospital.me.contact;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.talvetor.common.baseclass.BaseVerifyActivity;
import com.talvetor.palmHospital.me.UpdatePersonalInfoTask;
import com.talvetor.server.entity.PersonalInfo;

import roboguice.inject.InjectExtra;

public class UpdateMobileVerifyActivity extends BaseVerifyActivity {

	@InjectExtra(EXTRA_MOBILE)
	protected String mobile;

	public UpdateMobileVerifyActivity() {

	}

	public static Intent createIntent(Activity activity, String mobile) {
		Intent intent = new Intent(activity, UpdateMobileVerifyActivity.class);
		intent.putExtra(EXTRA_MOBILE, mobile);
		return intent;
	}

    @Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public int getVerifyType() {
        // The same value UpdatePersonalInfoActivity passes to SendVerifyCodeTask when it requests
        // the code.
        return 3;
    }

    @Override
    public void onVerified(String mobile, int type, String code) {
        sendVerifyCode(code);
    }

    /**
     * Only the mobile is set on a fresh PersonalInfo. The number comes from the intent extra, not
     * from onVerified's mobile argument.
     */
    private void sendVerifyCode(String code) {
        PersonalInfo info = new PersonalInfo();
        info.setMobile(mobile);
        new UpdatePersonalInfoTask(this, info, code,
                new MobileVerifyCallback(this)).execute();
    }
}
