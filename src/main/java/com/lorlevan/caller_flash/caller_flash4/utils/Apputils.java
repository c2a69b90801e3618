/*
 * Starts the launcher's home screen from the given activity, which leaves this app in the
 * background.
 */
package com.lorlevan.caller_flash.caller_flash4.utils;

import android.app.Activity;
import android.content.Intent;

public class Apputils {

    /**
     * Sends the user to the launcher's home screen.
     */
    public static void goHome(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        // NEW_TASK lets the home activity open in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
