/*
 * Drives MainActivity under Robolectric against the local test server from TestSupport. On start
 * the screen requests app/news, and it opens VIPActivity for a non-member unless an update or
 * self-start dialog is shown first. Other tests check that only ads stored at position 323 reach
 * the banner and that each tile opens its screen or asks for permission or accessibility. They
 * also check that Back exits only on a second press and that the notification guide closes on tap.
 * The helpers opened and click read started activities from the application shadow into the shared
 * field next.
 */
package com.lorlevan.caller_flash.caller_flash4;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;

import com.google.gson.Gson;
import com.lorlevan.caller_flash.caller_flash4.activity.AboutActivity;
import com.lorlevan.caller_flash.caller_flash4.activity.CallFlashActivity;
import com.lorlevan.caller_flash.caller_flash4.activity.MainActivity;
import com.lorlevan.caller_flash.caller_flash4.activity.MessageFlashLightActivity;
import com.lorlevan.caller_flash.caller_flash4.activity.NoticeActivity;
import com.lorlevan.caller_flash.caller_flash4.activity.NotificationBootPageActivity;
import com.lorlevan.caller_flash.caller_flash4.activity.SettingActivity;
import com.lorlevan.caller_flash.caller_flash4.activity.VIPActivity;
import com.lorlevan.caller_flash.caller_flash4.bean.Ads;
import com.lorlevan.caller_flash.caller_flash4.bean.Vip;
import com.lorlevan.caller_flash.caller_flash4.receiver.BootBroadcastReceiver;
import com.lorlevan.caller_flash.caller_flash4.service.NotificationService;
import com.lorlevan.caller_flash.caller_flash4.widget.DialogDownLoadAPK;
import com.lorlevan.caller_flash.caller_flash4.widget.DialogPermissionBoot;
import com.lorlevan.caller_flash.caller_flash4.widget.HintDialog;
import com.youth.banner.Banner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import static com.lorlevan.caller_flash.caller_flash4.TestSupport.server;
import static com.lorlevan.caller_flash.caller_flash4.TestSupport.until;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** MainActivity's banner, news check, tiles and Back; the notification guide. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Application whose shadow records every activity start the tests inspect.
     */
    private Application app;
    /**
     * A field rather than a local because the lambda in opened assigns it, which Java does not
     * allow for a local variable.
     */
    private Intent next;

    @Before
    public void setUp() {
        TestSupport.reset();
        // server() is touched before any activity is built, so MainActivity's first request has
        // somewhere to go.
        server();
        app = RuntimeEnvironment.getApplication();
    }

    private MainActivity startMain() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * A saved Vip with isout true is the state these tests use for a non-member, the case that
     * leads to VIPActivity.
     */
    private void nonMember() {
        Vip vip = new Vip();
        vip.setIsout(true);
        vip.save();
    }

    /**
     * Waits up to ms for any activity start, then compares its class name with cls. It returns
     * false if nothing started in time or if the first start was a different screen.
     */
    private boolean opened(Class<?> cls, long ms) {
        return until(() -> (next = shadowOf(app).getNextStartedActivity()) != null, ms)
                && cls.getName().equals(next.getComponent().getClassName());
    }

    /**
     * Returns the class name of an activity started synchronously by the click, or null.
     * getNextStartedActivity removes the intent from the shadow's queue, so each call sees only
     * new starts.
     */
    private String click(MainActivity main, int id) {
        main.findViewById(id).performClick();
        next = shadowOf(app).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void homeAsksNewsAndSendsNonMemberToVip() {
        nonMember();
        // The app/news count is taken before start, so the check is exactly one more request
        // whatever earlier tests sent to the same server.
        int news = Collections.frequency(server().requests(), "app/news");
        startMain();
        assertTrue(opened(VIPActivity.class, 5000));
        assertEquals(news + 1, Collections.frequency(server().requests(), "app/news"));
    }

    @Test
    public void memberGetsNoVipPrompt() {
        TestSupport.member();
        int news = Collections.frequency(server().requests(), "app/news");
        startMain();
        // After the news request lands, 500 ms more are run so that a late VIP start would have
        // had time to show before asserting none.
        assertTrue(until(() -> Collections.frequency(server().requests(), "app/news") > news, 5000));
        TestSupport.run(500);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void bannerShowsStoredAdsAt323() {
        Gson gson = new Gson();
        // Of the three ads, only the two stored at pos 323 should reach the banner; the one at 322
        // is a decoy.
        gson.fromJson("{pos:'322',img:'a.png'}", Ads.class).save();
        gson.fromJson("{pos:'323',img:'b.png'}", Ads.class).save();
        gson.fromJson("{pos:'323',img:'c.png'}", Ads.class).save();
        Banner banner = startMain().findViewById(R.id.banner);
        // The banner's first child is its ViewPager, and an adapter count of 2 matches the two ads
        // at 323.
        assertEquals(2, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());
    }

    @Test
    public void newerVersionShowsDownloadDialog() {
        nonMember();
        // A versioncode of 99 on the server's newest object makes the server report a newer build.
        // The finally block restores 1 so later tests on the shared server see no update.
        server().config().getAsJsonObject("newest").addProperty("versioncode", 99);
        try {
            startMain();
            assertTrue(until(() -> ShadowDialog.getLatestDialog() instanceof DialogDownLoadAPK, 5000));
        } finally {
            server().config().getAsJsonObject("newest").addProperty("versioncode", 1);
        }
        // While the download dialog is up, MainActivity has not moved on to VIPActivity.
        assertNull(shadowOf(app).getNextStartedActivity());
        ShadowDialog.getLatestDialog().findViewById(R.id.download_button).performClick();
        next = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        // The download button opens an ACTION_VIEW intent whose data ends in download/app.apk.
        // Running 300 ms afterwards shows that nothing else is started.
        assertTrue(next.getDataString().endsWith("download/app.apk"));
        TestSupport.run(300);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void knownMakerGetsSelfStartPromptOnce() {
        nonMember();
        // The manufacturer value selects the self-start prompt path in MainActivity.
        ShadowBuild.setManufacturer("Xiaomi");
        startMain();
        assertTrue(until(() -> ShadowDialog.getLatestDialog() instanceof DialogPermissionBoot, 5000));
        assertNull(shadowOf(app).getNextStartedActivity());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_setting).performClick();
        next = shadowOf(app).getNextStartedActivity();
        // The dialog's setting button opens the maker's security package and leaves
        // BootBroadcastReceiver enabled in the package manager.
        assertEquals("com.miui.securitycenter", next.getComponent().getPackageName());
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, app.getPackageManager()
                .getComponentEnabledSetting(new ComponentName(app, BootBroadcastReceiver.class)));

        // On a second start the same dialog instance stays the latest one, so no new prompt was
        // built, and the non-member goes straight to VIPActivity.
        Dialog boot = ShadowDialog.getLatestDialog();
        startMain();
        assertTrue(opened(VIPActivity.class, 5000));
        assertSame(boot, ShadowDialog.getLatestDialog());
    }

    @Test
    public void tilesOpenTheirScreens() {
        MainActivity main = startMain();
        assertEquals(CallFlashActivity.class.getName(), click(main, R.id.phone_flash));
        assertEquals(SettingActivity.class.getName(), click(main, R.id.set_flash));
        assertEquals(VIPActivity.class.getName(), click(main, R.id.my_vip));
        assertEquals(AboutActivity.class.getName(), click(main, R.id.about_us));

        main.findViewById(R.id.sms_flash).performClick();
        // Without SMS permissions the tile asks for them with request code 110 instead of opening
        // a screen. Queued starts are then cleared, so the next click's result stands alone.
        assertEquals(110, shadowOf(main).getLastRequestedPermission().requestCode);
        shadowOf(app).clearNextStartedActivities();
        shadowOf(app).grantPermissions(Manifest.permission.READ_SMS, Manifest.permission.RECEIVE_SMS);
        assertEquals(MessageFlashLightActivity.class.getName(), click(main, R.id.sms_flash));
    }

    @Test
    public void noticeTileNeedsAccessibility() {
        MainActivity main = startMain();
        // With accessibility off, the notice tile starts nothing and shows a HintDialog. Its
        // confirm button opens the accessibility settings.
        assertNull(click(main, R.id.notice_flash));
        Dialog hint = ShadowDialog.getLatestDialog();
        assertTrue(hint instanceof HintDialog && hint.isShowing());
        hint.findViewById(R.id.queding).performClick();
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());

        // Listing NotificationService's flattened component among the enabled services and setting
        // ACCESSIBILITY_ENABLED to 1 is what lets the tile open NoticeActivity.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                new ComponentName(app, NotificationService.class).flattenToString());
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 1);
        assertEquals(NoticeActivity.class.getName(), click(main, R.id.notice_flash));
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        MainActivity main = startMain();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // Both presses run back to back, well inside the two-second window: the first only arms
        // the exit, and the second finishes the activity.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }

    @Test
    public void notificationGuideClosesOnTap() {
        NotificationBootPageActivity guide = Robolectric.buildActivity(NotificationBootPageActivity.class).setup().get();
        assertFalse(guide.isFinishing());
        // A tap anywhere on rv_parent finishes the guide.
        guide.findViewById(R.id.rv_parent).performClick();
        assertTrue(guide.isFinishing());
    }
}
