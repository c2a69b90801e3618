/*
 * Opens ImagesVIewActivity with a start position and a JSON array of image paths, then checks its
 * "n/m" page counter and its handling of bad input. open builds the intent, sets up the activity
 * and idles the main looper so posted UI work is done before assertions. The image paths point at
 * the test server by reusing the help page address.
 */
package com.lorlevan.caller_flash.caller_flash4;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.lorlevan.caller_flash.caller_flash4.activity.ImagesVIewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.lorlevan.caller_flash.caller_flash4.TestSupport.server;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** ImagesVIewActivity pages with an "n/m" counter and rejects bad input. */
@RunWith(RobolectricTestRunner.class)
public class ImageViewerTest {

    private static ImagesVIewActivity open(int pos, String datas) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImagesVIewActivity.class)
                .putExtra("pos", pos).putExtra("datas", datas);
        ImagesVIewActivity activity = Robolectric.buildActivity(ImagesVIewActivity.class, intent).setup().get();
        // Idling runs any work posted during setup, such as a toast or a finish, before the caller
        // checks it.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String images() {
        // For example, a help address ending in help.html becomes a base ending in ad/, and base +
        // "1.png" is the first image.
        String base = server().config().get("hpurl").getAsString().replace("help.html", "ad/");
        return "[{\"path\":\"" + base + "1.png\"},{\"path\":\"" + base + "2.png\"},{\"path\":\"" + base + "3.png\"}]";
    }

    private static String counter(ImagesVIewActivity activity) {
        return ((TextView) activity.findViewById(R.id.tv_image_page)).getText().toString();
    }

    @Test
    public void pagesWithCounter() {
        ImagesVIewActivity activity = open(1, images());
        ViewPager pager = activity.findViewById(R.id.vp_images);
        assertEquals(1, pager.getCurrentItem());
        // Start position 1 of three images gives current item 1 and counter "2/3": the counter
        // shows the index plus one over the count.
        assertEquals("2/3", counter(activity));
        pager.setCurrentItem(2);
        assertEquals("3/3", counter(activity));
        pager.setCurrentItem(0);
        assertEquals("1/3", counter(activity));

        // Position 3 equals the list size, one past the last index. The activity falls back to
        // page 0 and stays open instead of rejecting the input.
        ImagesVIewActivity pastEnd = open(3, images());
        assertEquals(0, ((ViewPager) pastEnd.findViewById(R.id.vp_images)).getCurrentItem());
        assertEquals("1/3", counter(pastEnd));
        assertFalse(pastEnd.isFinishing());
    }

    @Test
    public void badInputShowsToastAndFinishes() {
        // A missing extra, an empty array and unparsable text must each toast and finish.
        // ShadowToast.reset keeps one iteration's toast from answering for the next.
        for (String datas : new String[]{null, "[]", "not json"}) {
            ShadowToast.reset();
            ImagesVIewActivity activity = open(0, datas);
            assertEquals("参数错误", ShadowToast.getTextOfLatestToast());
            assertTrue(activity.isFinishing());
        }
    }
}
