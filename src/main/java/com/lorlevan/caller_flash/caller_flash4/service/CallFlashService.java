/*
 * Keeps runtime registrations for screen on/off and battery-change broadcasts for as long as the
 * service lives. onCreate registers both receivers and onDestroy removes them before the service
 * is torn down. START_STICKY asks the system to re-create the service if it is killed, so the
 * registrations come back with it.
 */
package com.lorlevan.caller_flash.caller_flash4.service;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.lorlevan.caller_flash.caller_flash4.receiver.BatteryBroadCastReceiver;
import com.lorlevan.caller_flash.caller_flash4.receiver.ScreenBroadcastReceiver;

/**
 * Keeps the screen and battery receivers registered; those broadcasts only reach receivers
 * registered at run time.
 */
public class CallFlashService extends Service {

    private ScreenBroadcastReceiver screenReceiver;
    private BatteryBroadCastReceiver batteryReceiver;

    @Override
    public void onCreate() {
        super.onCreate();
        screenReceiver = new ScreenBroadcastReceiver();
        IntentFilter screenFilter = new IntentFilter();
        screenFilter.addAction(Intent.ACTION_SCREEN_ON);
        screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(screenReceiver, screenFilter);
        batteryReceiver = new BatteryBroadCastReceiver();
        registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // Each receiver registered in onCreate must be unregistered here, or the service context
        // leaks it.
        unregisterReceiver(screenReceiver);
        unregisterReceiver(batteryReceiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
