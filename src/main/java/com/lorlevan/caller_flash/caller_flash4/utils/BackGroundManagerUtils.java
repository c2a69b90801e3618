/*
 * Maps two device manufacturer types reported by MobileInfoUtils.getMobileType() to a known system
 * background-management screen. isNeedSetPhone says whether the device is one of those two types.
 * jumpStartInterface builds an explicit Intent to that screen. Other types give false or null, so
 * callers must check for null before starting the Intent.
 */
package com.lorlevan.caller_flash.caller_flash4.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

public class BackGroundManagerUtils {
    /**
     * 判断是否需要设置白名单
     */
    public static boolean isNeedSetPhone(){
        String phoneType = MobileInfoUtils.getMobileType();
        switch(phoneType){
            case "Xiaomi":
                return true;
            case "HUAWEI":
                return true;
            default:
                return false;
        }
    }

    /**
     * 启动跳转到后台管理界面
     */
    public static Intent jumpStartInterface(Context context) {
        Intent intent = new Intent();
        try {
            ComponentName componentName = null;
            // NEW_TASK lets the Intent be started from a Context that is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (MobileInfoUtils.getMobileType().equals("Xiaomi")) {
                componentName = new ComponentName("com.miui.securitycenter", "com.miui.optimizemanage.MainActivity");
            }
            else if (MobileInfoUtils.getMobileType().equals("HUAWEI")) {
                componentName = new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.spacecleanner.SpaceCleanActivity");

            }
            // An unmatched type, or any exception while building the Intent, yields null instead
            // of an Intent.
            if (componentName != null) {
                intent.setComponent(componentName);
            } else {
                return null;
            }
        } catch (Exception e) {
            return null;
        }
        return intent;
    }
}
