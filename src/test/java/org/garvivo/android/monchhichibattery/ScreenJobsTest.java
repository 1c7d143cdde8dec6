/*
 * Drives the app's settings screens and helper classes under Robolectric, then checks the system
 * state they change through the framework shadows. It covers volume, brightness, network, the app
 * manager, task kill, its shortcut, info, preferences and home setting, plus separate rules for
 * size formatting, sorting, special-ID matching, switch animation and handled errors. The helpers
 * at the bottom find views in an activity, dialog or view, replay seek-bar gestures, read which
 * drawable resource an image shows, read and write Settings.System values and install fake
 * packages. Switch images change only after advance moves the main looper's clock, so assertions
 * on images always follow an advance.
 */
package org.garvivo.android.monchhichibattery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ShortcutManager;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.Settings;
import android.provider.Settings.System;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.RandomAccessFile;
import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ScreenJobsTest {
    /**
     * The content resolver is taken from this application and used by setting and put to read and
     * write Settings.System values.
     */
    private final Application app = TestSupport.app();
    private final ContentResolver cr = app.getContentResolver();

    /** Job 7: sliders write their stream on release (a touch alone keeps it), show "n/max"; radios set the ringer mode. */
    @Test
    public void volumeScreen() {
        AudioManager am = app.getSystemService(AudioManager.class);
        // Each row holds a seek bar id, its label id and the audio stream it controls, read as
        // row[0], row[1] and row[2].
        int[][] rows = {{R.id.SeekBarVolumeRing, R.id.TextVolumeRing, AudioManager.STREAM_RING},
                {R.id.SeekBarVolumeNotification, R.id.TextVolumeNotification, AudioManager.STREAM_NOTIFICATION},
                {R.id.SeekBarVolumeMusic, R.id.TextVolumeMusic, AudioManager.STREAM_MUSIC},
                {R.id.SeekBarVolumeCall, R.id.TextVolumeCall, AudioManager.STREAM_VOICE_CALL},
                {R.id.SeekBarVolumeAlarm, R.id.TextVolumeAlarm, AudioManager.STREAM_ALARM}};
        for (int[] row : rows) {
            // Every stream starts at 4 before the screen opens, so the touch checks below have a
            // known value that must survive.
            am.setStreamVolume(row[2], 4, 0);
        }
        VolumeActivity a = Robolectric.setupActivity(VolumeActivity.class);
        for (int[] row : rows) {
            // A touch with no progress change must not write the stream, so each one still reads
            // 4.
            touch(a.findViewById(row[0]));
            assertEquals(4, am.getStreamVolume(row[2]));
        }
        // value is pre-incremented before use, so ring gets 2, notification 3, music 4, call 5 and
        // alarm 6, and each label must read that value, a slash and the stream's maximum.
        int value = 1;
        for (int[] row : rows) {
            drag(a.findViewById(row[0]), ++value);
            assertEquals(value, am.getStreamVolume(row[2]));
            assertEquals(value + "/" + am.getStreamMaxVolume(row[2]), text(a, row[1]));
        }
        // Choosing silent also shows the ring label as 0 over its maximum.
        click(a, R.id.RadioSilent);
        assertEquals(AudioManager.RINGER_MODE_SILENT, am.getRingerMode());
        assertEquals("0/" + am.getStreamMaxVolume(AudioManager.STREAM_RING), text(a, R.id.TextVolumeRing));
        click(a, R.id.RadioManner);
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, am.getRingerMode());
        // Choosing vibrate also runs the vibrator for 250 ms, read back from its shadow.
        assertEquals(250, shadowOf(app.getSystemService(Vibrator.class)).getMilliseconds());
        click(a, R.id.RadioNormal);
        assertEquals(AudioManager.RINGER_MODE_NORMAL, am.getRingerMode());
    }

    /** Job 8: brightness bar (a touch alone keeps it), auto box, rotation switch, sleep-timeout dialog, back saves. */
    @Test
    public void brightnessScreen() {
        // The bar's progress runs 30 below the stored brightness: 128 shows as progress 98, a drag
        // to 170 stores 200, and progress 100 stores 130 on back.
        put(System.SCREEN_BRIGHTNESS, 128);
        put(System.SCREEN_OFF_TIMEOUT, 60000);
        BrightnessActivity a = Robolectric.setupActivity(BrightnessActivity.class);
        SeekBar bar = a.findViewById(R.id.SeekBarBrightness);
        assertEquals(98, bar.getProgress());
        touch(bar);
        assertEquals(128, setting(System.SCREEN_BRIGHTNESS));
        drag(bar, 170);
        assertEquals(200, setting(System.SCREEN_BRIGHTNESS));
        // The window's own brightness follows the stored value as a fraction of 255, so 200 gives
        // about 0.784, checked to within 0.001.
        assertEquals(200 / 255f, a.getWindow().getAttributes().screenBrightness, 0.001f);

        // Each click on the auto box flips the brightness mode between 1 and 0 and disables the
        // bar while the mode is automatic.
        click(a, R.id.CheckAutoBrightness);
        assertEquals(1, setting(System.SCREEN_BRIGHTNESS_MODE));
        assertFalse(bar.isEnabled());
        click(a, R.id.CheckAutoBrightness);
        assertEquals(0, setting(System.SCREEN_BRIGHTNESS_MODE));
        assertTrue(bar.isEnabled());

        ImageView rotation = a.findViewById(R.id.ImageRotation);
        assertEquals(R.drawable.btn_switch_off, res(rotation));
        // The setting is written at once, but the switch image changes only after its three 250 ms
        // steps, which is why the clock moves 750 ms before the image check.
        rotation.performClick();
        assertEquals(1, setting(System.ACCELEROMETER_ROTATION));
        advance(750);
        assertEquals(R.drawable.btn_switch_on, res(rotation));

        click(a, R.id.ButtonSleepTimeout);
        Dialog dialog = dialog();
        // The dialog's nine rows LayoutItem01 to LayoutItem09 are looked up by name through
        // getIdentifier, so each must exist as an id in the package.
        for (int i = 1; i <= 9; i++) {
            assertNotNull(dialog.findViewById(a.getResources().getIdentifier("LayoutItem0" + i, "id", a.getPackageName())));
        }
        // The fifth row stores 120000 ms, closes the dialog and updates the label.
        click(dialog, R.id.LayoutItem05);
        assertEquals(120000, setting(System.SCREEN_OFF_TIMEOUT));
        assertEquals("120秒", text(a, R.id.TextSleepTimeout));
        assertFalse(dialog.isShowing());

        // setProgress alone, without a drag, is enough for back to save it: 100 plus 30 gives 130.
        bar.setProgress(100);
        click(a, R.id.ButtonBack);
        assertEquals(130, setting(System.SCREEN_BRIGHTNESS));
        assertTrue(a.isFinishing());
    }

    /** Job 9: Wi-Fi, Bluetooth, sync toggle; GPS opens settings, follows on resume; no airplane row; no Bluetooth hardware. */
    @Test
    public void networkScreen() {
        WifiManager wifi = app.getSystemService(WifiManager.class);
        // Starting states are Wi-Fi on, Bluetooth off, sync on and GPS off, so each click below
        // should flip the opposite way.
        wifi.setWifiEnabled(true);
        BluetoothAdapter bt = BluetoothAdapter.getDefaultAdapter();
        shadowOf(bt).setEnabled(false);
        ContentResolver.setMasterSyncAutomatically(true);
        LocationManager lm = app.getSystemService(LocationManager.class);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        // The controller is kept so the screen can be paused and resumed later in the test.
        var c = Robolectric.buildActivity(NetworkActivity.class).setup();
        NetworkActivity a = c.get();
        assertEquals(R.drawable.btn_switch_off, res(a.findViewById(R.id.ImageGps)));
        click(a, R.id.ImageWifi);
        assertFalse(wifi.isWifiEnabled());
        click(a, R.id.ImageBluetooth);
        assertTrue(bt.isEnabled());
        click(a, R.id.ImageSync);
        assertFalse(ContentResolver.getMasterSyncAutomatically());
        // The values flip at once; the Wi-Fi and Bluetooth images follow after the 750 ms switch
        // animation.
        advance(750);
        assertEquals(R.drawable.btn_switch_off, res(a.findViewById(R.id.ImageWifi)));
        assertEquals(R.drawable.btn_switch_on, res(a.findViewById(R.id.ImageBluetooth)));

        // A GPS tap only opens the location settings screen; the image changes when resume rereads
        // the provider state.
        click(a, R.id.ImageGps);
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, next(a).getAction());
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        c.pause().resume();
        assertEquals(R.drawable.btn_switch_on, res(a.findViewById(R.id.ImageGps)));
        assertEquals(View.GONE, a.findViewById(R.id.ImageAirplane).getVisibility());

        // With Bluetooth reported as unsupported, a new screen shows its switch off and a
        // Bluetooth tap must not stop the Wi-Fi tap after it from working; Wi-Fi was turned off
        // above, so it now turns on.
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        NetworkActivity noBluetooth = Robolectric.setupActivity(NetworkActivity.class);
        assertEquals(R.drawable.btn_switch_off, res(noBluetooth.findViewById(R.id.ImageBluetooth)));
        click(noBluetooth, R.id.ImageBluetooth);
        click(noBluetooth, R.id.ImageWifi);
        advance(750);
        assertEquals(R.drawable.btn_switch_on, res(noBluetooth.findViewById(R.id.ImageWifi)));
    }

    /** Job 10: user apps listed, sort, uninstall, details (or uninstall), removal, reload; a load left at stop restarts. */
    @Test
    public void appManager() throws Exception {
        // Three packages with APK files of 2048, 8192 and 4096 bytes; the one flagged FLAG_SYSTEM
        // is left out of the list.
        install("x.alpha", "alpha", 0, 2048);
        install("x.beta", "Beta", 0, 8192);
        install("x.sys", "System", ApplicationInfo.FLAG_SYSTEM, 4096);
        var c = Robolectric.buildActivity(AppActivity.class).setup();
        AppActivity a = c.get();
        View bottom = a.findViewById(R.id.LayoutBottom);
        // The list loads off the main thread and the bottom bar becomes visible only when loading
        // ends, so the test polls for it.
        TestSupport.waitFor(() -> bottom.getVisibility() == View.VISIBLE);
        // The first order is by size, largest first: x.beta at 8192 bytes before x.alpha at 2048.
        assertEquals("x.beta,x.alpha,", names(a.adapter));
        assertEquals("サイズ順", text(a, R.id.TextSort));
        ListView list = a.findViewById(R.id.ListApp);
        // A ListView has no child rows until it is measured and laid out.
        layout(list);
        assertEquals("Beta", text(list.getChildAt(0), R.id.TextApp));

        click(a, R.id.ButtonSort);
        assertEquals("名前順", text(a, R.id.TextSort));
        assertEquals("x.alpha,x.beta,", names(a.adapter));

        layout(list);
        // After the name sort, row 1 is x.beta; checking only that box must yield one
        // ACTION_DELETE for it and nothing after.
        click(list.getChildAt(1), R.id.CheckDelete);
        click(a, R.id.ButtonDelete);
        Intent delete = next(a);
        assertEquals(Intent.ACTION_DELETE, delete.getAction());
        assertEquals("package:x.beta", delete.getDataString());
        assertNull(next(a));

        // With no activity checking, a row tap yields the app details settings intent for that
        // row's package.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent details = next(a);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals("package:x.alpha", details.getDataString());
        // With activity checking on and only a delete handler for package URIs registered, the
        // details intent can no longer resolve and the same tap yields the uninstall intent
        // instead.
        shadowOf(app).checkActivities(true);
        ComponentName uninstaller = new ComponentName(app, "Uninstaller");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(uninstaller);
        IntentFilter filter = new IntentFilter(Intent.ACTION_DELETE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("package");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(uninstaller, filter);
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals(Intent.ACTION_DELETE, next(a).getAction());

        shadowOf(app.getPackageManager()).removePackage("x.alpha");
        // The removal broadcast alone refreshes the list, leaving x.beta.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:x.alpha")));
        TestSupport.waitFor(() -> a.adapter.getCount() == 1);
        assertEquals("x.beta,", names(a.adapter));

        install("x.gamma", "gamma", 0, 1024);
        // A reload hides the bottom bar until the new load ends, then lists the newly installed
        // x.gamma.
        click(a, R.id.ButtonReload);
        assertEquals(View.GONE, bottom.getVisibility());
        TestSupport.waitFor(() -> bottom.getVisibility() == View.VISIBLE);
        assertEquals("x.beta,x.gamma,", names(a.adapter));

        // Three hundred more packages make the load long enough to stop the screen in the middle;
        // the final count 302 is these plus x.beta and x.gamma.
        for (int i = 0; i < 300; i++) {
            install("x.more" + i, "more", 0, 1);
        }
        // Holding the main queue's lock parks the load at its first progress post, so the screen
        // stops while the load still runs.
        synchronized (Looper.getMainLooper().getQueue()) {
            click(a, R.id.ButtonReload);
            // Waits until a TaskThread is BLOCKED on the queue lock held here, which proves the
            // load is running when the screen stops.
            TestSupport.waitFor(() -> Thread.getAllStackTraces().keySet().stream()
                    .anyMatch(t -> t instanceof TaskThread && t.getState() == Thread.State.BLOCKED));
            c.pause().stop();
        }
        // Once the lock is released, every TaskThread must end; the loading text still showing
        // means results were not applied to the stopped screen.
        TestSupport.waitFor(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t instanceof TaskThread));
        assertEquals(View.VISIBLE, a.findViewById(R.id.TextLoading).getVisibility());
        // Restarting and resuming the screen must start the load again and finish with all 302
        // apps.
        c.restart().resume();
        TestSupport.waitFor(() -> bottom.getVisibility() == View.VISIBLE);
        assertEquals(302, a.adapter.getCount());
    }

    /** Job 11: kill ends with the count, star animates, shortcut button opens its dialog. */
    @Test
    public void taskKill() throws Exception {
        // Two user apps and one system app, so the end message must count 2 apps.
        install("x.alpha", "alpha", 0, 10);
        install("x.beta", "beta", 0, 10);
        install("x.sys", "sys", ApplicationInfo.FLAG_SYSTEM, 10);
        // Only onCreate runs, so the kill and its message happen before the screen starts.
        var c = Robolectric.buildActivity(TaskKillActivity.class).create();
        TaskKillActivity a = c.get();
        TestSupport.waitFor(() -> text(a, R.id.TextEndMessage).length() > 0);
        assertEquals("2個のアプリを終了しました", text(a, R.id.TextEndMessage));
        c.start().resume().visible();
        ImageView star = a.findViewById(R.id.ImageStar);
        // The star shows frame 02 when visible and frame 03 after 500 ms more.
        assertEquals(R.drawable.img_saku_a_02, res(star));
        advance(500);
        assertEquals(R.drawable.img_saku_a_03, res(star));

        click(a, R.id.ButtonTaskKillShortcut);
        Dialog dialog = dialog();
        assertTrue(dialog.isShowing());
        click(dialog, R.id.ButtonNo);
        assertFalse(dialog.isShowing());
    }

    /** Job 12: first start pins the shortcut once; the dialog's Yes pins it anew. */
    @Test
    public void taskKillShortcut() throws Exception {
        // With the policy already agreed, MainActivity goes on to its first-start work, which pins
        // the task-kill shortcut and stores version code 1.
        PrefStore.getInstance().setAgreedPolicy(true);
        Robolectric.setupActivity(MainActivity.class);
        ShortcutManager shortcuts = app.getSystemService(ShortcutManager.class);
        var pinned = shortcuts.getPinnedShortcuts();
        assertEquals(1, pinned.size());
        assertEquals(TaskKillActivity.class.getName(), pinned.get(0).getIntent().getComponent().getClassName());
        assertEquals(1, PrefStore.getInstance().getLastVersionCode());
        // A second start must not pin again: the shortcut event is logged only once over both
        // starts.
        Robolectric.setupActivity(MainActivity.class);
        assertEquals(1, TestSupport.events().stream().filter(h -> "Create_Taskkill_Shortcut".equals(h.get("action"))).count());

        var c = Robolectric.buildActivity(TaskKillActivity.class).setup();
        TestSupport.waitFor(() -> text(c.get(), R.id.TextEndMessage).length() > 0);
        click(c.get(), R.id.ButtonTaskKillShortcut);
        // Yes in the shortcut dialog pins a new entry and closes the dialog.
        click(dialog(), R.id.ButtonYes);
        // The same id replaces the first start's entry with the newly pinned one.
        var again = shortcuts.getPinnedShortcuts();
        assertEquals(1, again.size());
        // The pinned entry must be a different object from the first start's entry, proving it was
        // pinned anew.
        assertNotSame(pinned.get(0), again.get(0));
        assertEquals(TaskKillActivity.class.getName(), again.get(0).getIntent().getComponent().getClassName());
        assertFalse(dialog().isShowing());
    }

    /** Job 13: links, share, license dialog, special ID wrong then right, field gone next time. */
    @Test
    public void infoScreen() {
        InfoActivity a = Robolectric.setupActivity(InfoActivity.class);
        click(a, R.id.ImageReview);
        // Each link ends with the query its store page needs; review uses this app's package name.
        assertTrue(next(a).getDataString().endsWith("type=detail&val=" + a.getPackageName()));
        click(a, R.id.ImageMoreApp);
        assertTrue(next(a).getDataString().endsWith("type=pub&val=peso.apps.pub.arts"));
        click(a, R.id.ImageNews);
        assertTrue(next(a).getDataString().contains("/news.php"));
        click(a, R.id.ImageShare);
        Intent chooser = next(a);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Share goes through a chooser whose wrapped intent is ACTION_SEND.
        assertEquals(Intent.ACTION_SEND, chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getAction());
        click(a, R.id.TextLisence);
        Dialog license = dialog();
        click(license, R.id.ButtonBack);
        assertFalse(license.isShowing());

        assertEquals(View.VISIBLE, a.findViewById(R.id.LayoutSpecialId).getVisibility());
        // A wrong ID shows the error toast and leaves widget item 16 locked.
        sendId(a, "もんちー");
        assertEquals("IDが違います。", ShadowToast.getTextOfLatestToast());
        assertFalse(WidgetItemRepository.getInstance().isEnabled(16));
        // The exact ID unlocks widget item 16 and stores the flag that hides the ID field on the
        // next InfoActivity.
        sendId(a, "もんち");
        assertTrue(WidgetItemRepository.getInstance().isEnabled(16));
        assertTrue(PrefStore.getInstance().getGotYoyakuTokuten());
        InfoActivity next = Robolectric.setupActivity(InfoActivity.class);
        assertEquals(View.GONE, next.findViewById(R.id.LayoutSpecialId).getVisibility());
    }

    /** Job 14: status bar hides/posts notification 1; switches, alerts store; LWP chooser. */
    @Test
    public void preferences() {
        // The service is started and a battery update sent so notification 1 already exists before
        // the screen opens.
        TestSupport.startMainService();
        TestSupport.sendBattery(50, 3);
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        assertNotNull(shadowOf(nm).getNotification(1));
        PrefStore store = PrefStore.getInstance();
        PrefActivity a = Robolectric.setupActivity(PrefActivity.class);
        ImageView status = a.findViewById(R.id.ImageStatusBarOnOff);
        // Turning the status bar switch off stores false and cancels notification 1 at once, while
        // the image follows after 750 ms; turning it on posts it again.
        status.performClick();
        assertFalse(store.getNotification());
        assertNull(shadowOf(nm).getNotification(1));
        advance(750);
        assertEquals(R.drawable.btn_switch_off, res(status));
        status.performClick();
        assertTrue(store.getNotification());
        assertNotNull(shadowOf(nm).getNotification(1));

        // Each click stores the switch's or box's new state, read straight back from the
        // preference store.
        click(a, R.id.ImageVibrationOnOff);
        assertTrue(store.getVibration());
        click(a, R.id.ImageSoundOnOff);
        assertFalse(store.getSoundEnable());
        click(a, R.id.ImageChargingPopupOnOff);
        assertFalse(store.getChargingPopupEnable());
        click(a, R.id.CheckPrefAlert20);
        click(a, R.id.CheckPrefAlert40);
        click(a, R.id.CheckPrefAlert60);
        assertFalse(store.getAlert20());
        assertTrue(store.getAlert40());
        assertTrue(store.getAlert60());

        // Yes in the live wallpaper dialog starts the live wallpaper chooser and closes the
        // dialog.
        click(a, R.id.ButtonSetLWP);
        Dialog dialog = dialog();
        click(dialog, R.id.ButtonYes);
        assertEquals("android.service.wallpaper.LIVE_WALLPAPER_CHOOSER", next(a).getAction());
        assertFalse(dialog.isShowing());
    }

    /** Job 29: home setting's dialog: No closes it, Yes opens the live wallpaper chooser. */
    @Test
    public void homeSettingScreen() {
        HomeSettingActivity a = Robolectric.setupActivity(HomeSettingActivity.class);
        click(a, R.id.ButtonSetLWP);
        Dialog dialog = dialog();
        // No closes the dialog and starts nothing; a second click opens a new dialog for Yes.
        click(dialog, R.id.ButtonNo);
        assertFalse(dialog.isShowing());
        assertNull(next(a));
        click(a, R.id.ButtonSetLWP);
        dialog = dialog();
        click(dialog, R.id.ButtonYes);
        assertEquals("android.service.wallpaper.LIVE_WALLPAPER_CHOOSER", next(a).getAction());
        assertFalse(dialog.isShowing());
    }

    /** Rule: formatSize picks KB/MB/GB by powers of 1024 with one decimal rounded half up. */
    @Test
    public void formatSizeUnitsAndRounding() {
        // Traces: 1610612736 is 1.5 times 1024 cubed giving 1.5GB; 5000 / 1024 is 4.88 giving
        // 4.9KB; 512 stays in KB as 0.5KB; 1310720 is 1.25 MB, rounded half up to 1.3MB; 1024000
        // is exactly 1000 KB, below 1024, so it stays 1000.0KB.
        String[] expected = {"1.5GB", "4.9KB", "0.5KB", "1.0MB", "1.0GB", "1.3MB", "1000.0KB"};
        long[] sizes = {1610612736L, 5000, 512, 1 << 20, 1L << 30, 1310720, 1024000};
        for (int i = 0; i < sizes.length; i++) {
            assertEquals(expected[i], AppActivity.formatSize(sizes[i]));
        }
    }

    /** Rule: sortBySize puts the largest first (no overflow), sortByName ignores case. */
    @Test
    public void sortOrders() {
        // 5_000_000_000 and 3_000_000_000 exceed the int range, so this order is only right if
        // sizes are compared as longs; "Cherry" with a capital must still sort last by name.
        AppListAdapter adapter = new AppListAdapter(null, app);
        adapter.addApps(Arrays.asList(new AppEntry("banana", null, "b", 0, 1L),
                new AppEntry("Cherry", null, "c", 0, 5_000_000_000L), new AppEntry("apple", null, "a", 0, 3_000_000_000L)));
        adapter.sortBySize();
        assertEquals("c,a,b,", names(adapter));
        adapter.sortByName();
        assertEquals("a,b,c,", names(adapter));
    }

    /** Rule: the special ID must match exactly; spaces or a part of the word fail. */
    @Test
    public void specialIdExactMatch() {
        InfoActivity a = Robolectric.setupActivity(InfoActivity.class);
        // A trailing space, a leading space and a prefix of the word are each rejected with the
        // same toast.
        for (String wrong : new String[] {"もんち ", " もんち", "もん"}) {
            sendId(a, wrong);
            assertEquals("IDが違います。", ShadowToast.getTextOfLatestToast());
        }
        assertFalse(WidgetItemRepository.getInstance().isEnabled(16));
        assertFalse(PrefStore.getInstance().getGotYoyakuTokuten());
    }

    /** Rule: switch animation steps every 250 ms, ends on the last image, ignores calls meanwhile. */
    @Test
    public void switchAnimation() {
        ArtsSwitchImageView view = new ArtsSwitchImageView(app, null);
        // After switchOn, the switchOff calls made while it animates are ignored: each 250 ms step
        // still shows the next onSequence image.
        view.switchOn();
        for (int i = 0; i < 3; i++) {
            view.switchOff();
            advance(250);
            assertEquals(ArtsSwitchImageView.onSequence[i], res(view));
        }
        // That run rests on btn_switch_off, and a later switchOff rests on btn_switch_on after its
        // 750 ms, as the asserts require.
        advance(1000);
        assertEquals(R.drawable.btn_switch_off, res(view));
        view.switchOff();
        advance(750);
        assertEquals(R.drawable.btn_switch_on, res(view));
    }

    /** Rule: a view intent nobody takes does nothing; a failed screen-off-timeout write is ignored. */
    @Test
    public void handledErrors() {
        InfoActivity info = Robolectric.setupActivity(InfoActivity.class);
        // With activity checking on and no handler for this URI, openUri must start nothing and
        // not throw.
        shadowOf(app).checkActivities(true);
        AppUtils.openUri(info, Uri.parse("http://portal.example/none"));
        assertNull(next(info));

        put(System.SCREEN_OFF_TIMEOUT, 30000);
        DeniedBrightness a = Robolectric.setupActivity(DeniedBrightness.class);
        click(a, R.id.ButtonSleepTimeout);
        Dialog dialog = dialog();
        // deny is set only after the dialog is open, so the dialog's own setup reads settings
        // normally and only the write throws.
        a.deny = true;
        // The failed write leaves 30000 and its label, yet the dialog still closes.
        click(dialog, R.id.LayoutItem05);
        assertEquals(30000, setting(System.SCREEN_OFF_TIMEOUT));
        assertEquals("30秒", text(a, R.id.TextSleepTimeout));
        assertFalse(dialog.isShowing());
    }

    /**
     * Brightness screen whose next getContentResolver call throws SecurityException when deny is
     * set, to test the failed write path.
     */
    public static class DeniedBrightness extends BrightnessActivity {
        boolean deny;

        @Override
        public ContentResolver getContentResolver() {
            if (deny) {
                // deny is cleared before the throw, so only one call fails and later calls reach
                // the real resolver.
                deny = false;
                throw new SecurityException("WRITE_SETTINGS");
            }
            return super.getContentResolver();
        }
    }

    /**
     * Types the ID into the field and presses send, as a user would.
     */
    private void sendId(InfoActivity a, String id) {
        ((EditText) a.findViewById(R.id.EditSpecialId)).setText(id);
        click(a, R.id.ButtonSend);
    }

    /** Touched and let go without moving: no onProgressChanged. */
    private static void touch(SeekBar bar) {
        shadowOf(bar).getOnSeekBarChangeListener().onStartTrackingTouch(bar);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
    }

    /**
     * Replays a user drag: start, a progress change flagged as from the user, then stop, all on
     * the listener the bar registered.
     */
    private static void drag(SeekBar bar, int progress) {
        SeekBar.OnSeekBarChangeListener l = shadowOf(bar).getOnSeekBarChangeListener();
        l.onStartTrackingTouch(bar);
        l.onProgressChanged(bar, progress, true);
        l.onStopTrackingTouch(bar);
    }

    private static String text(Object parent, int id) {
        return ((TextView) find(parent, id)).getText().toString();
    }

    /**
     * Returns the resource id the image's drawable was created from, read through its shadow.
     */
    private static int res(View view) {
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    private int setting(String name) {
        // -2 is the default when the setting is missing, so an unset value fails every assert
        // instead of matching 0 or 1.
        return System.getInt(cr, name, -2);
    }

    private void put(String name, int value) {
        System.putInt(cr, name, value);
    }

    /**
     * Accepts an Activity, a Dialog or a View; any other type fails with ClassCastException.
     */
    private static View find(Object p, int id) {
        return p instanceof Activity ? ((Activity) p).findViewById(id)
                : p instanceof Dialog ? ((Dialog) p).findViewById(id) : ((View) p).findViewById(id);
    }

    private static void click(Object parent, int id) {
        find(parent, id).performClick();
    }

    private static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Pops the next intent the activity started, or null when there is none, so each call consumes
     * one intent.
     */
    private static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    /**
     * Runs the main looper's due tasks while moving its clock forward by ms, which drives the
     * switch and star animations.
     */
    private static void advance(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static void layout(ListView list) {
        // An exact 800 by 800 measure and layout gives the ListView room to create its visible
        // child rows.
        int spec = View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY);
        list.measure(spec, spec);
        list.layout(0, 0, 800, 800);
    }

    /**
     * Joins package names in adapter order, each followed by a comma, so two apps read like
     * "x.a,x.b,".
     */
    private static String names(AppListAdapter adapter) {
        StringBuilder s = new StringBuilder();
        for (AppEntry e : adapter.getApps()) {
            s.append(e.packageName).append(',');
        }
        return s.toString();
    }

    private void install(String pkg, String label, int flags, int bytes) throws Exception {
        // The temp APK is sized to bytes, so the app manager reads that size from sourceDir;
        // deleteOnExit removes it when the JVM ends.
        File apk = File.createTempFile(pkg, ".apk");
        apk.deleteOnExit();
        try (RandomAccessFile f = new RandomAccessFile(apk, "rw")) {
            f.setLength(bytes);
        }
        PackageInfo info = new PackageInfo();
        ApplicationInfo ai = new ApplicationInfo();
        info.packageName = ai.packageName = pkg;
        ai.nonLocalizedLabel = label;
        ai.flags = flags;
        ai.sourceDir = ai.publicSourceDir = apk.getPath();
        info.applicationInfo = ai;
        shadowOf(app.getPackageManager()).installPackage(info);
    }
}
