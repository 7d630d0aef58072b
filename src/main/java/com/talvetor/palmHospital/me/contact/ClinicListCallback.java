/*
 * Passes ClinicListLoader's answer to its ClinicListActivity. The card array is wrapped as a
 * fixed-size list over the same array and shown through showClinics, which only reads it.
 */
package com.talvetor.palmHospital.me.contact;

import com.talvetor.common.baseclass.TaskCallback;
import com.talvetor.server.entity.JiuZhenKaEntity;

import java.util.Arrays;

class ClinicListCallback implements TaskCallback<JiuZhenKaEntity[]> {

    final ClinicListActivity activity;

    ClinicListCallback(ClinicListActivity activity) {
        this.activity = activity;
    }

    /**
     * On failure the list stays empty.
     */
    @Override
    public void onException(Exception e) {

    }

    @Override
    public void onSuccess(JiuZhenKaEntity[] clinics) {
        activity.showClinics(Arrays.asList(clinics));
    }
}
