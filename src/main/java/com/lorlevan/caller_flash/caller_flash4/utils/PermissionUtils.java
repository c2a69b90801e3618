/*
 * Callers use the check methods to ask for permissions and pass the activity's
 * onRequestPermissionsResult data to the matching handler, using the same request code. The
 * single-permission pair reads the grant array. The multi-permission pair re-checks the live
 * state. Both handlers sort the outcome into granted, denied but still askable, and denied with no
 * further prompt. When the user can no longer be asked, toAppSetting is the way out.
 */
package com.lorlevan.caller_flash.caller_flash4.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permission helper. A held permission calls back at once; otherwise it is requested with
 * the given code and the activity hands the result to one of the onRequest...Result methods.
 */
public class PermissionUtils {

    public interface PermissionRequestSuccessCallBack {
        void onHasPermission();
    }

    public interface PermissionCheckCallBack {
        void onHasPermission();

        void onUserHasAlreadyTurnedDown(String... permission);

        void onUserHasAlreadyTurnedDownAndDontAsk(String... permission);
    }

    private static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    private static List<String> deniedPermissions(Context context, String[] permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            // Only permissions that are not yet granted are collected, so the request that follows
            // asks only for those. For example, with read granted and write missing, only write is
            // requested.
            if (!hasPermission(context, permission)) {
                denied.add(permission);
            }
        }
        return denied;
    }

    public static void checkAndRequestPermission(Activity activity, String permission, int requestCode, PermissionRequestSuccessCallBack callBack) {
        if (hasPermission(activity, permission)) {
            callBack.onHasPermission();
        } else {
            requestPermission(activity, permission, requestCode);
        }
    }

    public static void checkAndRequestMorePermissions(Activity activity, String[] permissions, int requestCode, PermissionRequestSuccessCallBack callBack) {
        List<String> denied = deniedPermissions(activity, permissions);
        if (denied.isEmpty()) {
            callBack.onHasPermission();
        } else {
            // The request result does not come back here; it arrives later in the activity's
            // onRequestPermissionsResult.
            requestMorePermissions(activity, denied.toArray(new String[0]), requestCode);
        }
    }

    /**
     * context must be an Activity.
     */
    public static void requestPermission(Context context, String permission, int requestCode) {
        // A Context that is not an Activity fails here with a ClassCastException.
        ActivityCompat.requestPermissions((Activity) context, new String[]{permission}, requestCode);
    }

    public static void requestMorePermissions(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    public static void onRequestPermissionResult(Activity activity, String permission, int[] grantResults, PermissionCheckCallBack callBack) {
        // Only the first grant result is read. An empty array, as when the request is cancelled,
        // falls through to the denial branches.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            callBack.onHasPermission();
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            callBack.onUserHasAlreadyTurnedDown(permission);
        } else {
            callBack.onUserHasAlreadyTurnedDownAndDontAsk(permission);
        }
    }

    /**
     * Reads the current state of every permission, so it needs no grant results.
     */
    public static void onRequestMorePermissionsResult(Activity activity, String[] permissions, PermissionCheckCallBack callBack) {
        List<String> denied = deniedPermissions(activity, permissions);
        if (denied.isEmpty()) {
            callBack.onHasPermission();
            return;
        }
        // If any single denied permission can still be asked, the whole set is reported as turned
        // down rather than don't-ask. For example, with read askable and write blocked, the result
        // is onUserHasAlreadyTurnedDown(read, write).
        boolean canAskAgain = false;
        for (String permission : denied) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                canAskAgain = true;
            }
        }
        String[] deniedArray = denied.toArray(new String[0]);
        if (canAskAgain) {
            callBack.onUserHasAlreadyTurnedDown(deniedArray);
        } else {
            callBack.onUserHasAlreadyTurnedDownAndDontAsk(deniedArray);
        }
    }

    /**
     * Opens this app's page in the system settings.
     */
    public static void toAppSetting(Activity activity) {
        // Uses the same settings page as the fallback in MobileInfoUtils.jumpStartInterface.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}
