/*
 * Receives a ServerTask's outcome on the UI thread: either the parsed result or the failure.
 */
package com.talvetor.common.baseclass;

public interface TaskCallback<T> {

    void onSuccess(T t);

    void onException(Exception e);
}
