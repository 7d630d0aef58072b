/*
 * Posts a ContactEntity to contact/save and reports only success or failure to a VoidCallback; the
 * returned entity is dropped.
 */
package com.talvetor.palmHospital.me.contact;

import android.content.Context;

import com.talvetor.common.baseclass.ServerTask;
import com.talvetor.server.entity.ContactEntity;

/**
 * Saves a contact on the server; one without an id is added.
 */
class ContactSaveTask extends ServerTask<ContactEntity> {

    private final VoidCallback callback;

    ContactSaveTask(Context context, ContactEntity contact, VoidCallback callback) {
        // The base callback is left null because both result hooks below are overridden and never
        // reach it.
        super(context, "contact/save", contact, ContactEntity.class, null);
        this.callback = callback;
    }

    @Override
    protected void onSuccess(ContactEntity saved) {
        callback.onSuccess();
    }

    @Override
    protected void onException(Exception e) {
        callback.onException(e);
    }
}
