/*
 * Application subclass that keeps itself in a static field for global access and installs multidex
 * support.
 */
package com.teltano.brickvalley;

import android.app.Application;
import android.content.Context;

public class BrickValleyApp extends android.support.multidex.MultiDexApplication {

    private static BrickValleyApp instance;

    public static Application getApp() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set only in onCreate, so getApp returns null before that point.
        instance = this;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        android.support.multidex.MultiDex.install(this);
    }
}
