/*
 * Covers the feedback flow against the server object from TestSupport.server(). It tests sending a
 * new entry with pictures from SuAddActivity, the validation toasts, the details screen with its
 * replies and end action, and reaching the list from the about screen. Entries are made either
 * through the screens or directly with HttpUtils in createEntry, and the assertions read the
 * request paths and last parameters the server records. Screens launched for a result are built
 * from the captured intent, and their result code is passed back to the caller with receiveResult,
 * after which the caller shows fresh data. Replies arrive asynchronously, so each step waits with
 * until before asserting.
 */
package com.lorlevan.caller_flash.caller_flash4;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import com.gtdev5.geetolsdk.mylibrary.beans.DataResultBean;
import com.gtdev5.geetolsdk.mylibrary.beans.ServiceItemBean;
import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;
import com.gtdev5.geetolsdk.mylibrary.http.HttpUtils;
import com.lorlevan.caller_flash.caller_flash4.activity.AboutActivity;
import com.lorlevan.caller_flash.caller_flash4.activity.SuAddActivity;
import com.lorlevan.caller_flash.caller_flash4.activity.SuDetailsActivity;
import com.lorlevan.caller_flash.caller_flash4.activity.SuRebackActivity;
import com.lorlevan.caller_flash.caller_flash4.activity.SuggestListActivity;
import com.lorlevan.caller_flash.caller_flash4.adapter.SuggestListAdapter;
import com.lorlevan.caller_flash.caller_flash4.utils.MatisseUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Request;
import okhttp3.Response;

