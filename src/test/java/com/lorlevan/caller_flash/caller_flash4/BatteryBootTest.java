/*
 * Checks that CallFlashService registers a battery receiver that writes the battery_protect flag,
 * and that the registration ends with the service. Also checks that a boot-completed broadcast
 * starts the service.
 */
package com.lorlevan.caller_flash.caller_flash4;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.lorlevan.caller_flash.caller_flash4.service.CallFlashService;
import com.lorlevan.caller_flash.caller_flash4.utils.SpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Battery protection through CallFlashService and the boot start. */
@RunWith(RobolectricTestRunner.class)
public class BatteryBootTest {
    private final SpUtils sp = SpUtils.getInstance();
    private Application app;

    @Before
    public void setUp() {
        TestSupport.reset();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Delivers a battery-changed broadcast with only the level extra and idles the main looper so
     * any registered receiver runs. It then returns the flag stored as a result.
     */
    private boolean protectAt(int level) {
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", level));
        shadowOf(Looper.getMainLooper()).idle();
        return sp.getBoolean("battery_protect");
    }

    @Test
    public void serviceReceiverTogglesProtectionUntilDestroyed() {
        ServiceController<CallFlashService> service = Robolectric.buildService(CallFlashService.class).create();
        // Level 5 sets protection and level 80 clears it. After destroy, level 5 leaves the flag
        // false, which shows the receiver no longer runs.
        assertTrue(protectAt(5));
        assertFalse(protectAt(80));
        service.destroy();
        assertFalse(protectAt(5));
    }

    @Test
    public void thresholdEdgeIsInclusive() {
        Robolectric.buildService(CallFlashService.class).create();
        assertTrue(protectAt(9));
        assertFalse(protectAt(10));
        // With 25 stored, the cut moves with it: 24 protects and 25 does not.
        sp.putInt("Power_percent", 25);
        assertTrue(protectAt(24));
        assertFalse(protectAt(25));
    }

    @Test
    public void bootStartsCallFlashService() {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedService returns the first service start recorded since the app started, so
        // the boot broadcast must have produced it.
        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull(started);
        assertEquals(CallFlashService.class.getName(), started.getComponent().getClassName());
    }
}
