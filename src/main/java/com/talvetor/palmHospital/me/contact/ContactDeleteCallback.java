/*
 * Receives the boolean outcome of a contact delete task; on success it ignores the value, marks
 * UpdateContactActivity's result OK and closes it, so the opening screen can refresh.
 */
package com.talvetor.palmHospital.me.contact;

import android.app.Activity;

import com.talvetor.common.baseclass.TaskCallback;

class ContactDeleteCallback implements TaskCallback<Boolean> {

    final UpdateContactActivity activity;

    ContactDeleteCallback(UpdateContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onException(Exception e) {

    }

    @Override
    public void onSuccess(Boolean t) {
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
