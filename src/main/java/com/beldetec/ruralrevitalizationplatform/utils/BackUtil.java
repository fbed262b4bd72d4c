package com.beldetec.ruralrevitalizationplatform.utils;

import android.app.Activity;
import android.content.Intent;

public class BackUtil {
    /**
     * Sends the task to the home screen, as the Home key does; the activity is not finished.
     */
    public static void pressHome(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