import static com.lorlevan.caller_flash.caller_flash4.TestSupport.server;
import static com.lorlevan.caller_flash.caller_flash4.TestSupport.until;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Sending feedback with pictures, the feedback list and the details screen. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    /**
     * Produces a small red 8 by 8 JPEG. JPEG data starts with the byte 0xFF, which is how the sent
     * images are checked after Base64 decoding.
     */
    private static byte[] jpeg() {
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void sendsFeedbackWithUpToThreePicturesAndClosesOk() {
        // The picture permission is granted up front so that the click on the first picture slot
        // starts the picker, a GET_CONTENT intent with request code 114.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(MatisseUtil.PICTURE_PERMISSION);
        SuAddActivity activity = Robolectric.buildActivity(SuAddActivity.class).setup().get();
        idle();
        RecyclerView pictures = activity.findViewById(R.id.rc_imag);
        pictures.getChildAt(0).findViewById(R.id.iv).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertEquals(114, pick.requestCode);

        // Four content URIs each serve the same JPEG and are packed into one ClipData, the first
        // creating it and the rest added as items, the way a multi-select pick returns them.
        byte[] jpeg = jpeg();
        ClipData clip = null;
        for (int i = 1; i <= 4; i++) {
            Uri uri = Uri.parse("content://media/external/images/media/" + i);
            shadowOf(activity.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(jpeg));
            if (clip == null) {
                clip = ClipData.newRawUri("", uri);
            } else {
                clip.addItem(new ClipData.Item(uri));
            }
        }
        Intent data = new Intent();
        data.setClipData(clip);
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, data);
        idle();
        // Of the four picked images, the adapter ends up holding 3 items.
        assertEquals(3, pictures.getAdapter().getItemCount());

        ((TextView) activity.findViewById(R.id.et_content)).setText("闪光灯不亮");
        ((TextView) activity.findViewById(R.id.phone_number)).setText("13800000000");
        // Submitting finishes the screen with RESULT_OK. The request carries the typed content and
        // contact, the type value asserted below since no type was chosen here, and the three
        // pictures as Base64 strings joined by commas.
        activity.findViewById(R.id.submit).performClick();
        assertTrue(until(activity::isFinishing, 5000));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Map<String, String> sent = server().lastParams("service/add");
        assertEquals("闪光灯不亮", sent.get("content"));
        assertEquals("13800000000", sent.get("contact"));
        assertEquals("程序BUG", sent.get("type"));
        String[] images = sent.get("images").split(",");
        assertEquals(3, images.length);
        assertEquals((byte) 0xFF, Base64.decode(images[0], Base64.DEFAULT)[0]);
    }

    @Test
    public void emptyContentOrContactShowsToast() {
        SuAddActivity activity = Robolectric.buildActivity(SuAddActivity.class).setup().get();
        // Counts the service/add requests made before this point, so the final check looks only at
        // new ones.
        int sent = Collections.frequency(server().requests(), "service/add");
        activity.findViewById(R.id.submit).performClick();
        idle();
        assertEquals("反馈内容不能为空哦", ShadowToast.getTextOfLatestToast());
        ((TextView) activity.findViewById(R.id.et_content)).setText("闪光灯不亮");
        ((TextView) activity.findViewById(R.id.phone_number)).setText("  ");
        activity.findViewById(R.id.submit).performClick();
        idle();
        assertEquals("联系方式不能为空哦", ShadowToast.getTextOfLatestToast());
        // After TestSupport.run(300) the request count must be unchanged and the screen still
        // open.
        TestSupport.run(300);
        assertEquals(sent, Collections.frequency(server().requests(), "service/add"));
        assertFalse(activity.isFinishing());
    }

    /**
     * Creates a feedback entry straight through HttpUtils with one image; the trailing comma
     * matches the comma-joined image format. The id from the success callback is kept in an
     * AtomicInteger the polling lambda can read. Only onSuccess sets it, so a failed request shows
     * up as the until timeout.
     */
    private static int createEntry() {
        AtomicInteger id = new AtomicInteger();
        String image = Base64.encodeToString(jpeg(), Base64.NO_WRAP) + ",";
        HttpUtils.getInstance().postAddService("13800000000", "闪光灯不亮", "功能建议", image,
                new BaseCallback<DataResultBean<Integer>>() {
                    @Override
                    public void onRequestBefore() {
                    }

                    @Override
                    public void onFailure(Request request, Exception e) {
                    }

                    @Override
                    public void onSuccess(Response response, DataResultBean<Integer> bean) {
                        id.set(bean.getData());
                    }

                    @Override
                    public void onError(Response response, int code, Exception e) {
                    }
                });
        assertTrue(until(() -> id.get() > 0, 3000));
        return id.get();
    }

    /**
     * Opens the details screen for an id passed as the data extra, then waits until the state
     * label has text, which shows the entry has loaded.
     */
    private static SuDetailsActivity details(int id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SuDetailsActivity.class).putExtra("data", id);
        SuDetailsActivity activity = Robolectric.buildActivity(SuDetailsActivity.class, intent).setup().get();
        assertTrue(until(() -> text(activity, R.id.tv_state).length() > 0, 3000));
        return activity;
    }

    @Test
    public void detailsShowEntryAndReloadAfterReply() {
        int id = createEntry();
        SuDetailsActivity activity = details(id);
        // A new entry shows the pending state, its type after a label prefix, its content, the one
        // image sent and no replies yet.
        assertEquals("待回复", text(activity, R.id.tv_state));
        assertEquals("类型：功能建议", text(activity, R.id.tv_type));
        assertEquals("闪光灯不亮", text(activity, R.id.tv_content));
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.rc_imag)).getAdapter().getItemCount());
        RecyclerView replies = activity.findViewById(R.id.rc_chat);
        assertEquals(0, replies.getAdapter().getItemCount());

        // The bottom button opens the reply screen for a result with the same id, and that screen
        // is built from the captured intent.
        activity.findViewById(R.id.bt_bottom).performClick();
        ShadowActivity.IntentForResult reply = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SuRebackActivity.class.getName(), reply.intent.getComponent().getClassName());
        assertEquals(id, reply.intent.getIntExtra("data", -1));
        SuRebackActivity reback = Robolectric.buildActivity(SuRebackActivity.class, reply.intent).setup().get();
        ((TextView) reback.findViewById(R.id.et_content)).setText("重启后仍不亮");
        reback.findViewById(R.id.submit).performClick();
        assertTrue(until(reback::isFinishing, 3000));
        // Passing the reply screen's result code back makes the details screen load its replies
        // again. The new row shows the fixed own-name label and the reply text.
        shadowOf(activity).receiveResult(reply.intent, shadowOf(reback).getResultCode(), null);
        assertTrue(until(() -> replies.getAdapter().getItemCount() == 1, 3000));
        // Idling lets the reply list lay out, so that its first child exists.
        idle();
        View row = replies.getChildAt(0);
        assertEquals("我", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("重启后仍不亮", ((TextView) row.findViewById(R.id.tv_context)).getText().toString());
    }

    @Test
    public void endClosesEntryAndScreen() {
        int id = createEntry();
        SuDetailsActivity activity = details(id);
        // Ending sends service/end with the id as a string and closes with RESULT_OK; reopening
        // the entry shows the resolved state with the end action and the bottom bar gone.
        activity.findViewById(R.id.tv_end).performClick();
        assertTrue(until(activity::isFinishing, 3000));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(String.valueOf(id), server().lastParams("service/end").get("id"));

        SuDetailsActivity ended = details(id);
        assertEquals("已解决", text(ended, R.id.tv_state));
        assertEquals(View.GONE, ended.findViewById(R.id.tv_end).getVisibility());
        assertEquals(View.GONE, ended.findViewById(R.id.relativeLayout).getVisibility());
    }

    @Test
    public void aboutOpensListThatShowsSentEntryAndOpensItsDetails() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        about.findViewById(R.id.rv_feedback).performClick();
        Intent open = shadowOf(about).getNextStartedActivity();
        SuggestListActivity list = Robolectric.buildActivity(SuggestListActivity.class, open).setup().get();
        list.findViewById(R.id.head_right_img).performClick();
        ShadowActivity.IntentForResult add = shadowOf(list).getNextStartedActivityForResult();
        SuAddActivity sender = Robolectric.buildActivity(SuAddActivity.class, add.intent).setup().get();
        // The nanoTime suffix makes the content unique, so an entry sent earlier cannot match the
        // search below.
        String content = "列表里的反馈 " + System.nanoTime();
        ((TextView) sender.findViewById(R.id.et_content)).setText(content);
        ((TextView) sender.findViewById(R.id.phone_number)).setText("13800000000");
        sender.findViewById(R.id.submit).performClick();
        assertTrue(until(sender::isFinishing, 5000));
        // Passing the add screen's result code to the list is what lets the new entry show up in
        // the adapter's data.
        shadowOf(list).receiveResult(add.intent, shadowOf(sender).getResultCode(), null);

        RecyclerView rows = list.findViewById(R.id.rv_suggest);
        List<ServiceItemBean> entries = ((SuggestListAdapter) rows.getAdapter()).getData();
        assertTrue(until(() -> entries.stream().anyMatch(e -> content.equals(e.getDescribe())), 3000));
        int position = entries.indexOf(entries.stream().filter(e -> content.equals(e.getDescribe())).findFirst().get());
        // Scrolling to the entry and idling gives it a view holder; for a row off screen,
        // findViewHolderForAdapterPosition returns null.
        rows.scrollToPosition(position);
        idle();
        View row = rows.findViewHolderForAdapterPosition(position).itemView;
        assertEquals("待回复", ((TextView) row.findViewById(R.id.tv_state)).getText().toString());
        // Clicking the row opens details for a result with the entry's id, and details opened for
        // that id show the same content.
        row.performClick();
        ShadowActivity.IntentForResult opened = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(SuDetailsActivity.class.getName(), opened.intent.getComponent().getClassName());
        assertEquals(entries.get(position).getId(), opened.intent.getIntExtra("data", -1));
        assertEquals(content, text(details(entries.get(position).getId()), R.id.tv_content));
    }
}
