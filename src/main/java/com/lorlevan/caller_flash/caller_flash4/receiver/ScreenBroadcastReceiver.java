/*
 * Stores whether the screen is on when a screen-on or screen-off broadcast arrives. On screen-on
 * it also writes the light-screen setting back with the value it held when the broadcast came in.
 */
package com.lorlevan.caller_flash.caller_flash4.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.lorlevan.caller_flash.caller_flash4.constants.AppConstans;
import com.lorlevan.caller_flash.caller_flash4.utils.SpUtils;

/**
 * broadcastReceiver对屏幕状态进行监听的
 */

public class ScreenBroadcastReceiver extends BroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {
        // Read before the switch, so a screen-on broadcast writes this same value back under the
        // same key.
        boolean isSet = SpUtils.getInstance().getBoolean(AppConstans.LIGHTSCREENTRUNOFF);
        Log.e("TAG", "isSet" + isSet);
        String action = intent.getAction();

        switch (action) {
            case Intent.ACTION_SCREEN_ON:    //屏幕亮屏
                Log.e("TAG", "Screen_on");
                // Set to true on every screen-on, whatever the light-screen setting is.
                SpUtils.getInstance().putBoolean(AppConstans.SCREENTYPE,true);
                if (isSet) {
                    Log.e("TAG", "Screen_on2");
                    SpUtils.getInstance().putBoolean(AppConstans.LIGHTSCREENTRUNOFF,true);
                } else {
                    SpUtils.getInstance().putBoolean(AppConstans.LIGHTSCREENTRUNOFF,false);
                }
                break;
            // Turning the screen off changes only the stored screen state.
            case Intent.ACTION_SCREEN_OFF:    //屏幕息屏
                SpUtils.getInstance().putBoolean(AppConstans.SCREENTYPE,false);
                break;
            // Any other action leaves storage untouched.
            default:
                break;
        }
    }
}
