/*
 * Tests the app's background behaviour under Robolectric: widget design choice, home widgets, the
 * quick-launch and low-battery notifications, the charging popup, the live wallpaper's double tap,
 * the daily alarm, the install referrer, boot and the upgrade notice. Each test sets preferences
 * in the shared PrefStore singleton or the static MainService.batteryLevel, fires a broadcast, tap
 * or service call, then reads notifications, started intents or widget views through shadows. The
 * rule tests drive single methods directly through the lowBattery and powerConnected helpers,
 * which report whether the notification or popup appeared. kumamon reads which image a widget
 * shows, so widget asserts compare drawable resource ids.
 */
package org.garvivo.android.monchhichibattery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.WallpaperManager;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.provider.AlarmClock;
import android.service.wallpaper.WallpaperService;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.garvivo.android.monchhichibattery.receiver.QuickLaunchReceiver;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLEncoder;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SystemJobsTest {
    private final Application app = TestSupport.app();
    private final PrefStore pref = PrefStore.getInstance();
    private final NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    /**
     * Shadow of the widget manager, used to create widgets and read the views each provider
     * rendered.
     */
    private final ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));

    /** Job 15: a won design tapped is stored, highlighted and redraws the widget; locked / no widget give dialogs. */
    @Test
    public void widgetDesignPicksWonDesign() {
        // The widget reads this static level when it draws; 80 falls in the top quarter, so the
        // design's column 3 is expected.
        MainService.batteryLevel = 80;
        int id = widgets.createWidget(PesoWidgetProvider2.class, R.layout.widget2);
        // Design 5 is unlocked and its tile is LayoutWidgetItem06; tapping it stores 5 for this
        // widget, sets the focus background and redraws the widget.
        WidgetItemRepository.getInstance().enable(5);
        Activity a = Robolectric.buildActivity(WidgetDesginActivity.class, new Intent(app, WidgetDesginActivity.class)
                .putExtra("appWidgetId", id).putExtra("is_big", true)).setup().get();
        View tile = a.findViewById(R.id.LayoutWidgetItem06);
        tile.performClick();
        // Runs posted work so the widget redraw finishes before its image is read.
        TestSupport.idle();
        assertEquals(5, pref.getWidgetDesign(id));
        assertEquals(R.drawable.img_focus, shadowOf(tile.getBackground()).getCreatedFromResId());
        assertEquals(WidgetImages.WIDGET_IMAGES[5][3], kumamon(id));
        // Tile 10's design is not unlocked here, so the tap shows a dialog whose back button uses
        // WidgetCancelListener and the stored design stays 5.
        a.findViewById(R.id.LayoutWidgetItem10).performClick();
        assertDialog(WidgetCancelListener.class);
        assertEquals(5, pref.getWidgetDesign(id));
        // Without an appWidgetId extra, a tap shows the dialog whose back button uses
        // WidgetDismissListener and stores nothing.
        Activity noWidget = Robolectric.buildActivity(WidgetDesginActivity.class).setup().get();
        noWidget.findViewById(R.id.LayoutWidgetItem06).performClick();
        assertDialog(WidgetDismissListener.class);
        assertEquals(0, pref.getWidgetDesign(0));
    }

    /** Job 16: both widgets show the design's quarter image on a battery update, tap opens MainActivity, delete drops the design. */
    @Test
    public void homeScreenWidgetsShowDesignAndOpenMain() {
        int small = widgets.createWidget(PesoWidgetProvider.class, R.layout.widget);
        int big = widgets.createWidget(PesoWidgetProvider2.class, R.layout.widget2);
        pref.setWidgetDesign(small, 3);
        pref.setWidgetDesign(big, 4);
        TestSupport.startMainService();
        // Level 30 lies in 25 to 49, so both widgets show column 1 of their own design.
        TestSupport.sendBattery(30, 0);
        assertEquals(WidgetImages.WIDGET_IMAGES_SMALL[3][1], kumamon(small));
        assertEquals(WidgetImages.WIDGET_IMAGES[4][1], kumamon(big));
        // Tapping the big widget opens MainActivity with a content URI ending in the widget id and
        // is_big set.
        widgets.getViewFor(big).findViewById(R.id.ImageKumamon).performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(Uri.parse("content://org.garvivo.android.monchhichibattery/" + big), open.getData());
        assertTrue(open.getBooleanExtra("is_big", false));
        // The delete broadcast clears only the small widget's design to 0; the big widget keeps 4.
        widgets.getAppWidgetProviderFor(small).onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, small));
        assertEquals(0, pref.getWidgetDesign(small));
        assertEquals(4, pref.getWidgetDesign(big));
    }

    /** Job 17: quick-launch notification with level and badge; its buttons reach QuickLaunchReceiver and MainActivity. */
    @Test
    public void quickLaunchNotificationButtonsOpenMain() {
        pref.setNotification(true);
        // The last gacha tap is set 25 hours back, and the badge is expected visible for it.
        pref.setLastGachaTapTime(System.currentTimeMillis() - 25 * 3600000L);
        TestSupport.startMainService();
        TestSupport.sendBattery(57, 0);
        Notification n = shadowOf(nm).getNotification(1);
        assertTrue((n.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        // Inflates the notification's remote views so its text and buttons can be read and
        // clicked.
        View v = n.contentView.apply(app, null);
        assertEquals("57%", ((TextView) v.findViewById(R.id.TextBattery)).getText().toString());
        assertEquals(View.VISIBLE, v.findViewById(R.id.ImageBadge).getVisibility());
        // Buttons and action suffixes are paired by index; each click must broadcast to
        // QuickLaunchReceiver, which starts MainActivity with "action_quick_" plus the suffix and
        // FLAG_ACTIVITY_NEW_TASK.
        int[] buttons = {R.id.LayoutBattery, R.id.LayoutAlarm, R.id.LayoutCalc, R.id.LayoutMemo, R.id.LayoutGacha, R.id.LayoutTaskkill};
        String[] actions = {"battery", "alarm", "calc", "memo", "gacha_badge", "taskkill"};
        Intent main = null;
        for (int i = 0; i < buttons.length; i++) {
            v.findViewById(buttons[i]).performClick();
            TestSupport.idle();
            List<Intent> sent = shadowOf(app).getBroadcastIntents();
            assertEquals(QuickLaunchReceiver.class.getName(), sent.get(sent.size() - 1).getComponent().getClassName());
            main = shadowOf(app).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
            assertEquals("action_quick_" + actions[i], main.getAction());
            assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        }
        // The last intent, the taskkill action, fed to MainActivity with the policy agreed must
        // forward to TaskKillActivity.
        pref.setAgreedPolicy(true);
        Activity a = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        assertEquals(TaskKillActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    /** Job 18: 61 then 60 with alert60 on posts notification 2 opening task kill; 61 again clears it. */
    @Test
    public void lowBatteryAlertPostsAndClears() {
        pref.setNotification(true);
        pref.setAlert60(true);
        TestSupport.startMainService();
        // 61 posts nothing; the step to 60 with alert60 on posts notification 2, whose tap opens
        // MainActivity and then task kill.
        TestSupport.sendBattery(61, 0);
        assertNull(shadowOf(nm).getNotification(2));
        TestSupport.sendBattery(60, 0);
        Notification n = shadowOf(nm).getNotification(2);
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals("notification_low_battery", tap.getAction());
        pref.setAgreedPolicy(true);
        Activity a = Robolectric.buildActivity(MainActivity.class, tap).setup().get();
        assertEquals(TaskKillActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // Rising back to 61 must cancel notification 2.
        TestSupport.sendBattery(61, 0);
        assertNull(shadowOf(nm).getNotification(2));
    }

    /** Job 19: power connected shows BatteryChargeActivity; its OK, task kill, alarm and don't-show buttons. */
    @Test
    public void chargingPopupAndItsButtons() {
        pref.setChargingPopupEnable(true);
        // Popup enabled and last shown 5 hours ago, beyond the 4 hour span, so power connected
        // must start BatteryChargeActivity.
        pref.setLastTimeChargingPopup(System.currentTimeMillis() - 5 * 3600000L);
        TestSupport.startMainService();
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        TestSupport.idle();
        Intent popup = shadowOf(app).getNextStartedActivity();
        assertEquals(BatteryChargeActivity.class.getName(), popup.getComponent().getClassName());
        // Each button is clicked on a fresh popup built from the same intent, so one button's
        // finish cannot affect the next.
        assertTrue(clickOnCharge(popup, R.id.ButtonOK).isFinishing());
        assertEquals("action_taskkill_battery_charge", shadowOf(clickOnCharge(popup, R.id.ButtonTaskkill)).getNextStartedActivity().getAction());
        assertEquals(AlarmClock.ACTION_SHOW_ALARMS, shadowOf(clickOnCharge(popup, R.id.TextAlarm)).getNextStartedActivity().getAction());
        // The don't-show link reaches MainActivity with a preference action, which then opens
        // PrefActivity.
        Intent prefIntent = shadowOf(clickOnCharge(popup, R.id.TextNoDisplay)).getNextStartedActivity();
        assertEquals("action_pref_battery_charge", prefIntent.getAction());
        pref.setAgreedPolicy(true);
        Activity main = Robolectric.buildActivity(MainActivity.class, prefIntent).setup().get();
        assertEquals(PrefActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** Job 20: two taps within 200 ms switch and store the wallpaper; a single tap does not. */
    @Test
    public void liveWallpaperDoubleTapSwitches() throws Exception {
        pref.setWallpaper(0);
        // The engine needs onCreate and a surface size before it can handle taps.
        WallpaperService.Engine engine = Robolectric.buildService(LiveWallpaperService.class).create().get().onCreateEngine();
        engine.onCreate(engine.getSurfaceHolder());
        engine.onSurfaceChanged(engine.getSurfaceHolder(), PixelFormat.RGBA_8888, 720, 1280);
        engine.onCommand(WallpaperManager.COMMAND_TAP, 10, 10, 0, null, false);
        assertEquals(0, pref.getWallpaper());
        // Two taps back to back fall within 200 ms, so the second switches the wallpaper to 1 and
        // stores it.
        engine.onCommand(WallpaperManager.COMMAND_TAP, 10, 10, 0, null, false);
        assertEquals(1, pref.getWallpaper());
        // After 300 ms, more than 200, the next tap counts as a single tap and changes nothing.
        Thread.sleep(300);
        engine.onCommand(WallpaperManager.COMMAND_TAP, 10, 10, 0, null, false);
        assertEquals(1, pref.getWallpaper());
    }

    /** Job 24: a daily alarm is scheduled; when it fires the enabled count is reported and the next is set. */
    @Test
    public void dailyLocalPushReportsAndReschedules() {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // The alarm already scheduled must fire between 23 and 24 hours from now.
        ShadowAlarmManager.ScheduledAlarm first = alarms.peekNextScheduledAlarm();
        long day = first.getTriggerAtMs() - System.currentTimeMillis();
        assertTrue(day > 23 * 3600000L && day <= 24 * 3600000L);
        WidgetItemRepository.getInstance().enable(7);
        // Firing it reports the unlocked item count in an event and schedules the next one,
        // leaving exactly one alarm.
        alarms.fireAlarm(first);
        TestSupport.idle();
        assertTrue(TestSupport.sentEvent("Local_Push_WidgetItemCount"));
        assertTrue(TestSupport.events().toString().contains("ウィジェットアイテム数：3"));
        assertEquals(1, alarms.getScheduledAlarms().size());
    }

    /** Job 25: the install referrer is reported URL-encoded; BOOT_COMPLETED reaches BootCompleteReceiver, the app asks for MainService. */
    @Test
    public void installReferrerAndBoot() throws Exception {
        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "utm_source=a b&c"));
        TestSupport.idle();
        // The event name holds the referrer URL-encoded as UTF-8, so the space and the & are
        // escaped.
        assertTrue(TestSupport.sentEvent("Install_From_" + URLEncoder.encode("utm_source=a b&c", "UTF-8")));
        boolean boot = false;
        // Asks the package manager which receivers of this package take BOOT_COMPLETED and
        // requires BootCompleteReceiver among them.
        for (ResolveInfo r : app.getPackageManager().queryBroadcastReceivers(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()), 0)) {
            boot |= BootCompleteReceiver.class.getName().equals(r.activityInfo.name);
        }
        assertTrue(boot);
        assertEquals(MainService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    /** Job 26: MY_PACKAGE_REPLACED starts the upgrade service, which posts notification 200 opening MainActivity's upgrade dialog, closed by ButtonClose. */
    @Test
    public void upgradeNoticeOpensDialog() throws Exception {
        app.sendBroadcast(new Intent(Intent.ACTION_MY_PACKAGE_REPLACED));
        TestSupport.idle();
        // Takes the intent the replace broadcast used for PackageReplaceNotificationService and
        // runs that service with it, since started services are only recorded, not created.
        Intent started = shadowOf(app).getAllStartedServices().stream().filter(
                i -> PackageReplaceNotificationService.class.getName().equals(i.getComponent().getClassName())).findFirst().get();
        Robolectric.buildService(PackageReplaceNotificationService.class, started).create().startCommand(0, 1);
        // Notification 200 is posted asynchronously, so the test polls for it before reading its
        // tap intent.
        TestSupport.waitFor(() -> shadowOf(nm).getNotification(200) != null);
        Intent tap = shadowOf(shadowOf(nm).getNotification(200).contentIntent).getSavedIntent();
        assertEquals("action_upgrade_notify", tap.getAction());
        pref.setAgreedPolicy(true);
        // MainActivity opened with the upgrade action shows the upgrade dialog, which ButtonClose
        // closes.
        Robolectric.buildActivity(MainActivity.class, tap).setup();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        d.findViewById(R.id.ButtonClose).performClick();
        assertFalse(d.isShowing());
    }

    /** Rule: only a one-point drop onto 60/40/20 with its alert on fires; a rise by one clears with the alert on; last battery is stored. */
    @Test
    public void lowBatteryThresholdRule() {
        pref.setAlert60(true);
        pref.setAlert40(false);
        pref.setAlert20(true);
        // A drop from 62 to 59 skips by three, so nothing fires even though it passes 60, and the
        // update still stores 59 as the last level.
        assertFalse(lowBattery(62, 59));
        assertEquals(59, pref.getLastBattery());
        // 41 to 40 is a one-point drop onto 40, but alert40 is off, so nothing fires.
        assertFalse(lowBattery(41, 40));
        assertTrue(lowBattery(21, 20));
        assertEquals(R.drawable.img_low_battery_notification_20, shadowOf(nm).getNotification(2).getSmallIcon().getResId());
        pref.setAlert20(false);
        // lowBattery reports whether notification 2 exists after the call: with alert20 off, the
        // rise from 20 to 21 leaves the one posted at 20; with it on, the same rise clears it.
        assertTrue(lowBattery(20, 21));
        pref.setAlert20(true);
        assertFalse(lowBattery(20, 21));
        assertTrue(lowBattery(61, 60));
        assertEquals(60, pref.getLastBattery());
    }

    /** Rule: the charging popup shows only after 4 h, stores its time only when shown, never when off. */
    @Test
    public void chargingPopupSpanRule() {
        // Each powerConnected call pops the next started activity, so one call's popup cannot leak
        // into the next check.
        MainService service = TestSupport.startMainService();
        long now = System.currentTimeMillis();
        pref.setChargingPopupEnable(true);
        pref.setLastTimeChargingPopup(now - 3 * 3600000L);
        // Three hours since the last popup is under 4, so nothing shows and the stored time is
        // left unchanged.
        assertFalse(powerConnected(service));
        assertEquals(now - 3 * 3600000L, pref.getLastTimeChargingPopup());
        pref.setLastTimeChargingPopup(now - 5 * 3600000L);
        assertTrue(powerConnected(service));
        assertTrue(pref.getLastTimeChargingPopup() >= now);
        // With the popup disabled, even a last time of 0 shows nothing and stays 0.
        pref.setChargingPopupEnable(false);
        pref.setLastTimeChargingPopup(0);
        assertFalse(powerConnected(service));
        assertEquals(0, pref.getLastTimeChargingPopup());
    }

    /** Rule: levels 0-24, 25-49, 50-74, 75-100 pick image columns 0..3 in both widgets. */
    @Test
    public void widgetLevelQuarterRule() {
        int small = widgets.createWidget(PesoWidgetProvider.class, R.layout.widget);
        int big = widgets.createWidget(PesoWidgetProvider2.class, R.layout.widget2);
        pref.setWidgetDesign(small, 2);
        pref.setWidgetDesign(big, 2);
        // Each pair is a level and the image column it must pick, covering both ends of every
        // quarter.
        int[][] cases = {{0, 0}, {24, 0}, {25, 1}, {49, 1}, {50, 2}, {74, 2}, {75, 3}, {100, 3}};
        for (int[] c : cases) {
            MainService.batteryLevel = c[0];
            // onUpdate is called directly on each provider so the level is read without sending a
            // battery broadcast.
            widgets.getAppWidgetProviderFor(small).onUpdate(app, AppWidgetManager.getInstance(app), new int[] {small});
            widgets.getAppWidgetProviderFor(big).onUpdate(app, AppWidgetManager.getInstance(app), new int[] {big});
            assertEquals("level " + c[0], WidgetImages.WIDGET_IMAGES_SMALL[2][c[1]], kumamon(small));
            assertEquals("level " + c[0], WidgetImages.WIDGET_IMAGES[2][c[1]], kumamon(big));
        }
    }

    private int kumamon(int widgetId) {
        // Returns the drawable resource id shown by the widget's ImageKumamon view.
        return shadowOf(((ImageView) widgets.getViewFor(widgetId).findViewById(R.id.ImageKumamon)).getDrawable()).getCreatedFromResId();
    }

    private void assertDialog(Class<?> backListener) {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        // Checks the back button's listener type before clicking it, then requires the dialog to
        // close.
        assertTrue(backListener.isInstance(shadowOf((View) d.findViewById(R.id.ButtonBack)).getOnClickListener()));
        d.findViewById(R.id.ButtonBack).performClick();
        assertFalse(d.isShowing());
    }

    private Activity clickOnCharge(Intent popup, int viewId) {
        // Builds a fresh popup from the given intent for each click, so each button is tested on
        // its own activity.
        Activity a = Robolectric.buildActivity(BatteryChargeActivity.class, popup).setup().get();
        a.findViewById(viewId).performClick();
        return a;
    }

    private boolean lowBattery(int last, int level) {
        // Stores the previous level and sets the current one, then runs the notification update
        // with both.
        pref.setLastBattery(last);
        MainService.batteryLevel = level;
        BatteryNotifications.updateLowBatteryNotification(app);
        return shadowOf(nm).getNotification(2) != null;
    }

    private boolean powerConnected(MainService service) {
        // Calls the receiver directly for the given service instead of through a broadcast, then
        // reports whether it started an activity.
        new BatteryStatusReceiver(service).onReceive(app, new Intent(Intent.ACTION_POWER_CONNECTED));
        return shadowOf(app).getNextStartedActivity() != null;
    }
}
