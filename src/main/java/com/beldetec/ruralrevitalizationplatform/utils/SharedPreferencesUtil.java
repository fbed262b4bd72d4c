package com.beldetec.ruralrevitalizationplatform.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's saved settings. init must be called once, from the Application, before any setter.
 */
public class SharedPreferencesUtil {
    private static SharedPreferences sharedPreferences = null;

    public static void init(Context context) {
        sharedPreferences = context.getSharedPreferences("ruralrevitalizationplatform", Context.MODE_PRIVATE);
    }

    public static void setIsLogin(boolean isLogin) {
        sharedPreferences.edit().putBoolean("isLogin", isLogin).apply();
    }
}
