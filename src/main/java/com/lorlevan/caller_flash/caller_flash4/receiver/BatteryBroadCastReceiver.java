/*
 * Keeps a stored battery-protection flag in step with the charge level. On each battery-changed
 * broadcast it compares the reported level with the stored percentage threshold and saves whether
 * the level is below it. The outgoing-call and SMS receivers here skip flashing while that flag is
 * set.
 */
package com.lorlevan.caller_flash.caller_flash4.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.util.Log;

import com.lorlevan.caller_flash.caller_flash4.constants.AppConstans;
import com.lorlevan.caller_flash.caller_flash4.utils.SpUtils;

public class BatteryBroadCastReceiver extends BroadcastReceiver {
    /**
     * Public and kept after onReceive returns, so it holds the last level this receiver instance
     * saw.
     */
    public int level;//用于接受电池的电量
    @Override
    public void onReceive(Context context, Intent intent) {

        if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
            // 获取当前电量
            level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            // An intent with no level extra gives 0, which is below any positive threshold and so
            // turns protection on.
            Log.e("TAG","目前电量"+level);
            int powerPercent = SpUtils.getInstance().getInt(AppConstans.POWERPERCENT, 10);
            // The test is strictly less than: with a threshold of 10, a level of 9 sets the flag
            // and a level of 10 clears it.
            if (level<powerPercent){
                SpUtils.getInstance().putBoolean(AppConstans.BATTERYPROTECT,true);
            }else {
                SpUtils.getInstance().putBoolean(AppConstans.BATTERYPROTECT,false);

            }
        }
    }
}
