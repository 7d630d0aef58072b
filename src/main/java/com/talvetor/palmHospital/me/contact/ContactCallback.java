/*
 * Shorthand for a TaskCallback that receives a ContactEntity, as ContactReloadTask needs.
 */
package com.talvetor.palmHospital.me.contact;

import com.talvetor.common.baseclass.TaskCallback;
import com.talvetor.server.entity.ContactEntity;

interface ContactCallback extends TaskCallback<ContactEntity> {
}
