/*
 * Exercises the effects list and the per-effect detail screen that holds its phases, reading state
 * both from the views and from the LitePal tables through DataSupport. The tests pass id 4 at
 * position 3 for the first custom effect, matching ids 1 to 3 for the three defaults. Membership
 * comes from TestSupport.member(). Torch activity is watched with TestSupport.torch(), recordTorch
 * and onTimes while TestSupport.until polls. Rows are read through row, which forces a layout so
 * that view holders exist.
 */
package com.lorlevan.caller_flash.caller_flash4;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lorlevan.caller_flash.caller_flash4.activity.CallFlashActivity;
import com.lorlevan.caller_flash.caller_flash4.activity.FlashDetailActivity;
import com.lorlevan.caller_flash.caller_flash4.activity.ScintillationEffectActivity;
import com.lorlevan.caller_flash.caller_flash4.activity.VIPActivity;
import com.lorlevan.caller_flash.caller_flash4.bean.FlashDetailBean;
import com.lorlevan.caller_flash.caller_flash4.bean.ScintillationEffectBean;
import com.lorlevan.caller_flash.caller_flash4.bean.Vip;
import com.lorlevan.caller_flash.caller_flash4.utils.SpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The effects list and the phases of one effect. */
@RunWith(RobolectricTestRunner.class)
public class EffectsTest {

    @Before
    public void reset() {
        TestSupport.reset();
    }

