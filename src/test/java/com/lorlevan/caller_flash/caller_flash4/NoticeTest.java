/*
 * Tests the notification-flash feature across NoticeActivity, AppListActivity and
 * NotificationService. On the first visit, NoticeActivity scans launcher apps into CommLockInfo
 * rows behind a loading dialog. Its count and frequency preview and its Confirm step store values
 * under SpUtils keys. AppListActivity's per-app switches edit the rows, and NoticeActivity
 * recounts them on resume. NotificationService flashes the torch when a notification event arrives
 * from a selected app. The CommLockInfo rows saved through app and the SpUtils values are the
 * state all three read, and storing lock_is_init_db true skips the first-visit scan.
 */
package com.lorlevan.caller_flash.caller_flash4;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.hardware.camera2.CameraManager;
import android.support.v7.widget.RecyclerView;
import android.view.accessibility.AccessibilityEvent;
import android.widget.Switch;
import android.widget.TextView;

import com.android.tu.loadingdialog.LoadingDailog;
import com.lorlevan.caller_flash.caller_flash4.activity.AppListActivity;
import com.lorlevan.caller_flash.caller_flash4.activity.NoticeActivity;
import com.lorlevan.caller_flash.caller_flash4.adapter.AppListAdapter;
import com.lorlevan.caller_flash.caller_flash4.bean.CommLockInfo;
import com.lorlevan.caller_flash.caller_flash4.service.NotificationService;
import com.lorlevan.caller_flash.caller_flash4.utils.SpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static com.lorlevan.caller_flash.caller_flash4.MessageFlashSettingsTest.assertPreviewBlinksThrice;
import static com.lorlevan.caller_flash.caller_flash4.MessageFlashSettingsTest.assertUnlimitedPreviewEndsItsWorker;
import static com.lorlevan.caller_flash.caller_flash4.MessageFlashSettingsTest.move;
import static com.lorlevan.caller_flash.caller_flash4.MessageFlashSettingsTest.text;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Notification-flash settings, the app list and NotificationService. */
@RunWith(RobolectricTestRunner.class)
public class NoticeTest {
    /**
     * Torch switch records, as in MessageFlashSettingsTest; reset per test in setUp.
     */
    private List<long[]> switches;
    private CameraManager torch;
    private final SpUtils sp = SpUtils.getInstance();

    @Before
    public void setUp() {
        TestSupport.reset();
        torch = TestSupport.torch();
        switches = TestSupport.recordTorch(torch);
    }

    /**
     * The value passed as chosen goes into both isLocked and isSetUnLock. Across these tests, a
     * row with isSetUnLock 0 is the selected one: its switch shows checked, it adds to
     * txt_listsize, and its notifications flash.
     */
    private static CommLockInfo app(String pkg, String name, int current, int chosen) {
        CommLockInfo info = new CommLockInfo();
        info.setPackageName(pkg);
        info.setAppName(name);
        info.setCurrent(current);
        info.setIsLocked(chosen);
        info.setIsSetUnLock(chosen);
        info.save();
        return info;
    }

    /**
     * Linear scan of every stored row. Returns the first row with this package, or null when there
     * is none.
     */
    private static CommLockInfo stored(String pkg) {
        for (CommLockInfo info : DataSupport.findAll(CommLockInfo.class)) {
            if (pkg.equals(info.getPackageName())) {
                return info;
            }
        }
        return null;
    }

