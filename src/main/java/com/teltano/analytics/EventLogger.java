/*
 * Provides two static event-logging entry points whose bodies ignore their arguments and do
 * nothing.
 */
package com.teltano.analytics;

public class EventLogger {
    public static void logEvent(String eventId) {
        // do nothing.
    }

    public static void logEvent(String eventId, String paramName1, String paramValue1) {
        // do nothing.
    }
}
