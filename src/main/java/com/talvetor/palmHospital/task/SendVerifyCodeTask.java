/*
 * Asks the server to send an SMS code. It posts {"mobile": mobile, "type": type} to verify/send
 * and parses the reply as a Boolean. The type is passed through unchanged.
 */
package com.talvetor.palmHospital.task;

import android.content.Context;

import com.google.gson.JsonObject;
import com.talvetor.common.baseclass.ServerTask;
import com.talvetor.common.baseclass.TaskCallback;

public class SendVerifyCodeTask extends ServerTask<Boolean> {

    public SendVerifyCodeTask(Context context, String mobile, int type,
            TaskCallback<Boolean> callback) {
        super(context, "verify/send", request(mobile, type), Boolean.class, callback);
    }

    private static JsonObject request(String mobile, int type) {
        JsonObject request = new JsonObject();
        request.addProperty("mobile", mobile);
        request.addProperty("type", type);
        return request;
    }
}
