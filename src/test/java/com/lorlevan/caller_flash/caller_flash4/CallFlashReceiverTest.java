/*
 * Drives the app's receivers and listeners through telephony broadcasts and the shadow phone's
 * call state. A fake torch records every switch. Tests judge results by the number of on-switches,
 * by their timing, and by whether any receiver or listener thread is still running. setUp adds an
 * accelerometer so shake events have a sensor. tearDown ends any call and waits for flash threads,
 * so one test's switches cannot leak into the next.
 */
package com.lorlevan.caller_flash.caller_flash4;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.hardware.camera2.CameraManager;
import android.telephony.TelephonyManager;

import com.lorlevan.caller_flash.caller_flash4.bean.FlashDetailBean;
import com.lorlevan.caller_flash.caller_flash4.utils.AppRunTimeUtils;
import com.lorlevan.caller_flash.caller_flash4.utils.SpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowTelephonyManager;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import static com.lorlevan.caller_flash.caller_flash4.TestSupport.onTimes;
import static com.lorlevan.caller_flash.caller_flash4.TestSupport.recordTorch;
import static com.lorlevan.caller_flash.caller_flash4.TestSupport.run;
import static com.lorlevan.caller_flash.caller_flash4.TestSupport.torchOn;
import static com.lorlevan.caller_flash.caller_flash4.TestSupport.until;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Call flash through PhoneReceiver and the flash rules: membership, battery, run time, shake. */
@RunWith(RobolectricTestRunner.class)
public class CallFlashReceiverTest {
    /**
     * Each entry is read as {state, time}: element 0 is 1 for on and 0 for off, and element 1 is a
     * time in ms.
     */
    private List<long[]> switches;
    private Application app;
    private CameraManager camera;
    private ShadowTelephonyManager phone;
    private SpUtils sp;