    @Test
    public void firstVisitStoresLauncherAppsAndRowOpensAppList() {
        ApplicationInfo ai = new ApplicationInfo();
        ai.packageName = "com.tencent.mm";
        ai.nonLocalizedLabel = "微信";
        PackageInfo pi = new PackageInfo();
        pi.packageName = ai.packageName;
        pi.applicationInfo = ai;
        // Installs one package and a MAIN/LAUNCHER resolve entry for it, so the first-visit scan
        // finds it with its label.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(pi);
        ResolveInfo ri = new ResolveInfo();
        ri.activityInfo = new ActivityInfo();
        ri.activityInfo.packageName = ai.packageName;
        ri.activityInfo.name = "com.tencent.mm.ui.LauncherUI";
        ri.activityInfo.applicationInfo = ai;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), ri);

        Activity activity = Robolectric.buildActivity(NoticeActivity.class).setup().get();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof LoadingDailog);
        // The loading dialog covers the scan. It must close within 3 s, and the stored rows are
        // read only after that.
        assertTrue(TestSupport.until(() -> !loading.isShowing(), 3000));

        CommLockInfo wechat = stored("com.tencent.mm");
        assertEquals("微信", wechat.getAppName());
        // The scan stored the label, current 1000 and isSetUnLock 1. With isSetUnLock 1 the row is
        // not selected, so the count shown is "0".
        assertEquals(1000, wechat.getCurrent());
        assertEquals(1, wechat.getIsSetUnLock());
        assertTrue(sp.getBoolean("lock_is_init_db"));
        assertEquals("0", text(activity, R.id.txt_listsize));

        activity.findViewById(R.id.rv_flash_loop_count).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AppListActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void previewBlinksChosenCountAndConfirmStoresIt() {
        sp.putBoolean("lock_is_init_db", true);
        Activity activity = Robolectric.buildActivity(NoticeActivity.class).setup().get();
        // The count defaults to 2 here. The switch starts off, since one click stores
        // notification_trun_off true.
        assertEquals("2次", text(activity, R.id.txt_flash_count));
        activity.findViewById(R.id.swichBtn).performClick();
        assertTrue(sp.getBoolean("notification_trun_off"));

        move(activity, R.id.flash_count_SeekBar, 3);
        move(activity, R.id.flash_frequency_SeekBar, 100);
        assertEquals("100ms", text(activity, R.id.txt_frequency));
        assertPreviewBlinksThrice(activity, torch, switches);

        activity.findViewById(R.id.determine).performClick();
        assertEquals(3, sp.getInt("notificantion_flashcount"));
        assertEquals(100, sp.getInt("nofificaion_opentime"));
        assertEquals(100, sp.getInt("nofificaion_closetime"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void unlimitedPreviewEndsItsWorkerAndConfirmKeepsStoredInterval() {
        sp.putBoolean("lock_is_init_db", true);
        // A count of 0 runs the unlimited preview. The stored 100 ms open time is shown, and
        // Confirm without moving the bar keeps 100 for both times.
        sp.putInt("notificantion_flashcount", 0);
        sp.putInt("nofificaion_opentime", 100);
        Activity activity = Robolectric.buildActivity(NoticeActivity.class).setup().get();
        assertEquals("100ms", text(activity, R.id.txt_frequency));
        assertUnlimitedPreviewEndsItsWorker(activity);
        activity.findViewById(R.id.determine).performClick();
        assertEquals(100, sp.getInt("nofificaion_opentime"));
        assertEquals(100, sp.getInt("nofificaion_closetime"));
    }

    @Test
    public void reboundAppRowReportsNoSwitchChange() {
        app("org.alpha", "Alpha", 0, 1);
        app("com.tencent.mm", "微信", 1000, 0);
        Activity list = Robolectric.buildActivity(AppListActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.rv_applist);
        AppListAdapter adapter = (AppListAdapter) rows.getAdapter();
        List<Long> reported = new ArrayList<>();
        // Only real switch changes should reach this listener. Rebinding rows after the reversal
        // must add nothing.
        adapter.setSwitchChangedListener((checked, current, id, position) -> reported.add(id));
        Collections.reverse(adapter.getData());
        adapter.notifyDataSetChanged();
        // Measuring and laying out give the RecyclerView real child views, which getChildAt needs
        // once the data is reversed.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 2000);
        // After the reversal Alpha is in the first row. Binding it set the switch state without
        // reporting, while the click below reports once.
        assertEquals("Alpha", ((TextView) rows.getChildAt(0).findViewById(R.id.txt_icon_name)).getText());
        assertTrue(reported.isEmpty());
        rows.getChildAt(0).findViewById(R.id.swicth_trun_on).performClick();
        assertEquals(1, reported.size());
    }

    @Test
    public void appListSwitchesStoreChoiceAndNoticeCountFollows() {
        sp.putBoolean("lock_is_init_db", true);
        app("org.alpha", "Alpha", 0, 1);
        app("com.tencent.mm", "微信", 1000, 0);
        ActivityController<NoticeActivity> notice = Robolectric.buildActivity(NoticeActivity.class).setup();
        // With lock_is_init_db true no loading dialog appears. Only the row with isSetUnLock 0
        // counts, so "1" is shown.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("1", text(notice.get(), R.id.txt_listsize));

        Activity list = Robolectric.buildActivity(AppListActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.rv_applist);
        assertEquals(2, rows.getChildCount());
        // The row with current 1000 is listed first even though it was saved second.
        assertEquals("微信", ((TextView) rows.getChildAt(0).findViewById(R.id.txt_icon_name)).getText());
        Switch wechat = rows.getChildAt(0).findViewById(R.id.swicth_trun_on);
        Switch alpha = rows.getChildAt(1).findViewById(R.id.swicth_trun_on);
        assertTrue(wechat.isChecked());
        assertFalse(alpha.isChecked());

        alpha.performClick();
        wechat.performClick();
        // Each click flips the row: Alpha goes from 1 to 0 in both flags, and the other row goes
        // from 0 to 1.
        assertEquals(0, stored("org.alpha").getIsSetUnLock());
        assertEquals(0, stored("org.alpha").getIsLocked());
        assertEquals(1, stored("com.tencent.mm").getIsSetUnLock());

        // pause and resume make NoticeActivity recount from storage. One row is still at 0, then a
        // second Alpha click leaves none.
        notice.pause().resume();
        assertEquals("1", text(notice.get(), R.id.txt_listsize));
        alpha.performClick();
        notice.pause().resume();
        assertEquals("0", text(notice.get(), R.id.txt_listsize));
    }

    /**
     * Builds an event of the given type that appears to come from pkg, the two fields the service
     * checks.
     */
    private static AccessibilityEvent event(int type, String pkg) {
        AccessibilityEvent event = AccessibilityEvent.obtain(type);
        event.setPackageName(pkg);
        return event;
    }

    @Test
    public void notificationFromChosenAppBlinksStoredCountAndTimes() {
        // A member with the switch on and a stored count of 3 at 100 ms on and 100 ms off turns
        // the torch on at about 0, 200 and 400 ms. That puts the first-to-third span near 400 ms,
        // inside 350 to 1500.
        TestSupport.member();
        sp.putBoolean("notification_trun_off", true);
        sp.putInt("notificantion_flashcount", 3);
        sp.putInt("nofificaion_opentime", 100);
        sp.putInt("nofificaion_closetime", 100);
        app("com.tencent.mm", "微信", 1000, 0);
        NotificationService service = Robolectric.buildService(NotificationService.class).create().get();

        service.onAccessibilityEvent(event(AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED, "com.tencent.mm"));
        assertTrue(TestSupport.until(() -> TestSupport.onTimes(switches).size() == 3, 2000));
        List<Long> ons = TestSupport.onTimes(switches);
        long span = ons.get(2) - ons.get(0);
        assertTrue("span " + span, span >= 350 && span < 1500);
        assertTrue(TestSupport.until(() -> !TestSupport.torchOn(torch), 1000));
        // After the torch ends off, 300 ms more show that no fourth flash follows.
        TestSupport.run(300);
        assertEquals(3, TestSupport.onTimes(switches).size());
    }

    @Test
    public void noFlashForOtherAppsEventsNonMembersOrWithSwitchOff() {
        // The short 50 ms times let any wrongly started flash show up inside the 400 ms run below.
        sp.putInt("nofificaion_opentime", 50);
        sp.putInt("nofificaion_closetime", 50);
        app("com.tencent.mm", "微信", 1000, 0);
        app("org.alpha", "Alpha", 0, 1);
        NotificationService service = Robolectric.buildService(NotificationService.class).create().get();
        String chosen = "com.tencent.mm";

        // Each event misses one condition. The first has the switch off and a non-member, and the
        // second has the switch on but still a non-member. Then a member gets an unselected app,
        // an unknown package, and the wrong event type from the selected app.
        service.onAccessibilityEvent(event(AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED, chosen));
        sp.putBoolean("notification_trun_off", true);
        service.onAccessibilityEvent(event(AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED, chosen));
        TestSupport.member();
        service.onAccessibilityEvent(event(AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED, "org.alpha"));
        service.onAccessibilityEvent(event(AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED, "org.unknown"));
        service.onAccessibilityEvent(event(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED, chosen));
        TestSupport.run(400);
        assertTrue(TestSupport.onTimes(switches).isEmpty());
    }
}
