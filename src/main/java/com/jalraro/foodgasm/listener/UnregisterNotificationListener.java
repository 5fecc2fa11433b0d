/*
 * Callback pair reporting whether a notification unregistration succeeded or failed.
 */
package com.jalraro.foodgasm.listener;

public interface UnregisterNotificationListener {
    void onSuccess();

    void onFailed();
}
