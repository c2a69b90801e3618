/*
 * Checks the global accessibility switch first, then scans the colon-separated list of enabled
 * services for this app's NotificationService component.
 */
package com.lorlevan.caller_flash.caller_flash4.utils;

import android.content.ComponentName;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.lorlevan.caller_flash.caller_flash4.service.NotificationService;

/**
 * Tells whether the app's accessibility service is switched on.
 */
public class NotificationServiceUtils {

    private Context mContext;

    public NotificationServiceUtils(Context context) {
        mContext = context;
    }

    /**
     * True when accessibility is on and NotificationService is among the enabled services.
     */
    public boolean isAccessibilitySettingsOn(Context context) {
        // The setting reads as 0 when it is absent, so an unset value counts as switched off.
        int enabled = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 0);
        if (enabled != 1) {
            return false;
        }
        String services = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        if (TextUtils.isEmpty(services)) {
            return false;
        }
        ComponentName ours = new ComponentName(context, NotificationService.class);
        TextUtils.SimpleStringSplitter splitter = new TextUtils.SimpleStringSplitter(':');
        splitter.setString(services);
        while (splitter.hasNext()) {
            // unflattenFromString gives null for a malformed entry, and equals(null) is false, so
            // such entries are skipped rather than matched.
            if (ours.equals(ComponentName.unflattenFromString(splitter.next()))) {
                return true;
            }
        }
        return false;
    }
}
