/*
 * Keeps the running Application in a static field set in onCreate, so getInstance returns null
 * until onCreate has run.
 */
package com.devlomi.fireapp.utils;

import android.app.Application;

/**
 * The application; its instance serves as the app-wide Context.
 */
public class MyApp extends Application {
    private static MyApp instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static MyApp getInstance() {
        return instance;
    }
}