    @Before
    public void setUp() {
        TestSupport.reset();
        app = RuntimeEnvironment.getApplication();
        sp = SpUtils.getInstance();
        camera = TestSupport.torch();
        switches = recordTorch(camera);
        phone = shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE));
        shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE))
                .addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
    }

    @After
    public void tearDown() {
        // Going through OFFHOOK to IDLE ends any call state the test left. The 3 s wait lets
        // running flash threads finish.
        phone.setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        phone.setCallState(TelephonyManager.CALL_STATE_IDLE);
        until(() -> !flashing(), 3000);
    }

    /** Asserts that the first blinks were on for at least open ms and off for at least close ms. */
    static void assertBlinks(List<long[]> switches, int count, long open, long close) {
        // Leading off entries are skipped, so the check starts at the first switch on.
        int first = 0;
        while (switches.get(first)[0] == 0) {
            first++;
        }
        // Entries are read in on/off pairs. For count 2, open 300 and close 100, the sequence
        // on@0, off@300, on@400, off@700 passes. The on time may be 50 ms short and the off gap 20
        // ms short, and the first blink has no gap check. The list must hold 2×count entries after
        // the first on.
        for (int i = first; i < first + 2 * count; i += 2) {
            assertEquals(1, switches.get(i)[0]);
            assertTrue(switches.get(i + 1)[1] - switches.get(i)[1] >= open - 50);
            assertTrue(i == first || switches.get(i)[1] - switches.get(i - 1)[1] >= close - 20);
        }
    }

    private int ons() {
        return onTimes(switches).size();
    }

    /** True while a flash thread of the receivers or listeners runs. */
    static boolean flashing() {
        // The pattern matches threads from the caller_flash4.receiver and caller_flash4.listener
        // packages.
        return TestSupport.threadIn(".*caller_flash4\\.(receiver|listener)\\..*");
    }

    private void stateBroadcast(String state) {
        // The broadcast is what the receiver sees. The shadow phone's call state, set separately,
        // is what any registered call-state listener sees.
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, state));
        run(50);
    }

    private void ring() {
        stateBroadcast(TelephonyManager.EXTRA_STATE_RINGING);
        // Sent after the broadcast, so a listener registered by the receiver then sees the ringing
        // state with number 10086.
        phone.setCallState(TelephonyManager.CALL_STATE_RINGING, "10086");
    }

    /** The call-state listeners registered with the phone. */
    private int listeners() throws Exception {
        // Reads the private registration map of the shadow phone by reflection, because the shadow
        // offers no count of registered listeners.
        Field registrations = phone.getClass().getDeclaredField("phoneStateRegistrations");
        registrations.setAccessible(true);
        return ((Map<?, ?>) registrations.get(phone)).size();
    }

    private void dial() {
        app.sendBroadcast(new Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, "10086"));
        run(50);
    }

    static void shake(Context context) throws InterruptedException {
        SensorManager sensors = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // A resting reading of (0, 0, 9.8) is followed 80 ms later by a sharp (40, 40, 40)
        // reading. The two events have different times and a large change between them.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[] {0, 0, 9.8f}).build());
        Thread.sleep(80);
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[] {40, 40, 40}).build());
    }

    private boolean stoppedAfter(int count) {
        // Passes only once at least count ons were seen, all flash threads have ended and the
        // torch is off, within 3 s.
        return until(() -> ons() >= count && !flashing() && !torchOn(camera), 3000);
    }

    @Test
    public void incomingCallFlashesUntilAnswered() {
        TestSupport.member();
        ring();
        assertTrue(until(() -> torchOn(camera), 3000));
        // Answering the call must switch the torch off and end the flash threads.
        phone.setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        assertTrue(stoppedAfter(1));
    }

    @Test
    public void plainFlashBlinksStoredCountAndHangUpStopsIt() {
        TestSupport.member();
        // Turns effect mode off, so the plain count, on time and gap apply: two blinks of 300 ms
        // on with 100 ms gaps.
        sp.putBoolean("effect_call_flash_trun_off", false);
        sp.putInt("flash_count", 2);
        sp.putInt("flash_open_time", 300);
        sp.putInt("flash__time", 100);
        // An idle broadcast followed by a ringing broadcast is two broadcasts. Exactly 2 ons after
        // an extra 400 ms shows only one listener ran the pattern.
        stateBroadcast(TelephonyManager.EXTRA_STATE_IDLE);
        ring();
        assertTrue(stoppedAfter(2));
        run(400);
        assertEquals("one listener for two broadcasts", 2, ons());
        assertBlinks(switches, 2, 300, 100);

        // The second ring goes through the call state only, reaching the listener already
        // registered. A count of 50 keeps it flashing until the hang-up stops it.
        phone.setCallState(TelephonyManager.CALL_STATE_IDLE);
        sp.putInt("flash_count", 50);
        phone.setCallState(TelephonyManager.CALL_STATE_RINGING, "10086");
        assertTrue(until(() -> ons() > 2, 3000));
        phone.setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertTrue(stoppedAfter(3));
    }

    @Test
    public void effectFlashPlaysOnlyTheChosenEffectsPhases() {
        TestSupport.member();
        // Effect 5 has phases of 1 and 2 blinks, 3 in total. The 3 blinks of effect 1 must not
        // play, so exactly 3 ons are expected with loop_count 1.
        phase(5, 1);
        phase(1, 3);
        phase(5, 2);
        sp.putLong("call_flash_need_id", 5L);
        sp.putInt("loop_count", 1);
        ring();
        assertTrue(stoppedAfter(3));
        run(400);
        assertEquals(3, ons());
    }

    @Test
    public void oppoFirstIdleStartsTheChosenEffectAndTheNextIdleStopsIt() {
        // With the maker reported as OPPO and both switches on, a lone idle broadcast is expected
        // to start effect 5.
        ShadowBuild.setManufacturer("OPPO");
        TestSupport.member();
        sp.putBoolean("call_flash_trun_off", true);
        sp.putBoolean("effect_call_flash_trun_off", true);
        phase(5, 3);
        sp.putLong("call_flash_need_id", 5L);
        stateBroadcast(TelephonyManager.EXTRA_STATE_IDLE);
        assertTrue(until(() -> torchOn(camera), 3000));
        // The next idle state must stop the flash. The count seen at that point must not grow
        // during a further 400 ms.
        phone.setCallState(TelephonyManager.CALL_STATE_IDLE);
        int seen = ons();
        assertTrue(stoppedAfter(seen));
        run(400);
        assertEquals(seen, ons());
    }

    /**
     * Saves one phase of an effect: count blinks of 100 ms on and 100 ms off.
     */
    private static void phase(long effect, int count) {
        FlashDetailBean bean = new FlashDetailBean();
        bean.setSelectId(effect);
        bean.setFlashCount(count);
        bean.setFlashOpenTime(100);
        bean.setFlashStopTime(100);
        bean.save();
    }

    @Test
    public void ringingFlashesOnlyForAMemberWithBatteryOkInsideTheRunTime() {
        // The first round is run without TestSupport.member, so no flash is expected.
        ring();
        run(400);
        assertEquals("non-member", 0, ons());

        phone.setCallState(TelephonyManager.CALL_STATE_IDLE);
        TestSupport.member();
        sp.putBoolean("battery_protect", true);
        ring();
        run(400);
        assertEquals("battery protection", 0, ons());

        phone.setCallState(TelephonyManager.CALL_STATE_IDLE);
        sp.putBoolean("battery_protect", false);
        // The window starts 12 hours after the current hour and lasts one hour, so it never
        // contains now. For example, at 09:xx it is 21:00 to 22:00.
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        runTime((hour + 12) % 24, 0, (hour + 13) % 24, 0);
        ring();
        run(400);
        assertEquals("outside the run time", 0, ons());

        phone.setCallState(TelephonyManager.CALL_STATE_IDLE);
        // 00:00 to 23:59 covers every minute, so the last round must flash.
        runTime(0, 0, 23, 59);
        ring();
        assertTrue(until(() -> torchOn(camera), 3000));
    }

    @Test
    public void shakeStopsTheFlashOnlyWhenShakeToStopIsOn() throws Exception {
        TestSupport.member();
        ring();
        assertTrue(until(() -> torchOn(camera), 3000));
        // With rock_mobile_trun_off unset, a shake must not stop the flash, and ons keep rising
        // past seen + 1.
        shake(app);
        int seen = ons();
        assertTrue(until(() -> ons() > seen + 1, 3000));

        // With the flag on, the next shake must end the flash, after at least seen + 2 ons.
        sp.putBoolean("rock_mobile_trun_off", true);
        shake(app);
        assertTrue(stoppedAfter(seen + 2));
    }

    @Test
    public void outgoingCallFlashesWhenSwitchedOnUntilOffHookThenIdle() throws Exception {
        TestSupport.member();
        // With wen_call_screen off, a dialled call gives no flash. Once the call has gone through
        // OFFHOOK to IDLE, no call-state listener remains on the phone.
        dial();
        run(400);
        assertEquals("outgoing switch off", 0, ons());
        phone.setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        phone.setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertEquals("an ended call leaves no listener", 0, listeners());

        sp.putBoolean("wen_call_screen", true);
        dial();
        assertTrue(until(() -> torchOn(camera), 3000));
        // Going off hook keeps the outgoing flash running, since ons still rise. Only the idle
        // state stops it.
        phone.setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        int seen = ons();
        assertTrue(until(() -> ons() > seen, 3000));
        phone.setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertTrue(stoppedAfter(seen + 1));
    }

    /**
     * Stores the start and end hour and minute, has AppRunTimeUtils.IsRunTimeApp compute
     * is_runtime_app from them and the clock, and returns the stored result.
     */
    private boolean runTime(int sh, int sm, int eh, int em) {
        sp.putInt("app_runtime_sh", sh);
        sp.putInt("app_runtime_sm", sm);
        sp.putInt("app_runtime_eh", eh);
        sp.putInt("app_runtime_em", em);
        new AppRunTimeUtils().IsRunTimeApp();
        return sp.getBoolean("is_runtime_app");
    }

    @Test
    public void runTimeWindowHasInclusiveEndsAndWrapsPastMidnight() {
        // The checks are repeated until all five run within the same clock minute, so each one
        // compares against the same now.
        while (true) {
            Calendar now = Calendar.getInstance();
            int h = now.get(Calendar.HOUR_OF_DAY);
            int m = now.get(Calendar.MINUTE);
            // next is the minute after now and last the minute before, both wrapping around 1440.
            // At 23:59, next is 00:00 and last is 23:58.
            int next = (h * 60 + m + 1) % 1440;
            int last = (h * 60 + m + 1439) % 1440;
            boolean atNow = runTime(h, m, h, m);
            boolean before = runTime(0, 0, h, m);
            // At 23:59 there is no later minute, so this check is skipped. Otherwise the window
            // runs from the next minute to 23:59; at 10:59 that is 11:00, via (59 + 1) / 60 = 1.
            boolean after = h * 60 + m < 1439 && runTime(h + (m + 1) / 60, (m + 1) % 60, 23, 59);
            // At 10:30, wrapped runs 10:31 to 10:30 past midnight and must include now. wrappedOut
            // runs 10:31 to 10:29 and must exclude only now.
            boolean wrapped = runTime(next / 60, next % 60, h, m);
            boolean wrappedOut = runTime(next / 60, next % 60, last / 60, last % 60);
            if (Calendar.getInstance().get(Calendar.MINUTE) == m) {
                // Windows that start or end on now must include it, so both ends are inclusive. A
                // window that wraps past midnight counts as the minutes from its start to its end.
                assertTrue(atNow && before && wrapped);
                assertFalse(after || wrappedOut);
                return;
            }
        }
    }
}
