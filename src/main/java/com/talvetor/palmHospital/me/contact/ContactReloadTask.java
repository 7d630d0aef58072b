/*
 * Fetches one contact by posting its id as a JSON string to contact/get and parsing a
 * ContactEntity.
 */
package com.talvetor.palmHospital.me.contact;

import android.content.Context;

import com.talvetor.common.baseclass.ServerTask;
import com.talvetor.server.entity.ContactEntity;

class ContactReloadTask extends ServerTask<ContactEntity> {

    ContactReloadTask(Context context, String contactId, ContactCallback callback) {
        super(context, "contact/get", contactId, ContactEntity.class, callback);
    }
}
