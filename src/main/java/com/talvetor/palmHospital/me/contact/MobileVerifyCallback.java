/*
 * Gives PersonalInfoSaveCallback's behaviour to UpdateMobileVerifyActivity's code submission.
 */
package com.talvetor.palmHospital.me.contact;

class MobileVerifyCallback extends PersonalInfoSaveCallback {

    MobileVerifyCallback(UpdateMobileVerifyActivity activity) {
        super(activity);
    }
}
