/*
 * Clear-button watcher bound to UpdateContactInfoActivity's deleteBtn, which is read once at
 * construction.
 */
package com.talvetor.palmHospital.me.contact;

class ContactInfoTextWatcher extends ClearButtonWatcher {

    ContactInfoTextWatcher(UpdateContactInfoActivity activity) {
        super(activity.deleteBtn);
    }
}
