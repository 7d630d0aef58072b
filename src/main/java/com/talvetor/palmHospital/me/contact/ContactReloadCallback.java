/*
 * Handles a finished contact reload by putting the fetched ContactEntity into
 * UpdateContactActivity and then redrawing its views, which must come after the assignment to show
 * the new data.
 */
package com.talvetor.palmHospital.me.contact;

import com.talvetor.server.entity.ContactEntity;

class ContactReloadCallback implements ContactCallback {

    final UpdateContactActivity activity;

    ContactReloadCallback(UpdateContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onException(Exception e) {

    }

    @Override
    public void onSuccess(ContactEntity contact) {
        activity.contact = contact;
        activity.updateViews();
    }
}
