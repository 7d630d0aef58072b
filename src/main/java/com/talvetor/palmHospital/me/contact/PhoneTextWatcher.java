/*
 * Clear-button watcher bound to UpdateContactActivity's phoneEditDelete, which is read once at
 * construction.
 */
package com.talvetor.palmHospital.me.contact;

class PhoneTextWatcher extends ClearButtonWatcher {

    PhoneTextWatcher(UpdateContactActivity activity) {
        super(activity.phoneEditDelete);
    }
}
