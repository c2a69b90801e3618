/*
 * Starts SplashActiviy under Robolectric against the test server from TestSupport and checks what
 * a launch should do: start CallFlashService, send the app/register and app/update requests, save
 * the answers through LitePal, and open MainActivity about 3 s later. The server and its request
 * log outlive each test, so request counts are read before and after a start and only the
 * difference is compared. The geetolsdk.url system property points the app at a server. Tests that
 * change it rely on restoreServer to put back the base URL read in setUp. The permission test
 * drives the READ_PHONE_STATE request and its tip dialog by hand.
 */
package com.lorlevan.caller_flash.caller_flash4;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import com.lorlevan.caller_flash.caller_flash4.activity.MainActivity;
import com.lorlevan.caller_flash.caller_flash4.activity.SplashActiviy;
import com.lorlevan.caller_flash.caller_flash4.bean.Ads;
import com.lorlevan.caller_flash.caller_flash4.bean.Contract;
import com.lorlevan.caller_flash.caller_flash4.bean.Gds;
import com.lorlevan.caller_flash.caller_flash4.bean.Swt;
import com.lorlevan.caller_flash.caller_flash4.bean.UpdateBean;
import com.lorlevan.caller_flash.caller_flash4.bean.Vip;
import com.lorlevan.caller_flash.caller_flash4.service.CallFlashService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import com.lorlevan.caller_flash.caller_flash4.utils.SpUtils;
import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.Collections;
import java.util.List;

