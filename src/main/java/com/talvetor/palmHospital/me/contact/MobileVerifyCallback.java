package com.talvetor.palmHospital.me.contact;

import android.app.Activity;

import com.talvetor.common.baseclass.TaskCallback;
import com.talvetor.server.entity.PersonalInfo;

class MobileVerifyCallback implements TaskCallback<PersonalInfo> {

    final UpdateMobileVerifyActivity activity;

    MobileVerifyCallback(UpdateMobileVerifyActivity activity) {
        this.activity = activity;
    }

    /**
     * A wrong code fails on the server; the user stays on this screen.
     */
    @Override
    public void onException(Exception e) {

    }

    @Override
    public void onSuccess(PersonalInfo info) {
        // The task has stored the new info in the application; RESULT_OK makes the opener reload.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
