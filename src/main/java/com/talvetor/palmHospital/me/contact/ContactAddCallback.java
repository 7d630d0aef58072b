/*
 * Ends AddContactActivity once ContactSaveTask reports a saved contact. The saved entity is not
 * needed here, so the void callback form is used.
 */
package com.talvetor.palmHospital.me.contact;

import android.app.Activity;

class ContactAddCallback implements VoidCallback {

    final AddContactActivity activity;

    ContactAddCallback(AddContactActivity activity) {
        this.activity = activity;
    }

    /**
     * Failures are ignored; the screen stays open.
     */
    @Override
    public void onException(Exception e) {

    }

    @Override
    public void onSuccess() {
        // RESULT_OK tells the opener the contact list changed.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
