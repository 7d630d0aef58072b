/*
 * Holds one card number; it is Serializable so an ArrayList of cards fits in an intent extra.
 */
package com.talvetor.server.entity;

import java.io.Serializable;

/**
 * 就诊卡: a contact's clinic card.
 */
public class JiuZhenKaEntity implements Serializable {

    private String cardNo;

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }
}
