/*
 * Account record exchanged with info/update and held by PalmHospitalApplication, Serializable for
 * intent extras. The server's reply fills every field, including those without setters.
 */
package com.talvetor.server.entity;

import java.io.Serializable;

/**
 * The signed-in account. In an update request only the fields to change are set.
 */
public class PersonalInfo implements Serializable {

    private String name;
    private String mobile;
    private String idCard;
    private boolean perfected;
    /**
     * Returned by the server; after one phone change the screens test expects 1 here.
     */
    private int mobileUpdateCount;
    /**
     * Per the screens test, this text is the message of the name-change confirmation dialog.
     */
    private String nameNotice;
    /**
     * Per the screens test, this text is the description on the change-mobile screen.
     */
    private String mobileNotice;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public boolean isPerfected() {
        return perfected;
    }

    public int getMobileUpdateCount() {
        return mobileUpdateCount;
    }

    public void setMobileUpdateCount(int mobileUpdateCount) {
        this.mobileUpdateCount = mobileUpdateCount;
    }

    public String getNameNotice() {
        return nameNotice;
    }

    public String getMobileNotice() {
        return mobileNotice;
    }
}
