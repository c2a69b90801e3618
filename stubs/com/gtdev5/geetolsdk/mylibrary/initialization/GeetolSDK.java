// Stand-in for the app-backend SDK (com.gtdev5 geetolsdk): SDK entry point.
package com.gtdev5.geetolsdk.mylibrary.initialization;

import android.app.Application;
import android.content.Context;

import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;

import java.util.UUID;

public class GeetolSDK {
    public static final String DEVICE_ID = "geetol_device_id";
    private static Context context;

    public static void init(Application app) {
        context = app;
        if (SpUtils.getInstance().getString(DEVICE_ID).isEmpty()) {
            SpUtils.getInstance().putString(DEVICE_ID, UUID.randomUUID().toString());
        }
    }

    public static Context getContext() {
        return context;
    }
}
