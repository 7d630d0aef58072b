/*
 * Negative button of the delete confirmation dialog; it only dismisses the dialog, so the contact
 * stays and no request is sent.
 */
package com.talvetor.palmHospital.me.contact;

import android.content.DialogInterface;

class DeleteCancelListener implements
        DialogInterface.OnClickListener {

    final UpdateContactActivity activity;

    DeleteCancelListener(UpdateContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
