/*
 * Sets up app-wide services when the process starts and keeps a shared list of activities.
 * instance is set in onCreate, so getInstance returns null before then. Preferences, the LitePal
 * database and the backend SDK are initialised in that order, before any activity starts.
 */
package com.lorlevan.caller_flash.caller_flash4.application;

import android.app.Activity;
import android.app.Application;

import com.gtdev5.geetolsdk.mylibrary.initialization.GeetolSDK;
import com.lorlevan.caller_flash.caller_flash4.utils.SpUtils;

import org.litepal.LitePal;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the live activities and initialises preferences, the database and the backend SDK.
 */
public class MyApplication extends Application {

    private static MyApplication instance;
    private static List<Activity> activities = new ArrayList<>();

    public static MyApplication getInstance() {
        return instance;
    }

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void doForFinish(Activity activity) {
        activities.remove(activity);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        SpUtils.getInstance().init(this);
        LitePal.initialize(this);
        GeetolSDK.init(this);
    }
}
