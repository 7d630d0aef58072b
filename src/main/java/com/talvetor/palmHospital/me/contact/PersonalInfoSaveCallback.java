/*
 * Ends a personal-info screen once its save succeeds. The activity is typed as a plain Activity so
 * that MobileVerifyCallback can reuse this for the SMS code screen.
 */
package com.talvetor.palmHospital.me.contact;

import android.app.Activity;

import com.talvetor.common.baseclass.TaskCallback;
import com.talvetor.server.entity.PersonalInfo;

class PersonalInfoSaveCallback implements TaskCallback<PersonalInfo> {

    final Activity activity;

    PersonalInfoSaveCallback(Activity activity) {
        this.activity = activity;
    }

    /**
     * Failures, such as a wrong SMS code, are ignored; the user stays on this screen.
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
