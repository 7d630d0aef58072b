/*
 * Waits for SendVerifyCodeTask's answer, then calls startMobileVerify on
 * UpdatePersonalInfoActivity. The number passed is the one kept from construction, which is the
 * number the code was sent to.
 */
package com.talvetor.palmHospital.me.contact;

import com.talvetor.common.baseclass.TaskCallback;

class VerifyCodeCallback implements TaskCallback<Boolean> {

    final UpdatePersonalInfoActivity activity;

    private final String mobile;

    VerifyCodeCallback(UpdatePersonalInfoActivity activity, String mobile) {
        this.activity = activity;
        this.mobile = mobile;
    }

    /**
     * Failures are ignored; no code was sent and the user stays on this screen.
     */
    @Override
    public void onException(Exception e) {

    }

    @Override
    public void onSuccess(Boolean sent) {
        activity.startMobileVerify(mobile);
    }
}
