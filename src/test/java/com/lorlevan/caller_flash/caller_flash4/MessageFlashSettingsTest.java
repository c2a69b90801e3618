/*
 * Exercises the SMS-flash settings screen. It checks the defaults (5 flashes, 500 ms, switch on),
 * dragging the count and frequency bars, and a preview that blinks the torch. It also checks that
 * Confirm stores count, open time and close time in SpUtils. The static helpers move, text and the
 * two preview assertions are reused by NoticeTest, whose screen uses the same view ids. setUp
 * resets stored state and records every torch switch, so the helpers can count the flashes.
 */
package com.lorlevan.caller_flash.caller_flash4;

import android.app.Activity;
import android.hardware.camera2.CameraManager;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lorlevan.caller_flash.caller_flash4.activity.MessageFlashLightActivity;
import com.lorlevan.caller_flash.caller_flash4.utils.SpUtils;
import com.lorlevan.caller_flash.caller_flash4.widget.SwitchButton;
import com.warkiz.widget.IndicatorSeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.regex.Pattern;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The SMS-flash settings screen. */
@RunWith(RobolectricTestRunner.class)
public class MessageFlashSettingsTest {
    /**
     * One entry per recorded torch switch; TestSupport.onTimes reduces these to the times the
     * torch turned on.
     */
    private List<long[]> switches;
    private CameraManager torch;
    /**
     * The same singleton the screen writes to, so the test reads back exactly what Confirm stored.
     */
    private final SpUtils sp = SpUtils.getInstance();

    @Before
    public void setUp() {
        TestSupport.reset();
        torch = TestSupport.torch();
        switches = TestSupport.recordTorch(torch);
    }

    /** Moves the bar to value as a user drag would. */
    static void move(Activity activity, int id, int value) {
        IndicatorSeekBar bar = activity.findViewById(id);
        // setProgress alone does not count as a user change. The inner SeekBar's listener is then
        // called with fromUser true, the path a real drag takes.
        bar.setProgress(value);
        // The IndicatorSeekBar wraps a platform SeekBar as its first child, and that inner bar
        // holds the change listener.
        SeekBar seek = (SeekBar) bar.getChildAt(0);
        shadowOf(seek).getOnSeekBarChangeListener().onProgressChanged(seek, seek.getProgress(), true);
    }

    /** Taps preview: it stays disabled while the torch blinks three times at 100 ms, then ends off. */
    static void assertPreviewBlinksThrice(Activity activity, CameraManager torch, List<long[]> switches) {
        TextView preview = activity.findViewById(R.id.yulan);
        long start = System.currentTimeMillis();
        preview.performClick();
        // The preview disables itself at once and is re-enabled only when the blink run ends. That
        // is what the wait below detects.
        assertFalse(preview.isEnabled());
        assertTrue(TestSupport.until(preview::isEnabled, 3000));
        long took = System.currentTimeMillis() - start;
        assertEquals(3, TestSupport.onTimes(switches).size());
        assertFalse(TestSupport.torchOn(torch));
        // The lower bound of 550 ms fails a preview that skipped its 100 ms delays. The upper
        // bound of 2500 ms leaves slack for thread scheduling.
        assertTrue("took " + took, took >= 550 && took < 2500);
    }

    /** Taps preview with an unlimited count and waits until it ends and its worker thread is gone. */
    static void assertUnlimitedPreviewEndsItsWorker(Activity activity) {
        TextView preview = activity.findViewById(R.id.yulan);
        preview.performClick();
        // A stored count of 0 means unlimited, so the wait allows 15 s for the preview to stop by
        // itself.
        assertTrue(TestSupport.until(preview::isEnabled, 15000));
        // Matches thread names beginning with the activity's class name followed by $, the form
        // Java gives nested and anonymous classes. None may remain after 2 s.
        String worker = Pattern.quote(activity.getClass().getName()) + "\\$.*";
        assertTrue(TestSupport.until(() -> !TestSupport.threadIn(worker), 2000));
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void previewBlinksChosenCountAndConfirmStoresIt() {
        Activity activity = Robolectric.buildActivity(MessageFlashLightActivity.class).setup().get();
        // Defaults on a fresh screen: count 5 with its unit suffix, interval 500ms, and the flash
        // switch on.
        assertEquals("5次", text(activity, R.id.txt_flash_count));
        assertEquals("500ms", text(activity, R.id.txt_frequency));
        assertTrue(((SwitchButton) activity.findViewById(R.id.swich_btn)).isChecked());

        move(activity, R.id.flash_count_SeekBar, 3);
        move(activity, R.id.flash_frequency_SeekBar, 100);
        assertEquals("3次", text(activity, R.id.txt_flash_count));
        assertEquals("100ms", text(activity, R.id.txt_frequency));

        assertPreviewBlinksThrice(activity, torch, switches);

        activity.findViewById(R.id.determine).performClick();
        // Confirm stores the chosen count and uses the single frequency value for both the open
        // time and the close time.
        assertEquals(3, sp.getInt("message_flash_count"));
        assertEquals(100, sp.getInt("message_flash_opentime"));
        assertEquals(100, sp.getInt("message_flash_closetime"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void confirmWithoutMovingStoresTheShownInterval() {
        Activity activity = Robolectric.buildActivity(MessageFlashLightActivity.class).setup().get();
        activity.findViewById(R.id.determine).performClick();
        // Without touching the bar, Confirm still stores the shown 500 for both times, not zero or
        // an unset value.
        assertEquals(500, sp.getInt("message_flash_opentime"));
        assertEquals(500, sp.getInt("message_flash_closetime"));
    }

    @Test
    public void reopenedScreenShowsStoredChoices() {
        sp.putBoolean("message_trun_off", true);
        // A stored count of 0 is shown as the unlimited label rather than as a number.
        sp.putInt("message_flash_count", 0);
        sp.putInt("message_flash_opentime", 100);
        Activity activity = Robolectric.buildActivity(MessageFlashLightActivity.class).setup().get();
        SwitchButton flashSwitch = activity.findViewById(R.id.swich_btn);
        assertTrue(flashSwitch.isChecked());
        assertEquals("无限", text(activity, R.id.txt_flash_count));
        assertEquals("100ms", text(activity, R.id.txt_frequency));
        flashSwitch.performClick();
        // The switch showed on because message_trun_off was stored true, and one click stores
        // false.
        assertFalse(sp.getBoolean("message_trun_off", true));
        assertUnlimitedPreviewEndsItsWorker(activity);
    }
}
