/*
 * Stand-in for the Intercom SDK (a messaging service that cannot be reached here): no messenger is
 * shown; opening it is only recorded, so a test can see that it was asked for.
 */
package io.intercom.android.sdk;

import android.app.Application;

public class Intercom {
    private static final Intercom client = new Intercom();
    private int messengerDisplays;

    public static void initialize(Application application, String apiKey, String appId) {
    }

    public static Intercom client() {
        return client;
    }

    public void displayMessenger() {
        messengerDisplays++;
    }

    /** How often the messenger was asked for since the last reset (the stand-in's record). */
    public int getMessengerDisplayCount() {
        return messengerDisplays;
    }

    /**
     * Only zeroes the count here; the Intercom SDK's reset logs out its user.
     */
    public void reset() {
        messengerDisplays = 0;
    }
}
