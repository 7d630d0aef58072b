/*
 * Item click handler for a ListDialog of gender options shown by AddContactActivity. A pick writes
 * the chosen Gender into the activity, shows its display name in the gender text, and closes the
 * dialog.
 */
package com.talvetor.palmHospital.me.contact;

import android.view.View;
import android.widget.AdapterView;

import com.talvetor.palmHospital.view.ListDialog;
import com.talvetor.server.entity.Gender;

class GenderPickerListener implements AdapterView.OnItemClickListener {

    final AddContactActivity activity;

    private final String[] options;

    private final ListDialog dialog;

    GenderPickerListener(AddContactActivity activity, String[] options,
            ListDialog dialog) {
        this.activity = activity;
        this.options = options;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int index,
            long id) {
        // A row at index options.length comes after the last option. With two options, a click on
        // index 2 closes the dialog and leaves the gender unchanged.
        if (index == options.length) {
            dialog.close();
            return;
        }

        switch (index) {
            case 0:
                activity.gender = Gender.MALE;
                break;
            case 1:
                activity.gender = Gender.FEMALE;
                break;
        }
        activity.genderText.setText(activity.gender.getDisplayName(null));
        dialog.close();
    }

}
