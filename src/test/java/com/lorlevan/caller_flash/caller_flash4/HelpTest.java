/*
 * Checks that the help screen loads the help address stored in an UpdateBean into its WebView,
 * showing the progress bar. A pull-to-refresh reloads the page, and the page-finished callback
 * then hides the bar and ends refreshing. When no address is stored, a toast appears and nothing
 * loads.
 */
package com.lorlevan.caller_flash.caller_flash4;

import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.lorlevan.caller_flash.caller_flash4.activity.HelpActivity;
import com.lorlevan.caller_flash.caller_flash4.bean.UpdateBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import static com.lorlevan.caller_flash.caller_flash4.TestSupport.server;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** HelpActivity shows the stored help page and reloads it on a pull. */
@RunWith(RobolectricTestRunner.class)
public class HelpTest {

    @Test
    public void loadsStoredHelpAddressAndPullReloads() throws Exception {
        // The address comes from the test server's config, so the stored value and the expected
        // loaded URL are the same string.
        String url = server().config().get("hpurl").getAsString();
        // Only the hpurl field is set. The save must happen before buildActivity because the
        // activity reads the stored record during setup.
        new Gson().fromJson("{\"hpurl\":\"" + url + "\"}", UpdateBean.class).save();
        HelpActivity activity = Robolectric.buildActivity(HelpActivity.class).setup().get();
        WebView web = activity.findViewById(R.id.wv_help);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.progressBar).getVisibility());

        PullToRefreshLayout pull = activity.findViewById(R.id.prv_refresh);
        // PullToRefreshLayout keeps its refresh callback in a private field named listener.
        // Reflection reaches it so the test can fire refresh() directly instead of faking a drag
        // gesture.
        Field field = PullToRefreshLayout.class.getDeclaredField("listener");
        field.setAccessible(true);
        // Refreshing is forced on first, so the later isRefreshing() false can only come from the
        // page-finished handling.
        pull.setRefreshing(true);
        ((BaseRefreshListener) field.get(pull)).refresh();
        assertEquals(1, shadowOf(web).getReloadInvocations());
        // Robolectric does not finish page loads by itself, so onPageFinished is called by hand
        // through the shadow's client.
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());
        assertFalse(pull.isRefreshing());
    }

    @Test
    public void noStoredAddressShowsToast() {
        HelpActivity activity = Robolectric.buildActivity(HelpActivity.class).setup().get();
        // Idling the main looper runs work posted during setup, so the toast exists before its
        // text is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("无效地址", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf((WebView) activity.findViewById(R.id.wv_help)).getLastLoadedUrl());
    }
}
