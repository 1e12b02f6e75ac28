/*
 * Settings calls that do nothing; every getSetting call returns null.
 */
package com.teltano.bridge;

public class StorageBridge {

    public void putSetting(String payload) {

    }

    public void clearSettings() {

    }

    public String getSetting(String key) {
        return null;
    }

}
