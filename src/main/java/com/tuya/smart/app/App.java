package com.tuya.smart.app;

import android.app.Application;

/**
 * The app's Application: sets up what the app's classes expect before any screen starts.
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
