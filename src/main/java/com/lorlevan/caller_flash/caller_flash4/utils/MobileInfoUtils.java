package com.lorlevan.caller_flash.caller_flash4.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.lorlevan.caller_flash.caller_flash4.receiver.BootBroadcastReceiver;

/**
 * Phone maker facts and the maker's self-start (auto launch) settings screen.
 */
public class MobileInfoUtils {

    /**
     * The maker as the device reports it, e.g. "Xiaomi", "HUAWEI", "OPPO".
     */
    public static String getMobileType() {
        return Build.MANUFACTURER;
    }

    /**
     * The maker's self-start screen, or null for makers not known here.
     */
    private static ComponentName selfStartComponent() {
        String maker = getMobileType() == null ? "" : getMobileType().toLowerCase();
        switch (maker) {
            case "xiaomi":
                return new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity");
            case "huawei":
            case "honor":
                return new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity");
            case "oppo":
                return new ComponentName("com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity");
            case "vivo":
                return new ComponentName("com.iqoo.secure", "com.iqoo.secure.ui.phoneoptimize.AddWhiteListActivity");
            case "meizu":
                return new ComponentName("com.meizu.safe", "com.meizu.safe.permission.SmartBGActivity");
            case "samsung":
                return new ComponentName("com.samsung.android.sm_cn", "com.samsung.android.sm.ui.ram.AutoRunActivity");
            case "letv":
                return new ComponentName("com.letv.android.letvsafe", "com.letv.android.letvsafe.AutobootManageActivity");
            default:
                return null;
        }
    }

    /**
     * True for makers whose self-start screen is known.
     */
    public static boolean hasSelfStartScreen() {
        return selfStartComponent() != null;
    }

    /**
     * 1 once the boot receiver has been enabled (MainActivity.decide), else 0.
     */
    public static int bootReceiverState(Context context) {
        ComponentName receiver = new ComponentName(context.getPackageName(), BootBroadcastReceiver.class.getName());
        int state = context.getPackageManager().getComponentEnabledSetting(receiver);
        return state == PackageManager.COMPONENT_ENABLED_STATE_ENABLED ? 1 : 0;
    }

    /**
     * The maker's self-start screen when known, else this app's page in the system settings.
     */
    public static Intent jumpStartInterface(Context context) {
        Intent intent = new Intent();
        ComponentName component = selfStartComponent();
        if (component != null) {
            intent.setComponent(component);
        } else {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        }
        return intent;
    }
}
