/*
 * Static helpers that share only one Random. The launchers that catch ActivityNotFoundException
 * (launchAlarm, and openUri with openUrl on top of it) do nothing when no app handles the intent,
 * while share and openLine do not catch it. The package queries turn NameNotFoundException into
 * false or 0.
 */
package org.garvivo.android.monchhichibattery;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.AlarmClock;

import java.util.Locale;
import java.util.Random;

/**
 * Small helpers shared by the screens: locale, installed apps, random picks and the links that
 * leave the app.
 */
public class AppUtils {
    /**
     * One unseeded generator serves every getRandom call, so picks differ from run to run.
     */
    private static final Random random = new Random();

    public static boolean isJapanese() {
        // Only the language codes are compared, so Japanese in any country counts and the country
        // is ignored.
        return Locale.JAPANESE.getLanguage().equals(Locale.getDefault().getLanguage());
    }

    public static boolean isInstalled(Context context, String packageName) {
        try {
            // The returned info is discarded; only whether the lookup throws matters.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void launchApp(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        // The launch intent is null when the package has no launcher activity or is absent, and
        // then nothing happens.
        if (intent != null) {
            // The context may not be an Activity, and starting an activity from a non-activity
            // context needs a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Returns 0 when the package info cannot be read.
     */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * A random index 0..n-1 other than except; -1 excludes nothing. With n of 1 the only index is
     * returned.
     */
    public static int getRandom(int n, int except) {
        // n must be at least 1, or nextInt throws.
        int index = random.nextInt(n);
        // Draws again until the index differs, e.g. n 3 and except 1 end on 0 or 2; the n > 1 test
        // keeps n 1 from looping forever.
        while (index == except && n > 1) {
            index = random.nextInt(n);
        }
        return index;
    }

    public static void launchAlarm(Activity activity) {
        try {
            activity.startActivity(new Intent(AlarmClock.ACTION_SHOW_ALARMS));
        } catch (ActivityNotFoundException e) {
        }
    }

    /**
     * Nothing happens when no app takes the URI.
     */
    public static void openUri(Activity activity, Uri uri) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
        }
    }

    public static void openUrl(Activity activity, String url) {
        openUri(activity, Uri.parse(url));
    }

    private static Intent createShareIntent(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The string resource gets the app's store page, built from its own package name, as its
        // format argument; share and openLine send this same text.
        intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.share_app_text,
                "https://play.google.com/store/apps/details?id=" + activity.getPackageName()));
        return intent;
    }

    public static void share(Activity activity) {
        // A null title still shows the system chooser.
        activity.startActivity(Intent.createChooser(createShareIntent(activity), null));
    }

    /**
     * Sends the share text to LINE; without LINE its store page opens instead.
     */
    public static void openLine(Activity activity) {
        if (isInstalled(activity, "jp.naver.line.android")) {
            Intent intent = createShareIntent(activity);
            // setPackage limits the intent to that one app, which is why it is checked as
            // installed first.
            intent.setPackage("jp.naver.line.android");
            activity.startActivity(intent);
        } else {
            // A market URI goes through openUri, so with no app for it nothing happens.
            openUrl(activity, "market://details?id=jp.naver.line.android");
        }
    }

    public static void openMoreGames(Activity activity) {
        openUrl(activity, "http://portal.example/lite/market.php?from=monchhichibattery&type=pub&val=peso.apps.pub.arts");
    }

    public static void showNews(Activity activity) {
        openUrl(activity, "http://portal.example/lite/news.php?from=monchhichibattery");
    }

    /**
     * Last segment of the package name, e.g. "a.b.c" gives "c".
     */
    public static String getReferrer(Context context) {
        String packageName = context.getPackageName();
        // With no dot, lastIndexOf gives -1, so the substring starts at 0 and the whole name comes
        // back.
        return packageName.substring(packageName.lastIndexOf(".") + 1);
    }

    public static boolean isAltTheme() {
        // True on API 21 and above.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }
}
