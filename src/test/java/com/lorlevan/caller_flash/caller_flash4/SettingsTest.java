/*
 * Tests SettingActivity and the About screen. The settings checks cover the flashlight switch
 * driving the torch, three switches stored under their keys and read back on reopen, and the
 * battery-threshold dialog. They also cover the run-time dialog, which stores its window as
 * display text, four ints and two compact hhmm strings. pickRuntime opens the run-time dialog and
 * sets up to four wheels in the order start hour, start minute, end hour, end minute. It then
 * confirms and returns the text the screen shows. Every test starts from TestSupport.reset.
 */
package com.lorlevan.caller_flash.caller_flash4;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.hardware.camera2.CameraManager;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lorlevan.caller_flash.caller_flash4.activity.AboutActivity;
import com.lorlevan.caller_flash.caller_flash4.activity.HelpActivity;
import com.lorlevan.caller_flash.caller_flash4.activity.SettingActivity;
import com.lorlevan.caller_flash.caller_flash4.activity.SuggestListActivity;
import com.lorlevan.caller_flash.caller_flash4.utils.SpUtils;
import com.lorlevan.caller_flash.caller_flash4.widget.SwitchButton;
import com.wx.wheelview.widget.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Settings screen, its run-time padding rule, and the About screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private final SpUtils sp = SpUtils.getInstance();

    @Before
    public void setUp() {
        TestSupport.reset();
    }

    private SettingActivity open() {
        return Robolectric.buildActivity(SettingActivity.class, new Intent()).setup().get();
    }

    private String text(SettingActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Wheels beyond the given values are left untouched. With no values, the dialog's own starting
     * selection is confirmed.
     */
    private String pickRuntime(SettingActivity a, int... values) {
        a.findViewById(R.id.rv_runtime).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        int[] wheels = {R.id.start_wheelview_hour, R.id.start_wheelview_mniute,
                R.id.end_wheelview_hour, R.id.end_wheelview_mniute};
        for (int i = 0; i < values.length; i++) {
            ((WheelView<?>) d.findViewById(wheels[i])).setSelection(values[i]);
        }
        // The confirm button both stores the window and closes the dialog, which the next line
        // checks.
        d.findViewById(R.id.queding).performClick();
        assertFalse(d.isShowing());
        return text(a, R.id.txt_runtime);
    }

    @Test
    public void flashlightSwitchTurnsTorchOnAndOff() {
        CameraManager manager = TestSupport.torch();
        SettingActivity a = open();
        a.findViewById(R.id.swich_flashlight).performClick();
        // Each click flips both the torch and the stored flash_light flag, so two clicks leave
        // both off.
        assertTrue(TestSupport.torchOn(manager));
        assertTrue(sp.getBoolean("flash_light"));
        a.findViewById(R.id.swich_flashlight).performClick();
        assertFalse(TestSupport.torchOn(manager));
        assertFalse(sp.getBoolean("flash_light"));
    }

    @Test
    public void switchesStoreTheirKeysAndShowThemAgain() {
        SettingActivity a = open();
        a.findViewById(R.id.swich_rock_mobile).performClick();
        a.findViewById(R.id.swich_no_light).performClick();
        a.findViewById(R.id.swich_wencall).performClick();
        // One click on each switch stores true under its key, and a second click on wencall stores
        // false.
        assertTrue(sp.getBoolean("rock_mobile_trun_off"));
        assertTrue(sp.getBoolean("light_screen_trun_off"));
        assertTrue(sp.getBoolean("wen_call_screen"));
        a.findViewById(R.id.swich_wencall).performClick();
        assertFalse(sp.getBoolean("wen_call_screen"));
        // A fresh screen reads the stored flags back into its switches.
        SettingActivity again = open();
        assertTrue(((SwitchButton) again.findViewById(R.id.swich_rock_mobile)).isChecked());
        assertFalse(((SwitchButton) again.findViewById(R.id.swich_wencall)).isChecked());
    }

    @Test
    public void runtimeDialogStoresWindowAsTextAndInts() {
        SettingActivity a = open();
        assertEquals("00:00-23:59", text(a, R.id.txt_runtime));
        // Picking 8, 5, 17 and 30 gives "08:05-17:30" as text, the four ints 8, 5, 17 and 30, and
        // the compact strings "0805" and "1730".
        assertEquals("08:05-17:30", pickRuntime(a, 8, 5, 17, 30));
        assertEquals("08:05-17:30", sp.getString("app_runtime"));
        assertEquals(8, sp.getInt("app_runtime_sh", -1));
        assertEquals(5, sp.getInt("app_runtime_sm", -1));
        assertEquals(17, sp.getInt("app_runtime_eh", -1));
        assertEquals(30, sp.getInt("app_runtime_em", -1));
        assertEquals("0805", sp.getString("start_flash_time"));
        assertEquals("1730", sp.getString("end_flash_time"));
        assertEquals("08:05-17:30", text(open(), R.id.txt_runtime));
    }

    @Test
    public void runtimePaddingPadsSingleDigitsOnly() {
        SettingActivity a = open();
        // Single digits gain a leading zero (0 becomes "00", 9 becomes "09"), while 10 stays "10".
        // The stored int keeps 10.
        assertEquals("00:09-10:00", pickRuntime(a, 0, 9, 10, 0));
        assertEquals(10, sp.getInt("app_runtime_eh", -1));
        // Reopening the dialog starts at 00:00 and 23:59 rather than at the last pick, so
        // confirming untouched stores 23 and 59.
        assertEquals("00:00-23:59", pickRuntime(a));
        assertEquals(23, sp.getInt("app_runtime_eh", -1));
        assertEquals(59, sp.getInt("app_runtime_em", -1));
    }

    @Test
    public void batteryDialogStoresThreshold() {
        SettingActivity a = open();
        assertEquals("10%", text(a, R.id.txt_battery_percent));
        a.findViewById(R.id.rv_batteryProtect).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        SeekBar bar = (SeekBar) ((FrameLayout) d.findViewById(R.id.powerSeekBar)).getChildAt(0);
        // setProgress alone is not a user change, so the listener is also called with fromUser
        // true. Progress 20 is shown as "25%".
        bar.setProgress(20);
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 20, true);
        assertEquals("25%", ((TextView) d.findViewById(R.id.power_num)).getText().toString());
        d.findViewById(R.id.queding).performClick();
        // Confirm copies the shown 25 to the screen label and to Power_percent.
        assertEquals("25%", text(a, R.id.txt_battery_percent));
        assertEquals(25, sp.getInt("Power_percent", -1));

        a.findViewById(R.id.rv_batteryProtect).performClick();
        d = ShadowDialog.getLatestDialog();
        // Cancel closes the dialog and leaves the stored 25 as it was.
        d.findViewById(R.id.quxiao).performClick();
        assertFalse(d.isShowing());
        assertEquals(25, sp.getInt("Power_percent", -1));
    }

    @Test
    public void aboutShowsNameAndVersionAndOpensHelpAndFeedback() {
        Application app = RuntimeEnvironment.getApplication();
        AboutActivity a = Robolectric.buildActivity(AboutActivity.class, new Intent()).setup().get();
        // The name and version labels are compared as literal strings.
        assertEquals("来电闪光灯", ((TextView) a.findViewById(R.id.txt_app_name)).getText().toString());
        assertEquals("版本号：1.0", ((TextView) a.findViewById(R.id.txt_version)).getText().toString());
        // The help row opens HelpActivity and the feedback row opens SuggestListActivity. Each
        // row's start is read straight after its click.
        a.findViewById(R.id.rv_help).performClick();
        assertEquals(HelpActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        a.findViewById(R.id.rv_feedback).performClick();
        assertEquals(SuggestListActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
