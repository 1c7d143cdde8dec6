package org.garvivo.android.monchhichibattery;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main thread, now or after a delay; callable from any thread.
 */
public class DelayedTaskRunner {
    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMillis);
    }

    public static void postDelayed(FrameCallback callback, long delayMillis) {
        postDelayed(new CallbackRunnable(callback), delayMillis);
    }
}