import static com.lorlevan.caller_flash.caller_flash4.TestSupport.server;
import static com.lorlevan.caller_flash.caller_flash4.TestSupport.until;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** SplashActiviy registers, stores the update answer and opens MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * The only permission the splash is expected to request, with request code 1.
     */
    private static final String PHONE = Manifest.permission.READ_PHONE_STATE;
    private Application app;
    private String base;

    @Before
    public void setUp() {
        TestSupport.reset();
        // Called before the property is read; base is put back after tests that point the URL
        // elsewhere.
        server();
        base = System.getProperty("geetolsdk.url");
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void restoreServer() {
        System.setProperty("geetolsdk.url", base);
    }

    /**
     * Counts a path over the server's whole life, not just this test, so callers compare values
     * taken before and after.
     */
    private int count(String path) {
        return Collections.frequency(server().requests(), path);
    }

    private SplashActiviy startSplash() {
        return Robolectric.buildActivity(SplashActiviy.class).setup().get();
    }

    private void assertMainAfterThreeSeconds(SplashActiviy splash) {
        // Checks the delay window: nothing has opened at once or after 2.9 s of looper time, and
        // MainActivity has opened by 3.1 s, so the delay lies between 2.9 and 3.1 s.
        assertNull(shadowOf(app).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(app).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void onlineRegistersStoresUpdateAndOpensMain() throws Exception {
        shadowOf(app).grantPermissions(PHONE);
        int register = count("app/register");
        int update = count("app/update");
        int ad = count("ad/322.png");
        SplashActiviy splash = startSplash();
        // The service start is expected directly from setup(), before any server answer arrives.
        assertEquals(CallFlashService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // The test waits for the Vip row before checking the other tables, taking it as the sign
        // that the server answers were saved.
        assertTrue(until(() -> DataSupport.findFirst(Vip.class) != null, 5000));

        assertEquals(register + 1, count("app/register"));
        assertEquals(update + 1, count("app/update"));
        assertEquals(1, DataSupport.findAll(UpdateBean.class).size());
        assertEquals(3, DataSupport.findAll(Ads.class).size());
        List<Gds> gds = DataSupport.findAll(Gds.class);
        assertEquals(3, gds.size());
        // select is read by reflection; of the three plans only the first is expected to be
        // selected.
        Field select = Gds.class.getDeclaredField("select");
        select.setAccessible(true);
        assertTrue(select.getBoolean(gds.get(0)));
        assertFalse(select.getBoolean(gds.get(1)) || select.getBoolean(gds.get(2)));
        assertEquals(2, DataSupport.findAll(Swt.class).size());
        assertEquals("10000", DataSupport.findFirst(Contract.class).getNum());
        assertEquals(1, DataSupport.findAll(Vip.class).size());
        assertTrue(DataSupport.findFirst(Vip.class).isIsout());
        assertTrue(splash.findViewById(R.id.splash_img).hasOnClickListeners());

        assertMainAfterThreeSeconds(splash);
        // The ad image request is awaited for up to 3 s rather than counted at once.
        assertTrue(until(() -> count("ad/322.png") > ad, 3000));
    }

    @Test
    public void secondStartOnlyUpdates() {
        shadowOf(app).grantPermissions(PHONE);
        startSplash();
        assertTrue(until(() -> DataSupport.findFirst(Vip.class) != null, 5000));
        int register = count("app/register");
        int update = count("app/update");
        startSplash();
        // The second start should send exactly one more update; the extra 300 ms gives a register
        // request time to appear if one were sent.
        assertTrue(until(() -> count("app/update") == update + 1, 5000));
        TestSupport.run(300);
        assertEquals(register, count("app/register"));
    }

    @Test
    public void offlineOpensMainWithoutServer() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is expected to make the splash skip the server; the request count
        // is compared across the whole start plus 300 ms.
        shadowOf(cm).setActiveNetworkInfo(null);
        shadowOf(app).grantPermissions(PHONE);
        int requests = server().requests().size();
        SplashActiviy splash = startSplash();
        assertMainAfterThreeSeconds(splash);
        TestSupport.run(300);
        assertEquals(requests, server().requests().size());
        assertNull(DataSupport.findFirst(UpdateBean.class));
    }

    private void assertMainOpens() {
        assertTrue(until(() -> shadowOf(app).peekNextStartedActivity() != null, 6000));
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void failedRegistrationOrUpdateStillOpensMainAndRegistersNextTime() throws Exception {
        shadowOf(app).grantPermissions(PHONE);
        // A path the server does not serve makes register and update fail, and the start must
        // still reach MainActivity.
        System.setProperty("geetolsdk.url", base + "missing/");
        startSplash();
        assertMainOpens();
        // Clearing Lock_is_reg makes the next start try registration again, also against the
        // failing URL.
        SpUtils.getInstance().putBoolean("Lock_is_reg", false);
        startSplash();
        assertMainOpens();

        // A second server on a free loopback port answers every path with issucc false, a refused
        // answer rather than a transport failure.
        HttpServer refusing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        refusing.createContext("/", ex -> {
            byte[] body = "{\"issucc\":false}".getBytes("UTF-8");
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        refusing.start();
        System.setProperty("geetolsdk.url", "http://127.0.0.1:" + refusing.getAddress().getPort() + "/");
        // Lock_is_reg is set true before the refused start and must still be true afterwards.
        SpUtils.getInstance().putBoolean("Lock_is_reg", true);
        startSplash();
        assertMainOpens();
        refusing.stop(0);
        assertTrue(SpUtils.getInstance().getBoolean("Lock_is_reg"));
    }

    @Test
    public void refusedPermissionShowsTipDialog() {
        SplashActiviy splash = startSplash();
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertArrayEquals(new String[]{PHONE}, request.requestedPermissions);
        // With the rationale flag set, the denial is expected to show the tip dialog, and its OK
        // button to request again, which shows up as a new request object.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(PHONE, true);
        splash.onRequestPermissionsResult(1, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("温馨提示", ((TextView) dialog.findViewById(R.id.dialog_tv_title)).getText().toString());
        dialog.findViewById(R.id.dialog_bt_ok).performClick();
        assertNotSame(request, shadowOf(splash).getLastRequestedPermission());

        // A second denial brings the dialog back; its dismiss button is expected to go on with
        // registration, so one more register request follows.
        splash.onRequestPermissionsResult(1, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        int register = count("app/register");
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_bt_dis).performClick();
        assertTrue(until(() -> DataSupport.findFirst(Vip.class) != null, 5000));
        assertEquals(register + 1, count("app/register"));
    }
}
