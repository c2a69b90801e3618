/*
 * Sends SMS-received broadcasts under Robolectric and checks the torch blinks recorded on camera
 * "0". Each test resets shared state, records torch switches, adds an accelerometer, then
 * broadcasts and runs the main looper in real-time steps. The blink count and the on and off times
 * come from preference keys written before the broadcast. Membership and the message switch gate
 * the flash, and a shake ends it when the shake-to-stop key is set.
 */
package com.lorlevan.caller_flash.caller_flash4;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.hardware.camera2.CameraManager;
import android.provider.Telephony;

import com.lorlevan.caller_flash.caller_flash4.utils.SpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSensor;

import java.util.List;

import static com.lorlevan.caller_flash.caller_flash4.CallFlashReceiverTest.assertBlinks;
import static com.lorlevan.caller_flash.caller_flash4.CallFlashReceiverTest.flashing;
import static com.lorlevan.caller_flash.caller_flash4.CallFlashReceiverTest.shake;
import static com.lorlevan.caller_flash.caller_flash4.TestSupport.run;
import static com.lorlevan.caller_flash.caller_flash4.TestSupport.torchOn;
import static com.lorlevan.caller_flash.caller_flash4.TestSupport.until;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** SMSBrodCastReceiver blinks the torch on an incoming SMS. */
@RunWith(RobolectricTestRunner.class)
public class SmsFlashTest {
    /**
     * Torch switches as {1 on / 0 off, wall-clock ms}, appended by the main-looper callback; one
     * full blink adds two entries.
     */
    private List<long[]> switches;
    private Application app;
    private CameraManager camera;
    private SpUtils sp;

    @Before
    public void setUp() {
        TestSupport.reset();
        app = RuntimeEnvironment.getApplication();
        sp = SpUtils.getInstance();
        camera = TestSupport.torch();
        switches = TestSupport.recordTorch(camera);
        // Gives the sensor service an accelerometer for the shake test's events.
        shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE))
                .addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
    }

    @After
    public void tearDown() {
        // Waits up to 5 s for any blink loop to end, so it cannot toggle the torch while the next
        // test records.
        until(() -> !flashing(), 5000);
    }

    private int ons() {
        return TestSupport.onTimes(switches).size();
    }

    private void sms() {
        app.sendBroadcast(new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION));
        // Runs the looper 50 ms so the broadcast is delivered before the caller starts waiting.
        run(50);
    }

    @Test
    public void smsBlinksTheStoredCountWithTheStoredTimes() {
        TestSupport.member();
        sp.putInt("message_flash_count", 3);
        sp.putInt("message_flash_opentime", 300);
        sp.putInt("message_flash_closetime", 100);
        sms();
        assertTrue(until(() -> ons() == 3 && !flashing() && !torchOn(camera), 3000));
        // Three blinks that end with the torch off give 3 on plus 3 off switches, 6 entries.
        assertEquals(6, switches.size());
        assertBlinks(switches, 3, 300, 100);
    }

    @Test
    public void smsFlashNeedsMembershipAndTheMessageSwitch() {
        // member() has not been called yet, so this first broadcast checks the non-member case;
        // the 400 ms wait gives any blink time to show.
        sms();
        run(400);
        assertEquals("non-member", 0, ons());

        TestSupport.member();
        sp.putBoolean("message_trun_off", false);
        sms();
        run(400);
        assertEquals("message flash off", 0, ons());
    }

    @Test
    public void shakeStopsTheSmsFlashWhenShakeToStopIsOn() throws Exception {
        TestSupport.member();
        sp.putBoolean("rock_mobile_trun_off", true);
        // 20 blinks of 200 + 200 ms would take about 8 s, so the torch is still blinking when the
        // shake arrives, and the 2 s bound shows the shake ended it early.
        sp.putInt("message_flash_count", 20);
        sp.putInt("message_flash_opentime", 200);
        sp.putInt("message_flash_closetime", 200);
        sms();
        assertTrue(until(() -> torchOn(camera), 3000));
        shake(app);
        assertTrue(until(() -> !flashing() && !torchOn(camera), 2000));
    }
}
