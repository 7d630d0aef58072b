/*
 * Positive button of the delete confirmation dialog; it dismisses the dialog first and then has
 * UpdateContactActivity start the delete task.
 */
package com.talvetor.palmHospital.me.contact;

import android.content.DialogInterface;

class DeleteConfirmListener implements
        DialogInterface.OnClickListener {
    final UpdateContactActivity activity;

    DeleteConfirmListener(
            UpdateContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.deleteContact();
    }

}
