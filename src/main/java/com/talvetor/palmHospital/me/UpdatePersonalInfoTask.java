/*
 * Posts {"info": the PersonalInfo as JSON, "code": code} to info/update. When the server answers,
 * the returned PersonalInfo is stored in PalmHospitalApplication before the caller's callback
 * runs.
 */
package com.talvetor.palmHospital.me;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.talvetor.common.baseclass.ServerTask;
import com.talvetor.common.baseclass.TaskCallback;
import com.talvetor.palm.xianshizhongxin.application.PalmHospitalApplication;
import com.talvetor.server.entity.PersonalInfo;

/**
 * Saves the fields set in info; a new mobile needs its SMS code. The server's answer becomes the
 * app's PersonalInfo.
 */
public class UpdatePersonalInfoTask extends ServerTask<PersonalInfo> {

    public UpdatePersonalInfoTask(Context context, PersonalInfo info, String code,
            TaskCallback<PersonalInfo> callback) {
        super(context, "info/update", request(info, code), PersonalInfo.class, callback);
    }

    private static JsonObject request(PersonalInfo info, String code) {
        JsonObject request = new JsonObject();
        request.add("info", new Gson().toJsonTree(info));
        request.addProperty("code", code);
        return request;
    }

    /**
     * Storing before super.onSuccess means the callback, which closes the screen with RESULT_OK,
     * hands over to an opener that already sees the new info. The cast requires
     * PalmHospitalApplication to be the app's Application class.
     */
    @Override
    protected void onSuccess(PersonalInfo saved) {
        ((PalmHospitalApplication) context.getApplicationContext()).setPersonalInfo(saved);
        super.onSuccess(saved);
    }
}