    /**
     * Idles the main looper so pending adapter updates run, then measures and lays out the list at
     * a fixed 1080 by 4000 size. Without a layout pass RecyclerView binds no view holders, and
     * findViewHolderForAdapterPosition would return null.
     */
    private static View row(Activity activity, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView recy = activity.findViewById(R.id.recy);
        recy.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        recy.layout(0, 0, 1080, 4000);
        return recy.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Reads the adapter's item count, which, unlike row, needs no layout.
     */
    private static int rows(Activity activity) {
        return ((RecyclerView) activity.findViewById(R.id.recy)).getAdapter().getItemCount();
    }

    /**
     * Builds the extras FlashDetailActivity reads: the effect id, its position in the effects list
     * and its shown name.
     */
    private static Intent detail(long id, int position, String name) {
        return new Intent().putExtra("scintillationEffectBeanId", id)
                .putExtra("selectPosition", position).putExtra("effectName", name);
    }

    /**
     * Opens the add-phase dialog from the header title and confirms it with the dialog's initial
     * values. It then idles so the resulting toast is posted before its text is returned; a
     * refused add shows up as a different toast text.
     */
    private static String addPhase(Activity activity) {
        activity.findViewById(R.id.head_right_title).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.queding).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Loads every stored phase and keeps those whose selectId equals the effect id, so the counts
     * ignore phases that belong to other effects.
     */
    private static List<FlashDetailBean> storedPhases(long effectId) {
        return DataSupport.findAll(FlashDetailBean.class).stream()
                .filter(b -> b.getSelectId() == effectId).collect(Collectors.toList());
    }

    @Test
    public void effectsListAddsDeletesAndOpensPhases() {
        Robolectric.buildActivity(CallFlashActivity.class, new Intent()).setup();
        Activity list = Robolectric.buildActivity(ScintillationEffectActivity.class, new Intent()).setup().get();
        assertEquals(3, rows(list));
        // A default effect's row keeps its delete action invisible.
        assertEquals(View.INVISIBLE, row(list, 0).findViewById(R.id.txt_delete).getVisibility());

        // Each click on the header image adds one custom effect, so two clicks take both the list
        // and the table from 3 to 5.
        list.findViewById(R.id.head_right_img).performClick();
        list.findViewById(R.id.head_right_img).performClick();
        assertEquals(5, rows(list));
        assertEquals(5, DataSupport.findAll(ScintillationEffectBean.class).size());
        View custom = row(list, 3);
        assertEquals("自定义特效1", ((TextView) custom.findViewById(R.id.title)).getText().toString());
        assertEquals(View.VISIBLE, custom.findViewById(R.id.txt_delete).getVisibility());

        // Deleting the first custom effect removes its row and its record, while the second one,
        // stored with id 5, is still found.
        custom.findViewById(R.id.txt_delete).performClick();
        assertEquals(4, rows(list));
        assertEquals(4, DataSupport.findAll(ScintillationEffectBean.class).size());
        assertNotNull(DataSupport.findAll(ScintillationEffectBean.class, 5).get(0));

        // Clicking the second default row passes its id 2 and its name on to the detail screen.
        row(list, 1).findViewById(R.id.item_parent).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(FlashDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getLongExtra("scintillationEffectBeanId", 0));
        assertEquals("默认特效2", next.getStringExtra("effectName"));
    }

    @Test
    public void defaultEffectsAndPhasesSeededOnce() {
        // Building the settings screen twice and the effect-1 detail screen twice must still leave
        // 3 effects and 9 phases in all, so the repeated visits add nothing.
        Robolectric.buildActivity(CallFlashActivity.class, new Intent()).setup();
        Robolectric.buildActivity(CallFlashActivity.class, new Intent()).setup();
        assertEquals(3, rows(Robolectric.buildActivity(ScintillationEffectActivity.class, new Intent()).setup().get()));
        Robolectric.buildActivity(FlashDetailActivity.class, detail(1, 0, "默认特效1")).setup();
        Activity detail = Robolectric.buildActivity(FlashDetailActivity.class, detail(1, 0, "默认特效1")).setup().get();
        assertEquals(3, rows(detail));
        assertEquals(9, DataSupport.findAll(FlashDetailBean.class).size());
    }

    @Test
    public void useStoresChosenEffectForMemberAndCallFlashShowsIt() {
        TestSupport.member();
        Activity detail = Robolectric.buildActivity(FlashDetailActivity.class, detail(2, 1, "默认特效2")).setup().get();
        assertEquals(3, rows(detail));
        // For a default effect the add-phase header and each row's edit action stay invisible,
        // even for a member.
        assertEquals(View.INVISIBLE, detail.findViewById(R.id.head_right_title).getVisibility());
        assertEquals(View.INVISIBLE, row(detail, 0).findViewById(R.id.txt_edit).getVisibility());

        // Using the effect stores its id 2 and list position 1, sets result code 119 and finishes;
        // a settings screen built afterwards shows the chosen name.
        detail.findViewById(R.id.txt_use).performClick();
        assertEquals(2, SpUtils.getInstance().getLong("call_flash_need_id"));
        assertEquals(1, SpUtils.getInstance().getInt("scintillationEffectPosition"));
        assertEquals(119, shadowOf(detail).getResultCode());
        assertTrue(detail.isFinishing());

        Activity settings = Robolectric.buildActivity(CallFlashActivity.class, new Intent()).setup().get();
        assertEquals("默认特效2", ((TextView) settings.findViewById(R.id.txt_texiao)).getText().toString());
    }

    @Test
    public void useWithoutMembershipOpensVip() {
        // Without TestSupport.member() the use action opens the VIP screen instead of storing
        // anything.
        Activity detail = Robolectric.buildActivity(FlashDetailActivity.class, detail(1, 0, "默认特效1")).setup().get();
        detail.findViewById(R.id.txt_use).performClick();
        assertEquals(VIPActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        // A saved Vip record with isout set still leads to the VIP screen, and no effect name is
        // stored and the screen stays open.
        Vip out = new Vip();
        out.setIsout(true);
        out.save();
        detail = Robolectric.buildActivity(FlashDetailActivity.class, detail(1, 0, "默认特效1")).setup().get();
        detail.findViewById(R.id.txt_use).performClick();
        assertEquals(VIPActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", SpUtils.getInstance().getString("effectName"));
        assertFalse(detail.isFinishing());
    }

    @Test
    public void customEffectTakesAtMostFivePhases() {
        // Effect 4 at position 3 is a custom effect, so the add-phase header is visible and the
        // effect starts with no phases.
        Activity detail = Robolectric.buildActivity(FlashDetailActivity.class, detail(4, 3, "自定义特效1")).setup().get();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.head_right_title).getVisibility());
        assertEquals(0, rows(detail));
        for (int i = 0; i < 5; i++) {
            assertEquals("添加成功", addPhase(detail));
        }
        // The sixth add is refused with the limit toast, leaving 5 rows and 5 stored phases.
        assertEquals("最多可添加5个阶段", addPhase(detail));
        assertEquals(5, rows(detail));
        assertEquals(5, storedPhases(4).size());
    }

    @Test
    public void editAndDeletePhaseOfCustomEffect() {
        Activity detail = Robolectric.buildActivity(FlashDetailActivity.class, detail(4, 3, "自定义特效1")).setup().get();
        for (int i = 0; i < 5; i++) {
            addPhase(detail);
        }
        row(detail, 0).findViewById(R.id.txt_edit).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        // Close bar position 5 is saved as a flash count of 6, one more than the position, both in
        // the first row's label and in the first stored phase.
        CallFlashSettingsTest.move(edit, R.id.closeSeekBar, 5);
        edit.findViewById(R.id.queding).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("6次", ((TextView) row(detail, 0).findViewById(R.id.txt_flash_count)).getText().toString());
        assertEquals(6, storedPhases(4).get(0).getFlashCount());

        // Deleting the second phase drops both counts to 4, which leaves room for one more
        // successful add.
        row(detail, 1).findViewById(R.id.txt_delete).performClick();
        assertEquals(4, rows(detail));
        assertEquals(4, storedPhases(4).size());
        assertEquals("添加成功", addPhase(detail));
        assertEquals(5, rows(detail));
        assertEquals(5, storedPhases(4).size());
    }

    @Test
    public void previewBlinksTorch() throws Exception {
        CameraManager torch = TestSupport.torch();
        // Switching the torch off first makes the first wait depend on the preview turning it on.
        torch.setTorchMode("0", false);
        ActivityController<FlashDetailActivity> controller =
                Robolectric.buildActivity(FlashDetailActivity.class, detail(1, 0, "默认特效1")).setup();
        controller.get().findViewById(R.id.txt_yulan).performClick();
        assertTrue(TestSupport.until(() -> TestSupport.torchOn(torch), 3000));
        assertTrue(TestSupport.until(() -> !TestSupport.torchOn(torch), 3000));
        controller.destroy();
    }

    @Test
    public void dialogPreviewRestartedWithSmallerCountStopsAtIt() {
        // recordTorch logs every torch switch, and onTimes picks out the switches to on, which the
        // assertions count.
        List<long[]> switches = TestSupport.recordTorch(TestSupport.torch());
        ActivityController<FlashDetailActivity> controller =
                Robolectric.buildActivity(FlashDetailActivity.class, detail(4, 3, "自定义特效1")).setup();
        controller.get().findViewById(R.id.head_right_title).performClick();
        Dialog add = ShadowDialog.getLatestDialog();
        // The first preview uses close bar position 4 and must reach at least two on-switches
        // before it is restarted.
        CallFlashSettingsTest.move(add, R.id.closeSeekBar, 4);
        add.findViewById(R.id.yulan).performClick();
        assertTrue(TestSupport.until(() -> TestSupport.onTimes(switches).size() >= 2, 3000));
        // The restarted preview uses position 0. The on-switch count taken after the first
        // TestSupport.run must not grow during the second one, so neither the earlier preview nor
        // the new one may keep flashing.
        CallFlashSettingsTest.move(add, R.id.closeSeekBar, 0);
        add.findViewById(R.id.yulan).performClick();
        TestSupport.run(1000);
        int seen = TestSupport.onTimes(switches).size();
        TestSupport.run(1500);
        assertEquals(seen, TestSupport.onTimes(switches).size());
        controller.destroy();
    }

    @Test
    public void deletingAPhaseDuringThePreviewKeepsItPlaying() {
        List<long[]> switches = TestSupport.recordTorch(TestSupport.torch());
        ActivityController<FlashDetailActivity> controller =
                Robolectric.buildActivity(FlashDetailActivity.class, detail(4, 3, "自定义特效1")).setup();
        // Two phases are added with the dialog's initial values, so one can be deleted while the
        // preview plays.
        addPhase(controller.get());
        addPhase(controller.get());
        List<Throwable> crashes = Collections.synchronizedList(new ArrayList<>());
        // The default uncaught-exception handler is replaced so that an exception on any thread
        // during the preview is collected in crashes. The finally block puts the previous handler
        // back for later tests.
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            controller.get().findViewById(R.id.txt_yulan).performClick();
            // The second phase is deleted right after the preview starts; the preview must still
            // reach exactly 12 on-switches with no exception collected.
            row(controller.get(), 1).findViewById(R.id.txt_delete).performClick();
            assertTrue(TestSupport.until(() -> TestSupport.onTimes(switches).size() == 12, 3000));
            assertTrue(crashes.isEmpty());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler);
            controller.destroy();
        }
    }
}
