/*
 * Reacts to notification events delivered to this accessibility service and runs the torch pattern
 * on one background thread. onAccessibilityEvent filters by event type, the on/off preference and
 * membership, then scans the stored apps for the package that posted the notification. flash reads
 * the pattern from preferences and queues it on the executor. Because the executor has one thread,
 * patterns from notifications that arrive close together run one after another instead of
 * overlapping.
 */
package com.lorlevan.caller_flash.caller_flash4.service;

import android.accessibilityservice.AccessibilityService;
import android.view.accessibility.AccessibilityEvent;

import com.lorlevan.caller_flash.caller_flash4.bean.CommLockInfo;
import com.lorlevan.caller_flash.caller_flash4.bean.Vip;
import com.lorlevan.caller_flash.caller_flash4.constants.AppConstans;
import com.lorlevan.caller_flash.caller_flash4.utils.CamaraFlashUtils;
import com.lorlevan.caller_flash.caller_flash4.utils.SpUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.litepal.crud.DataSupport;

/**
 * Blinks the torch for a notification from an app chosen in AppListActivity (isSetUnLock 0),
 * while NoticeActivity's switch is on and the user is a member, with the count and times
 * NoticeActivity stores.
 */
public class NotificationService extends AccessibilityService {

    /**
     * One worker thread, so two torch loops never drive flashUtils at the same time.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private CamaraFlashUtils flashUtils;

    @Override
    public void onCreate() {
        super.onCreate();
        flashUtils = new CamaraFlashUtils(this);
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        // The cheap checks come first. A wrong event type, a missing package or the preference off
        // (default false) end here, before any database read.
        if (event.getEventType() != AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED
                || event.getPackageName() == null
                || !SpUtils.getInstance().getBoolean(AppConstans.NOTIFICATIONTRUNOROFF, false)) {
            return;
        }
        Vip vip = DataSupport.findFirst(Vip.class);
        // A missing Vip row counts as not a member.
        if (vip == null || vip.isIsout()) {
            return;
        }
        String packageName = event.getPackageName().toString();
        // Reads every row on each event. The first row that matches decides, and a package with no
        // row never flashes.
        for (CommLockInfo info : DataSupport.findAll(CommLockInfo.class)) {
            if (packageName.equals(info.getPackageName()) && info.getIsSetUnLock() == 0) {
                flash();
                return;
            }
        }
    }

    private void flash() {
        // Values are read when the event arrives, so a queued pattern keeps the settings in force
        // at that moment. The defaults of 2 blinks, 500 ms on and 500 ms off give about 2 s in
        // all.
        final int count = SpUtils.getInstance().getInt(AppConstans.NOTIFICATIONFLASHCOUNT, 2);
        final int openTime = SpUtils.getInstance().getInt(AppConstans.NOTIFICATIONOPENTIME, 500);
        final int closeTime = SpUtils.getInstance().getInt(AppConstans.NOTIFICATIONCLOSETIME, 500);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    for (int i = 0; i < count; i++) {
                        flashUtils.openFlash();
                        Thread.sleep(openTime);
                        flashUtils.closeFlash();
                        Thread.sleep(closeTime);
                    }
                } catch (InterruptedException e) {
                    // An interrupt during a sleep switches the torch off, so it is not left lit.
                    flashUtils.closeFlash();
                }
            }
        });
    }

    @Override
    public void onInterrupt() {
    }

    @Override
    public void onDestroy() {
        // Interrupts a running pattern and drops any queued ones.
        executor.shutdownNow();
        super.onDestroy();
    }
}
