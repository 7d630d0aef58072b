/*
 * Posts a contact id as a JSON string to contact/delete and parses the reply as a Boolean.
 */
package com.talvetor.palmHospital.me.contact;

import android.content.Context;

import com.talvetor.common.baseclass.ServerTask;
import com.talvetor.common.baseclass.TaskCallback;

class ContactDeleteTask extends ServerTask<Boolean> {

    ContactDeleteTask(Context context, String contactId, TaskCallback<Boolean> callback) {
        super(context, "contact/delete", contactId, Boolean.class, callback);
    }
}
