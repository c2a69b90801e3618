/*
 * Starts the backend server, launches the app's launcher activity, and follows up to four screens
 * in turn. While a screen is open it polls for up to 15 seconds. Each new permission request is
 * granted and fed back to the activity as granted, the main looper is advanced, and the next
 * started activity with an explicit component becomes the next screen. At the end it prints the
 * requests the server saw and stops it.
 */
package com.lorlevan.caller_flash.caller_flash4;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import com.gtdev5.geetolsdk.server.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.Arrays;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: plays the phone's part under Robolectric. It starts the backend server stand-in on
 * loopback, opens the launcher activity, grants permissions at the prompt as a user would, runs
 * the main looper and prints each screen that opens. Run: mvn test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        BackendServer server = BackendServer.start();
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ShadowActivity.PermissionsRequest answered = null;
        // The loop ends when no screen opened within the wait or after four screens.
        for (int screens = 0; intent != null && screens < 4; screens++) {
            // setup() takes the activity through create, start and resume, so its views and
            // permission requests exist before polling starts.
            Activity activity = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                    .setup().get();
            // The title is printed only for screens whose layout contains head_center_title.
            TextView title = activity.findViewById(R.id.head_center_title);
            System.out.println("screen: " + activity.getClass().getSimpleName()
                    + (title != null ? " \"" + title.getText() + "\"" : ""));
            intent = null;
            for (long end = System.currentTimeMillis() + 15000; intent == null && System.currentTimeMillis() < end; ) {
                ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
                // getLastRequestedPermission keeps returning the same request. Comparing by
                // identity with the last answered one stops a request from being granted twice.
                if (request != null && request != answered) {
                    answered = request;
                    System.out.println("permission granted: " + Arrays.toString(request.requestedPermissions));
                    shadowOf(app).grantPermissions(request.requestedPermissions);
                    int[] results = new int[request.requestedPermissions.length];
                    Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
                    // The activity's own result handler is called directly with every permission
                    // granted, as if the user had tapped allow on each.
                    activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
                }
                // Advances the main looper by 100 ms so posted work and delays run. The short real
                // sleep gives background threads time to post their results.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(20);
                intent = shadowOf(app).getNextStartedActivity();
                // Intents without an explicit component, such as system settings actions, are
                // taken off the queue and ignored, so polling continues on the same screen.
                if (intent != null && intent.getComponent() == null) {
                    intent = null;
                }
            }
        }
        System.out.println("server requests: " + server.requests());
        server.stop();
    }
}
