/*
 * Opens the app's preferences file when the process starts, before any activity runs, so
 * SharedPreferencesUtil setters find it ready.
 */
package com.beldetec.ruralrevitalizationplatform;

import android.app.Application;

import com.beldetec.ruralrevitalizationplatform.utils.SharedPreferencesUtil;

public class MyApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        SharedPreferencesUtil.init(this);
    }
}
