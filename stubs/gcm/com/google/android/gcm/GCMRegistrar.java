/*
 * Stand-in for Google Cloud Messaging's GCMRegistrar client, which no package registry serves and
 * whose service has been shut down. It keeps only what RegistrationUI calls: register() asks for
 * an id, and getRegistrationId() answers "" until one has been given. No push service exists
 * here, so none ever is.
 */
package com.google.android.gcm;

import android.content.Context;

public final class GCMRegistrar {

    private GCMRegistrar() {
    }

    public static void register(Context context, String... senderIds) {
        // No push service answers, so the id stays empty.
    }

    public static String getRegistrationId(Context context) {
        return "";
    }
}
