/*
 * Negative-button handler for the dialog that confirms a name change in
 * UpdatePersonalInfoActivity.
 */
package com.talvetor.palmHospital.me.contact;

import android.content.DialogInterface;

class NameCancelListener implements DialogInterface.OnClickListener {

    final UpdatePersonalInfoActivity activity;

    NameCancelListener(UpdatePersonalInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only closes the dialog; the name is not saved.
        dialog.dismiss();
    }
}
