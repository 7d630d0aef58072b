/*
 * Completion handler for the phone save started by UpdateContactActivity's own submitPhone; on
 * success it returns RESULT_OK to the caller and closes that screen.
 */
package com.talvetor.palmHospital.me.contact;

import android.app.Activity;

class ContactSaveCallback implements VoidCallback {

    final UpdateContactActivity activity;

    ContactSaveCallback(UpdateContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onException(Exception e) {

    }

    @Override
    public void onSuccess() {
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

}
