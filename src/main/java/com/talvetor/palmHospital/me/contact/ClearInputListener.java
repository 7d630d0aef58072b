/*
 * Clear-button listener for UpdatePersonalInfoActivity that empties the activity's inputEdit
 * field.
 */
package com.talvetor.palmHospital.me.contact;

import android.view.View;
import android.view.View.OnClickListener;

class ClearInputListener implements OnClickListener {

    final UpdatePersonalInfoActivity activity;

    ClearInputListener(UpdatePersonalInfoActivity activity) {
        this.activity = activity;
    }

    /**
     * setText(null) leaves an empty field, not the text "null".
     */
    @Override
    public void onClick(View v) {
        // Clearing the field also notifies the text watcher.
        activity.inputEdit.setText(null);
    }
}
