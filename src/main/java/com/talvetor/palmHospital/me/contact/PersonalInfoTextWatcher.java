/*
 * Clear-button watcher bound to UpdatePersonalInfoActivity's deleteBtn, which is read once at
 * construction.
 */
package com.talvetor.palmHospital.me.contact;

class PersonalInfoTextWatcher extends ClearButtonWatcher {

    PersonalInfoTextWatcher(UpdatePersonalInfoActivity activity) {
        super(activity.deleteBtn);
    }
}
