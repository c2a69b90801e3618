/*
 * Starts CallFlashService when a boot-completed broadcast arrives.
 */
package com.lorlevan.caller_flash.caller_flash4.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lorlevan.caller_flash.caller_flash4.service.CallFlashService;

/**
 * Starts CallFlashService after boot; MainActivity enables this receiver.
 */
public class BootBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action delivered to this receiver is ignored.
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            context.startService(new Intent(context, CallFlashService.class));
        }
    }
}
