/*
 * Robolectric tests for the promotional notice, a cached record of fields joined by "###" that
 * PeronNotifier reads from PrefStore, and for ad slots choosing between an AdView and an ADG view
 * by comma-separated weights. A local HttpServer on a free port serves config text for the loaders
 * to fetch. tearDown stops that server and restores the default locale each test changes.
 * Background work is awaited with TestSupport.waitFor, and notice dialogs are read through
 * ShadowAlertDialog.
 */
package org.garvivo.android.monchhichibattery;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;
import com.socdm.d.adgeneration.ADG;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class PromoAndAdJobsTest {
    /**
     * JUnit builds a new instance for each test, so this holds the locale in force before that
     * test began.
     */
    private final Locale savedLocale = Locale.getDefault();
    private final PrefStore prefs = PrefStore.getInstance();
    /**
     * Set by serve and stopped in tearDown; a second serve call in one test would replace the
     * reference and leave the first server running.
     */
    private HttpServer server;

    @After
    public void tearDown() {
        Locale.setDefault(savedLocale);
        if (server != null) {
            server.stop(0);
        }
    }

    /** Local server: /general.txt answers body, any other path 404. */
    private String serve(String body) throws Exception {
        // Port 0 lets the system choose a free port; a backlog of 0 uses the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            boolean found = exchange.getRequestURI().getPath().equals("/general.txt");
            // Every path other than /general.txt answers 404, which the fetch tests use as the
            // not-found case.
            byte[] bytes = (found ? body : "missing").getBytes(UTF_8);
            exchange.sendResponseHeaders(found ? 200 : 404, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        // Base address without a trailing slash, so callers append the path.
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Job 27: from the 4th start the cached notice shows a dialog; download opens the store with the referrer. */
    @Test
    public void promoNoticeDialogOpensStore() throws Exception {
        Locale.setDefault(Locale.US);
        prefs.setAgreedPolicy(true);
        // A count of 3 makes this launch the fourth, the first that may show the notice.
        prefs.putInt("pref_peron_launch_count", 3);
        // A fetch time of now keeps the cached record in use instead of a new download.
        prefs.putLong("pref_peron_get_time", System.currentTimeMillis());
        // Record fields are id 5, target package, two further fields, the Japanese message and the
        // other-locale message; under the US locale the last field is shown.
        prefs.putString("pref_peron", "5###com.example.promo###a###b###日本語###Try it");
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Try it", shadowOf(dialog).getMessage().toString());
        // Showing the notice stores its id, so the same id is not shown again.
        assertEquals(5, prefs.getInt("pref_peroned_id", 0));
        // Drains intents started during setup so the next one read is the store intent from the
        // button.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            continue;
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=com.example.promo&referrer=peron_monchhichibattery", intent.getDataString());
        assertTrue(TestSupport.sentEvent("Peron_Download"));
    }

    /** Job 28: stored ratios pick AdMob/ADG for middle, normal and rectangle slots; a stale ratio is fetched and used. */
    @Test
    public void adSlotsShowStandInByRatio() throws Exception {
        long now = System.currentTimeMillis();
        prefs.setAgreedPolicy(true);
        prefs.putString("pref_middle_sdk", "0,100,0,100");
        prefs.putLong("pref_middle_lasttime", now);
        prefs.putString("pref_rectangle_sdk", "100,0,100,0");
        prefs.putLong("pref_rectangle_lasttime", now);
        prefs.putString("pref_normal_sdk", "100,0,100,0");
        prefs.putLong("pref_normal_lasttime", now);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
        MainActivity main = controller.get();
        LinearLayout layoutAd = main.findViewById(R.id.LayoutAd);
        assertTrue(layoutAd.getChildAt(0) instanceof AdView);
        controller.start().postCreate(null).resume().visible();
        assertEquals(1, layoutAd.getChildCount());

        for (int i = 2; i < 17; i++) {
            WidgetItemRepository.getInstance().enable(i);
        }
        prefs.setFirstGameGacha(false);
        prefs.setGameGachaStar(4);
        main.findViewById(R.id.ButtonGachaGame).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        ViewGroup container = ShadowDialog.getLatestDialog().findViewById(R.id.ad_container);
        assertTrue(container.getChildAt(0) instanceof ADG);

        Activity volume = Robolectric.buildActivity(VolumeActivity.class).setup().get();
        assertTrue(((ViewGroup) volume.findViewById(R.id.LayoutAd)).getChildAt(0) instanceof ADG);

        layoutAd.removeAllViews();
        prefs.putLong("pref_middle_lasttime", 0);
        new MiddleConfigLoader(new MiddleAdLoader(main)).execute(serve("100,0,100,0\n") + "/general.txt");
        TestSupport.waitFor(() -> prefs.getLong("pref_middle_lasttime", 0) != 0);
        assertEquals("100,0,100,0", prefs.getString("pref_middle_sdk", null));
        assertTrue(Math.abs(prefs.getLong("pref_middle_lasttime", 0) - System.currentTimeMillis()) < 60000);
        assertTrue(layoutAd.getChildAt(0) instanceof ADG);
    }

    /**
     * Stores the given cached record, runs the notifier in this thread, then idles; returns the
     * message of a newly created alert dialog, or null when the latest dialog is still the one
     * from before.
     */
    private String runNotifier(Activity activity, String cached) {
        prefs.putString("pref_peron", cached);
        Dialog before = ShadowAlertDialog.getLatestAlertDialog();
        new PeronNotifier(new PeronManager(), activity).run();
        TestSupport.idle();
        AlertDialog after = ShadowAlertDialog.getLatestAlertDialog();
        return after == before ? null : shadowOf(after).getMessage().toString();
    }

    /** Rule 27: launch counting, field count, id order, installed package, locale message, cache vs daily fetch. */
    @Test
    public void promoNoticeParsingRules() throws Exception {
        Locale.setDefault(Locale.US);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A fetch one minute ago keeps the notifier on the cached record.
        long recent = System.currentTimeMillis() - 60000;
        prefs.putLong("pref_peron_get_time", recent);
        prefs.putInt("pref_peron_launch_count", 2);
        // The run raises the count from 2 to 3, which is below the fourth start, so there is no
        // dialog and no stored id.
        assertNull(runNotifier(activity, "3###com.example.a###x###x###ja###en"));
        assertEquals(3, prefs.getInt("pref_peron_launch_count", 0));
        assertEquals(0, prefs.getInt("pref_peroned_id", 0));

        // A non-numeric id and a record with only five fields are both rejected without storing an
        // id.
        assertNull(runNotifier(activity, "x###com.example.a###x###x###ja###en"));
        assertNull(runNotifier(activity, "3###com.example.a###x###ja###en"));
        assertEquals(0, prefs.getInt("pref_peroned_id", 0));
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.installed";
        shadowOf(activity.getPackageManager()).installPackage(info);
        // An installed target package shows nothing, yet its id 4 is still stored.
        assertNull(runNotifier(activity, "4###com.example.installed###x###x###ja###en"));
        assertEquals(4, prefs.getInt("pref_peroned_id", 0));
        // An id no greater than the stored 4 is skipped, while 5 is shown.
        assertNull(runNotifier(activity, "4###com.example.a###x###x###ja###en"));
        assertEquals("en", runNotifier(activity, "5###com.example.a###x###x###ja###en"));
        Locale.setDefault(Locale.JAPAN);
        // The Japan locale picks the Japanese message field.
        assertEquals("ja", runNotifier(activity, "6###com.example.a###x###x###ja###en"));
        assertEquals(6, prefs.getInt("pref_peroned_id", 0));
        assertEquals(recent, prefs.getLong("pref_peron_get_time", 0));

        // A fetch time 25 hours old starts a new fetch: the fetch time moves forward, the cached
        // record is cleared, no dialog shows and the stored id stays 6.
        long stale = System.currentTimeMillis() - 25 * 60 * 60 * 1000L;
        prefs.putLong("pref_peron_get_time", stale);
        assertNull(runNotifier(activity, "7###com.example.a###x###x###ja###en"));
        assertTrue(prefs.getLong("pref_peron_get_time", 0) > recent);
        assertNull(prefs.getString("pref_peron", null));
        assertEquals(6, prefs.getInt("pref_peroned_id", 0));
    }

    /**
     * Stores one slot's weight string, clears the layout, runs that slot's pick and returns the
     * class of the single view it added; the rectangle manager needs attachTo to place its view.
     */
    private Class<?> pick(Activity activity, String kind, String ratios) {
        prefs.putString("pref_" + kind + "_sdk", ratios);
        LinearLayout layout = activity.findViewById(R.id.LayoutAd);
        layout.removeAllViews();
        if (kind.equals("middle")) {
            new MiddleAdLoader(activity).loadSdk();
        } else if (kind.equals("normal")) {
            new NormalAdLoader(activity).loadSdk();
        } else {
            RectangleAdManager manager = new RectangleAdManager(activity);
            manager.loadSdk();
            manager.attachTo(layout);
        }
        assertEquals(1, layout.getChildCount());
        return layout.getChildAt(0).getClass();
    }

    /**
     * Collects the distinct view classes over 200 picks, so a mixed weight string is expected to
     * yield both classes.
     */
    private Set<Class<?>> picks(Activity activity, String kind, String ratios) {
        Set<Class<?>> kinds = new HashSet<>();
        for (int i = 0; i < 200; i++) {
            kinds.add(pick(activity, kind, ratios));
        }
        return kinds;
    }

    /** Rule 28: ratio parsing and weighted pick of all three slots (count, zeros, non-numeric, locale pair). */
    @Test
    public void adRatioParsingAndPick() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // This layout provides the LayoutAd container used by pick.
        activity.setContentView(R.layout.activity_home_setting);
        for (String kind : new String[] {"middle", "normal", "rectangle"}) {
            Locale.setDefault(Locale.US);
            // Each case checks which view classes can appear for a weight string and locale,
            // covering three fields, all zeros, non-numeric fields, and Locale.JAPANESE against
            // Locale.JAPAN.
            assertEquals(Set.of(ADG.class, AdView.class), picks(activity, kind, "1,2,3"));
            assertEquals(Set.of(ADG.class), picks(activity, kind, "0,0,0,0"));
            assertEquals(Set.of(AdView.class), picks(activity, kind, "5,5,abc,7"));
            assertEquals(Set.of(ADG.class), picks(activity, kind, "5,5,7,x"));
            assertEquals(Set.of(AdView.class), picks(activity, kind, "100,0,0,100"));
            Locale.setDefault(Locale.JAPANESE);
            assertEquals(Set.of(AdView.class), picks(activity, kind, "100,0,0,100"));
            Locale.setDefault(Locale.JAPAN);
            assertEquals(Set.of(ADG.class), picks(activity, kind, "100,0,0,100"));
        }
    }

    /** Rule 28: the middle ratio goes stale after 1 h, the normal one after 6 h; a fresh one shows the ad at once. */
    @Test
    public void adRefreshIntervals() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(R.layout.activity_home_setting);
        LinearLayout layoutAd = activity.findViewById(R.id.LayoutAd);
        long hour = 60 * 60 * 1000L;
        long now = System.currentTimeMillis();
        // One minute inside the one-hour middle window counts as fresh, so load() adds its ad at
        // once; the normal slot uses six hours.
        prefs.putLong("pref_middle_lasttime", now - hour + 60000);
        new MiddleAdLoader(activity).load();
        prefs.putLong("pref_normal_lasttime", now - 6 * hour + 60000);
        new NormalAdLoader(activity).load();
        assertEquals(2, layoutAd.getChildCount());
        // One minute past each window counts as stale: nothing is added at once, and two more
        // views appear only after the background fetch.
        prefs.putLong("pref_middle_lasttime", now - hour - 60000);
        new MiddleAdLoader(activity).load();
        prefs.putLong("pref_normal_lasttime", now - 6 * hour - 60000);
        new NormalAdLoader(activity).load();
        assertEquals(2, layoutAd.getChildCount());
        TestSupport.waitFor(() -> layoutAd.getChildCount() == 4);
    }

    /** Rule 28/27: failed fetches give null and store nothing, yet an ad still shows from the default ratios. */
    @Test
    public void failedFetchStoresNothing() throws Exception {
        String base = serve("0,100,0,100");
        int closedPort;
        // Binds a free port and closes it, leaving an address where connections are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        String closed = "http://127.0.0.1:" + closedPort + "/general.txt";
        // A refused connection and a 404 both give null; only a 200 returns the body.
        assertNull(PeronManager.fetchText(null, closed));
        assertNull(PeronManager.fetchText(null, base + "/missing.txt"));
        assertEquals("0,100,0,100", PeronManager.fetchText(null, base + "/general.txt"));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(R.layout.activity_home_setting);
        LinearLayout layoutAd = activity.findViewById(R.id.LayoutAd);
        // An old last time makes the middle slot stale, so the loader fetches; after the 404 the
        // ad still appears and 1000 is left unchanged.
        prefs.putLong("pref_middle_lasttime", 1000);
        new MiddleConfigLoader(new MiddleAdLoader(activity)).execute(base + "/missing.txt");
        TestSupport.waitFor(() -> layoutAd.getChildCount() == 1);
        new NormalConfigLoader(new NormalAdLoader(activity)).execute(closed);
        TestSupport.waitFor(() -> layoutAd.getChildCount() == 2);
        assertNull(prefs.getString("pref_middle_sdk", null));
        assertNull(prefs.getString("pref_normal_sdk", null));
        assertEquals(1000, prefs.getLong("pref_middle_lasttime", 0));
        assertEquals(0, prefs.getLong("pref_normal_lasttime", 0));
    }

    /** Rule 28: the rectangle config fetch builds the ad only when forced (first refresh), not on a stale refresh. */
    @Test
    public void rectangleConfigLoadsAdOnlyWhenForced() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        prefs.putString("pref_rectangle_sdk", "100,0,100,0");
        RectangleAdManager forced = new RectangleAdManager(activity);
        // A manager with no last time refreshes as forced: no ADG view exists right away, it
        // appears after the fetch, and the last time stays 0.
        forced.refresh();
        assertNull(forced.adgView);
        TestSupport.waitFor(() -> forced.adgView != null);
        assertEquals(0, prefs.getLong("pref_rectangle_lasttime", 0));

        RectangleAdManager plain = new RectangleAdManager(activity);
        RectangleConfigLoader loader = new RectangleConfigLoader(plain);
        // A loader run directly is not forced: it stamps the last time but builds no ADG view.
        loader.execute(serve("100,0,100,0") + "/general.txt");
        TestSupport.waitFor(() -> prefs.getLong("pref_rectangle_lasttime", 0) != 0);
        assertNull(plain.adgView);
    }
}
