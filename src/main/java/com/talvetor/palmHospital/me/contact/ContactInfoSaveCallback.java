/*
 * Completion handler for the phone save started by UpdateContactInfoActivity; on success it
 * returns RESULT_OK to the opening screen and closes it.
 */
package com.talvetor.palmHospital.me.contact;

import android.app.Activity;

class ContactInfoSaveCallback implements VoidCallback {

	final UpdateContactInfoActivity activity;

	ContactInfoSaveCallback(UpdateContactInfoActivity activity) {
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
