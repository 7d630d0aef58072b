/*
 * Contact record that Gson fills from server JSON and sends back on save. It is Serializable so it
 * can travel in intent extras. Fields missing from the JSON stay null or false.
 */
package com.talvetor.server.entity;

import java.io.Serializable;

/**
 * 就诊人: a person the user books visits for. isSelf marks the account holder's own entry.
 */
public class ContactEntity implements Serializable {

    /**
     * AddContactActivity leaves this null, so a new contact is sent without an id.
     */
    private String contactId;
    private String name;
    /** ID card number. */
    private String cardNo;
    private Gender gender;
    private String mobile;
    /**
     * There is no setter; only Gson, reading a "self" member, ever sets this field.
     */
    private boolean self;

    public String getContactId() {
        return contactId;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public Gender getGender() {
        return gender;
    }

    public void setGender(Gender gender) {
        this.gender = gender;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public boolean isSelf() {
        return self;
    }
}
