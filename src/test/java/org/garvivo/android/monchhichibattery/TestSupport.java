package org.garvivo.android.monchhichibattery;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * What the host does for the job tests: runs the main looper, waits for background work, starts
 * MainService as the application asked, sends the system's battery broadcast.
 */
final class TestSupport {
    private TestSupport() {
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper until the condition holds; work on other threads gets up to 10 s.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        idle();
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(10);
            idle();
        }
    }

    static MainService startMainService() {
        return Robolectric.buildService(MainService.class).create().get();
    }

    static void sendBattery(int level, int status) {
        app().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_STATUS, status));
        idle();
    }

    static List<Map<String, String>> events() {
        return ArtsApplication.getInstance().getTracker().getSentHits();
    }

    static boolean sentEvent(String action) {
        for (Map<String, String> hit : events()) {
            if (action.equals(hit.get("action"))) {
                return true;
            }
        }
        return false;
    }
}
