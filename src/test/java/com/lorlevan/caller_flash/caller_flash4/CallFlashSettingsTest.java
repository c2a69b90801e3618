/*
 * Drives the call-flash settings screen under Robolectric: its two switches, the count, loop and
 * flash-time dialogs, the link to the effects list, and how values already in SpUtils appear on a
 * fresh screen. Each test starts from TestSupport.reset(). Dialogs are opened by clicking their
 * rows and fetched with ShadowDialog.getLatestDialog(). Their bars are set with move, and after
 * confirming, the test checks both the stored preference and the label on the screen. The torch
 * test waits through TestSupport.until for a real blink before confirming.
 */
package com.lorlevan.caller_flash.caller_flash4;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.hardware.camera2.CameraManager;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lorlevan.caller_flash.caller_flash4.activity.CallFlashActivity;
import com.lorlevan.caller_flash.caller_flash4.activity.ScintillationEffectActivity;
import com.lorlevan.caller_flash.caller_flash4.utils.SpUtils;
import com.lorlevan.caller_flash.caller_flash4.widget.SwitchButton;
import com.warkiz.widget.IndicatorSeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The call-flash settings screen and its dialogs. */
@RunWith(RobolectricTestRunner.class)
public class CallFlashSettingsTest {

    @Before
    public void reset() {
        TestSupport.reset();
    }

    /**
     * Sets an IndicatorSeekBar inside a dialog to a position. Its first child is the inner
     * SeekBar, and after setProgress the registered listener is called again with fromUser true,
     * as a drag would report it. EffectsTest uses this helper as well.
     */
    static void move(Dialog dialog, int barId, int position) {
        SeekBar bar = (SeekBar) ((IndicatorSeekBar) dialog.findViewById(barId)).getChildAt(0);
        bar.setProgress(position);
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, position, true);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void settingsAreStoredAndEffectNameShownOnReturn() {
        ActivityController<CallFlashActivity> controller =
                Robolectric.buildActivity(CallFlashActivity.class, new Intent()).setup();
        CallFlashActivity activity = controller.get();
        SpUtils sp = SpUtils.getInstance();

        SwitchButton flash = activity.findViewById(R.id.swichBtn);
        SwitchButton effect = activity.findViewById(R.id.swichEffectBtn);
        flash.performClick();
        effect.performClick();
        // The default passed to getBoolean is the opposite of the switch state, so this check
        // fails unless the click actually wrote the key.
        assertEquals(flash.isChecked(), sp.getBoolean("call_flash_trun_off", !flash.isChecked()));
        assertEquals(effect.isChecked(), sp.getBoolean("effect_call_flash_trun_off", !effect.isChecked()));

        activity.findViewById(R.id.rv_flash_count).performClick();
        Dialog count = ShadowDialog.getLatestDialog();
        count.findViewById(R.id.radio1).performClick();
        // Bar position 6 is stored and shown as 7, one more than the position; the loop dialog
        // below maps position 2 to 3 the same way.
        move(count, R.id.flash_count_SeekBar, 6);
        count.findViewById(R.id.queding).performClick();
        assertEquals(7, sp.getInt("flash_count"));
        assertEquals("7次", text(activity, R.id.txt_flash_count));

        activity.findViewById(R.id.rv_flash_loop_count).performClick();
        Dialog loop = ShadowDialog.getLatestDialog();
        loop.findViewById(R.id.radio1).performClick();
        move(loop, R.id.flash_count_SeekBar, 2);
        loop.findViewById(R.id.queding).performClick();
        assertEquals(3, sp.getInt("loop_count"));
        assertEquals("3次", text(activity, R.id.txt_loop_count));

        activity.findViewById(R.id.rv_flash_texiao).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ScintillationEffectActivity.class.getName(), next.getComponent().getClassName());

        // The name is written straight into SpUtils instead of being chosen on the effects screen;
        // pausing and resuming then shows that the label is read again on resume.
        sp.putString("effectName", "默认特效2");
        controller.pause().resume();
        assertEquals("默认特效2", text(activity, R.id.txt_texiao));
    }

    @Test
    public void timeDialogPreviewBlinksTorchAndConfirmStoresTimes() throws Exception {
        CameraManager torch = TestSupport.torch();
        // Turning the torch off first means the first wait below can only pass once the preview
        // itself switches it on.
        torch.setTorchMode("0", false);
        ActivityController<CallFlashActivity> controller =
                Robolectric.buildActivity(CallFlashActivity.class, new Intent()).setup();
        CallFlashActivity activity = controller.get();

        activity.findViewById(R.id.rv_flash_frequency).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Each stored time is the bar position plus 100: open 200 becomes 300 and close 300
        // becomes 400, and the label shows only the open time.
        move(dialog, R.id.openSeekBar, 200);
        move(dialog, R.id.closeSeekBar, 300);
        dialog.findViewById(R.id.yulan).performClick();
        assertTrue(TestSupport.until(() -> TestSupport.torchOn(torch), 3000));
        assertTrue(TestSupport.until(() -> !TestSupport.torchOn(torch), 3000));

        dialog.findViewById(R.id.queding).performClick();
        assertEquals(300, SpUtils.getInstance().getInt("flash_open_time"));
        assertEquals(400, SpUtils.getInstance().getInt("flash__time"));
        assertEquals("300ms", text(activity, R.id.txt_frequency));
        controller.destroy();
    }

    @Test
    public void storedSettingsShownOnNextVisit() {
        SpUtils sp = SpUtils.getInstance();
        sp.putBoolean("call_flash_trun_off", true);
        sp.putBoolean("effect_call_flash_trun_off", false);
        // A stored flash count of 0 is shown as the unlimited label instead of a number.
        sp.putInt("flash_count", 0);
        sp.putInt("loop_count", 4);
        sp.putInt("flash_open_time", 700);
        CallFlashActivity activity = Robolectric.buildActivity(CallFlashActivity.class, new Intent()).setup().get();

        assertTrue(((SwitchButton) activity.findViewById(R.id.swichBtn)).isChecked());
        assertFalse(((SwitchButton) activity.findViewById(R.id.swichEffectBtn)).isChecked());
        assertEquals("无限", text(activity, R.id.txt_flash_count));
        assertEquals("4次", text(activity, R.id.txt_loop_count));
        assertEquals("700ms", text(activity, R.id.txt_frequency));
        // No effect name is written in this test, so the label shows the first default effect's
        // name.
        assertEquals("默认特效1", text(activity, R.id.txt_texiao));
    }
}
