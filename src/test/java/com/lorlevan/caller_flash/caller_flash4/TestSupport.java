package com.lorlevan.caller_flash.caller_flash4;

import android.content.Context;
import android.hardware.camera2.CameraManager;
import android.os.Handler;
import android.os.Looper;

import com.gtdev5.geetolsdk.server.BackendServer;
import com.lorlevan.caller_flash.caller_flash4.base.BaseActivity;
import com.lorlevan.caller_flash.caller_flash4.bean.Vip;
import com.lorlevan.caller_flash.caller_flash4.receiver.PhoneReceiver;
import com.lorlevan.caller_flash.caller_flash4.utils.SpUtils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import static org.robolectric.Shadows.shadowOf;

/** Shared by the tests: the backend server stand-in, the main looper, membership and the torch. */
public final class TestSupport {
    private static BackendServer server;

    private TestSupport() {
    }

    /** The backend server stand-in on loopback, started once for all tests. */
    public static synchronized BackendServer server() {
        if (server == null) {
            server = BackendServer.start();
        }
        return server;
    }

    /**
     * Clears what outlives a test: the app's preferences (SpUtils keeps the first test's context),
     * the cached membership and PhoneReceiver's call listener (registered with an earlier test's
     * phone).
     */
    public static void reset() {
        SpUtils.getInstance().clear();
        BaseActivity.vip = null;
        try {
            Field listener = PhoneReceiver.class.getDeclaredField("callListener");
            listener.setAccessible(true);
            listener.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /** Runs the main looper in steps of real time until the condition holds or ms have passed. */
    public static boolean until(BooleanSupplier condition, long ms) {
        long end = System.currentTimeMillis() + ms;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        return true;
    }

    /** Runs the main looper for ms of real time. */
    public static void run(long ms) {
        until(() -> false, ms);
    }

    /** Stores a membership row, as only test code may. */
    public static void member() {
        Vip vip = new Vip();
        vip.setIsout(false);
        vip.save();
        BaseActivity.vip = vip;
    }

    /** Adds camera "0" with a torch and returns the camera service. */
    public static CameraManager torch() {
        CameraManager manager = (CameraManager) RuntimeEnvironment.getApplication().getSystemService(Context.CAMERA_SERVICE);
        shadowOf(manager).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        return manager;
    }

    /** Records each torch switch of camera "0" as {1 on / 0 off, wall-clock ms}. */
    public static List<long[]> recordTorch(CameraManager manager) {
        List<long[]> switches = Collections.synchronizedList(new ArrayList<>());
        manager.registerTorchCallback(new CameraManager.TorchCallback() {
            @Override
            public void onTorchModeChanged(String id, boolean on) {
                switches.add(new long[] {on ? 1 : 0, System.currentTimeMillis()});
            }
        }, new Handler(Looper.getMainLooper()));
        return switches;
    }

    /** The wall-clock times at which the recorded torch went on. */
    public static List<Long> onTimes(List<long[]> switches) {
        synchronized (switches) {
            return switches.stream().filter(s -> s[0] == 1).map(s -> s[1]).collect(Collectors.toList());
        }
    }

    /** True while another thread runs code of a class whose name matches classRegex. */
    public static boolean threadIn(String classRegex) {
        for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
            for (StackTraceElement f : e.getValue()) {
                if (e.getKey() != Thread.currentThread() && f.getClassName().matches(classRegex)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean torchOn(CameraManager manager) {
        return Boolean.TRUE.equals(shadowOf(manager).getTorchMode("0"));
    }
}
