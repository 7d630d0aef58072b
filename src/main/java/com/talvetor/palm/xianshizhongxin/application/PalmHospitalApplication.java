/*
 * Keeps the signed-in user's PersonalInfo in a plain field for the life of the process. The field
 * is null until set and is lost when the process ends.
 */
package com.talvetor.palm.xianshizhongxin.application;

import android.app.Application;

import com.talvetor.server.entity.PersonalInfo;

/**
 * Holds the signed-in user's info; sign-in and UpdatePersonalInfoTask set it.
 */
public class PalmHospitalApplication extends Application {

    private PersonalInfo personalInfo;

    public PersonalInfo getPersonalInfo() {
        return personalInfo;
    }

    public void setPersonalInfo(PersonalInfo personalInfo) {
        this.personalInfo = personalInfo;
    }
}
