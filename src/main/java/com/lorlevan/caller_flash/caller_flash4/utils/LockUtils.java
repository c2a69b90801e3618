/*
 * Checks the usage-access settings and permission for this app. hasUsageAccessOption reports
 * whether, on API 21 and later, some activity handles the usage-access settings action, so that
 * screen can be opened. isStatAccessPermissionSet asks AppOpsManager whether this app's uid is
 * allowed the usage-stats operation. It reports true below KitKat and false when the lookup
 * throws.
 */
package com.lorlevan.caller_flash.caller_flash4.utils;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.provider.Settings;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.List;

public class LockUtils {

    public static boolean hasUsageAccessOption(Context context) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            PackageManager packageManager = context.getPackageManager();
            Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
            // MATCH_DEFAULT_ONLY keeps only activities that can receive an implicit startActivity
            // call.
            List<ResolveInfo> list = packageManager.queryIntentActivities(intent,  PackageManager.MATCH_DEFAULT_ONLY);
            if (list.size() > 0) {
                return true;
            }
        }
        return false;
    }

    public static boolean isStatAccessPermissionSet(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            try {
                PackageManager packageManager = context.getPackageManager();

                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);

                AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);

                int mode = appOpsManager.checkOpNoThrow(
                        AppOpsManager.OPSTR_GET_USAGE_STATS, applicationInfo.uid, applicationInfo.packageName);

                // Only MODE_ALLOWED counts as granted; every other mode, including MODE_DEFAULT,
                // returns false.
                return (mode == AppOpsManager.MODE_ALLOWED);

            } catch (Exception e) {
                // Errors such as a failed package lookup are printed and fall through to false.
                ThrowableExtension.printStackTrace(e);
            }
        } else {


            return true;

        }
        return false;
    }

}
