/*
 * Posts a contact id as a JSON string to contact/cards and parses the reply as an array of clinic
 * cards.
 */
package com.talvetor.palmHospital.me.contact;

import android.content.Context;

import com.talvetor.common.baseclass.ServerTask;
import com.talvetor.common.baseclass.TaskCallback;
import com.talvetor.server.entity.JiuZhenKaEntity;

class ClinicListLoader extends ServerTask<JiuZhenKaEntity[]> {

    ClinicListLoader(Context context, String contactId, TaskCallback<JiuZhenKaEntity[]> callback) {
        super(context, "contact/cards", contactId, JiuZhenKaEntity[].class, callback);
    }
}
