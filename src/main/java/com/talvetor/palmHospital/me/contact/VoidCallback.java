/*
 * Outcome callback for tasks whose result value the caller has no use for.
 */
package com.talvetor.palmHospital.me.contact;

interface VoidCallback {

    void onSuccess();

    void onException(Exception e);
}
