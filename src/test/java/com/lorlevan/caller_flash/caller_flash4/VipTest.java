/*
 * Opens VIPActivity with the plans from the test server's "gds" config saved as Gds rows, plus an
 * optional Vip row, then checks the plan list, the expiry line and the order requests. Payments go
 * through the PayTask on the test classpath, which answers resultStatus 4000, so the order tests
 * expect the failure toast and read order/create from the server's request log and lastParams. The
 * last test posts result messages with what 1 and a resultStatus map straight to BaseActivity's
 * private mHandler. It checks each toast and that status 9000 refreshes membership through
 * app/update.
 */
package com.lorlevan.caller_flash.caller_flash4;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lorlevan.caller_flash.caller_flash4.activity.VIPActivity;
import com.lorlevan.caller_flash.caller_flash4.base.BaseActivity;
import com.lorlevan.caller_flash.caller_flash4.bean.Gds;
import com.lorlevan.caller_flash.caller_flash4.bean.Vip;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;

import static com.lorlevan.caller_flash.caller_flash4.TestSupport.server;
import static com.lorlevan.caller_flash.caller_flash4.TestSupport.until;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** VIPActivity plans, expiry line, orders and the payment result statuses. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class VipTest {

    @Before
    public void setUp() {
        // The server must be running before its gds config is read below.
        server();
        TestSupport.reset();
        for (Gds gds : new Gson().fromJson(server().config().get("gds"), Gds[].class)) {
            gds.save();
        }
    }

    private VIPActivity open(boolean isout, String time) {
        // Builds the Vip from JSON so isout and time are set as given; an empty time with isout
        // true is expected to read as expired.
        new Gson().fromJson("{\"isout\":" + isout + ",\"time\":\"" + time + "\"}", Vip.class).save();
        return open();
    }

    private static VIPActivity open() {
        VIPActivity activity = Robolectric.buildActivity(VIPActivity.class).setup().get();
        // Idles the main looper so posted work such as list binding runs before the test reads
        // views.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static int orders() {
        return Collections.frequency(server().requests(), "order/create");
    }

    private static void clickPlan(VIPActivity activity, int row) {
        RecyclerView plans = activity.findViewById(R.id.newmember_recycleview);
        // Clicks the row's ll_permanent view, not the row itself.
        plans.getChildAt(row).findViewById(R.id.ll_permanent).performClick();
    }

    private static boolean toasted(String text) {
        // Waits up to 5 s for the latest toast to match, because the payment result arrives after
        // the click returns.
        return until(() -> text.equals(ShadowToast.getTextOfLatestToast()), 5000);
    }

    @Test
    public void payOrdersShownPlanAndFailsUnpaid() {
        VIPActivity activity = open(true, "");
        RecyclerView plans = activity.findViewById(R.id.newmember_recycleview);
        assertEquals(3, plans.getChildCount());
        assertEquals("一个月会员", ((TextView) plans.getChildAt(0).findViewById(R.id.name)).getText().toString());
        assertEquals("VIP会员到期时间: 已到期", ((TextView) activity.findViewById(R.id.vip_time)).getText().toString());

        activity.findViewById(R.id.pay).performClick();
        assertTrue(toasted("订单支付失败"));
        // The pay button, with no row clicked, sends pid 3 and pway 2.
        assertEquals("3", server().lastParams("order/create").get("pid"));
        assertEquals("2", server().lastParams("order/create").get("pway"));
        // The failed payment leaves membership out both in the database and in the cached
        // BaseActivity.vip.
        assertTrue(DataSupport.findFirst(Vip.class).isIsout());
        assertTrue(BaseActivity.vip.isIsout());
    }

    @Test
    public void planRowPaysAtOnceUnlessRecommended() {
        VIPActivity activity = open(true, "");
        int before = orders();
        clickPlan(activity, 0);
        assertTrue(until(() -> orders() == before + 1, 3000));
        assertEquals("1", server().lastParams("order/create").get("pid"));
        assertTrue(toasted("订单支付失败"));

        // Clicking row 1 is expected only to select it, so after 500 ms the count is still before
        // + 1, and pay then orders pid 2.
        clickPlan(activity, 1);
        TestSupport.run(500);
        assertEquals(before + 1, orders());
        activity.findViewById(R.id.pay).performClick();
        assertTrue(until(() -> orders() == before + 2, 3000));
        assertEquals("2", server().lastParams("order/create").get("pid"));
    }

    @Test
    public void expiryLineShowsMemberDateUnlessTodayOrNone() {
        // With no Vip row the line shows the expired text, a future date is shown as it is, and a
        // date equal to today counts as expired.
        assertEquals("VIP会员到期时间: 已到期", ((TextView) open().findViewById(R.id.vip_time)).getText().toString());
        VIPActivity member = open(false, "2099-12-31");
        assertEquals("VIP会员到期时间: 2099-12-31", ((TextView) member.findViewById(R.id.vip_time)).getText().toString());
        // Removes the earlier Vip so the next open reads only today's row.
        DataSupport.deleteAll(Vip.class);
        VIPActivity today = open(false, new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        assertEquals("VIP会员到期时间: 已到期", ((TextView) today.findViewById(R.id.vip_time)).getText().toString());
    }

    @Test
    public void payStatusesShowToastsAndPaidRefreshesVip() throws Exception {
        VIPActivity activity = open(true, "");
        Field field = BaseActivity.class.getDeclaredField("mHandler");
        field.setAccessible(true);
        Handler handler = (Handler) field.get(activity);
        // Pairs of status code and expected toast; 8000 and 6004 share a text, and 7777 checks the
        // text for an unlisted code.
        String[][] cases = {{"8000", "正在处理中"}, {"4000", "订单支付失败"}, {"5000", "重复请求"}, {"6001", "已取消支付"},
                {"6002", "网络连接出错"}, {"6004", "正在处理中"}, {"7777", "支付失败"}};
        for (String[] c : cases) {
            // Reset so a toast from the previous case cannot satisfy this check.
            ShadowToast.reset();
            handler.sendMessage(Message.obtain(handler, 1, Collections.singletonMap("resultStatus", c[0])));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(c[0], c[1], ShadowToast.getTextOfLatestToast());
        }

        int updates = Collections.frequency(server().requests(), "app/update");
        // vip is cleared so the wait can see the refresh; status 9000 should send one app/update
        // and store its answer, which here is still isout true, and leave a single Vip row.
        BaseActivity.vip = null;
        handler.sendMessage(Message.obtain(handler, 1, Collections.singletonMap("resultStatus", "9000")));
        assertTrue(until(() -> BaseActivity.vip != null, 3000));
        assertEquals(updates + 1, Collections.frequency(server().requests(), "app/update"));
        assertTrue(BaseActivity.vip.isIsout());
        assertEquals(1, DataSupport.findAll(Vip.class).size());
    }
}
