/*
 * Positive-button handler for the name-change confirmation. It closes the dialog, then asks
 * UpdatePersonalInfoActivity to save a PersonalInfo whose only set field is the confirmed name.
 */
package com.talvetor.palmHospital.me.contact;

import android.content.DialogInterface;

import com.talvetor.server.entity.PersonalInfo;

class NameConfirmListener implements DialogInterface.OnClickListener {

    final UpdatePersonalInfoActivity activity;

    private final String name;

    NameConfirmListener(UpdatePersonalInfoActivity activity, String name) {
        this.activity = activity;
        this.name = name;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // A fresh object, rather than the application's copy, means only the name is set as a
        // change.
        PersonalInfo info = new PersonalInfo();
        info.setName(name);
        activity.saveInfo(info);
    }
}
