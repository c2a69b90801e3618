package com.lorlevan.caller_flash.caller_flash4.utils;

import android.Manifest;
import android.app.Activity;

import com.zhihu.matisse.Matisse;

/**
 * Opens the picture picker once the storage permissions are held.
 */
public class MatisseUtil {

    public static final String[] PICTURE_PERMISSION = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Lets the user pick up to maxCount pictures; the result arrives with resultRequestCode. Without
     * the permissions they are requested with permissionRequestCode instead.
     */
    public static void GetPhoto(Activity activity, int maxCount, int permissionRequestCode, int resultRequestCode) {
        PermissionUtils.checkAndRequestMorePermissions(activity, PICTURE_PERMISSION, permissionRequestCode,
                () -> Matisse.choose(activity, maxCount, resultRequestCode));
    }
}
