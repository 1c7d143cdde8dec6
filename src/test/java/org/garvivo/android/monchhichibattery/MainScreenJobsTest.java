/*
 * Robolectric tests that drive MainActivity and the screens it opens through each user-facing job:
 * the policy gate at launch, the battery display, touching the character, star-paid gacha draws,
 * sharing, the review prompt, the calculator, the web page and the launcher buttons. The helpers
 * at the top build a fully set-up MainActivity with the policy already agreed and read back the
 * drawable resource an ImageView was created from. They also take the next started intent off the
 * application shadow and look up views in the latest showing dialog. Tests set state through the
 * PrefStore and WidgetItemRepository singletons and the static MainService.batteryLevel and
 * chargeState fields, then act through clicks, touches and looper time.
 */
package org.garvivo.android.monchhichibattery;

import static org.garvivo.android.monchhichibattery.TestSupport.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.AlarmClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import org.garvivo.android.monchhichibattery.activity.PolicyActivity;
import org.garvivo.android.monchhichibattery.activity.WebActivity;
import org.garvivo.android.monchhichibattery.calc.Calculator;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class MainScreenJobsTest {
    /**
     * Package name used twice in launcherButtons: once in the expected store link when the app is
     * absent, then as a fake launcher component once it is registered.
     */
    private static final String MEMO = "org.garvivo.android.girlishmemo";
    /**
     * Character images indexed by stage 0 to 3, the same stage index that levelDigitsAndStages
     * pairs with each battery level.
     */
    private static final int[] CHARS = {R.drawable.img_char_1_1, R.drawable.img_char_2_1, R.drawable.img_char_3_1, R.drawable.img_char_4_1};

    /**
     * Agreeing first keeps MainActivity from finishing and redirecting to PolicyActivity, as
     * launchGoesThroughPolicyUntilAgreed shows; setup() runs the lifecycle through resume and
     * visible.
     */
    private static ActivityController<MainActivity> mainController(Intent intent) {
        PrefStore.getInstance().setAgreedPolicy(true);
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    private static MainActivity main() {
        return mainController(null).get();
    }

    /**
     * The drawable shadow records the resource id it was inflated from, so a test can compare
     * against R.drawable constants; a view that is not an ImageView throws ClassCastException.
     */
    private static int res(View view) {
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    /**
     * Each call removes one intent from the started-activity queue and returns null once it is
     * empty, so a bare next() discards an intent queued earlier and the following assertion sees
     * only the intent from the click.
     */
    private static Intent next() {
        return shadowOf(app()).getNextStartedActivity();
    }

    /**
     * Works only for explicit intents; an implicit intent has no component and this throws
     * NullPointerException.
     */
    private static String target(Intent intent) {
        return intent.getComponent().getClassName();
    }

    /**
     * Returns null when no dialog exists or the latest one was dismissed, which is how
     * assertNull(dialogView(...)) checks that a button closed its dialog.
     */
    private static View dialogView(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? null : dialog.findViewById(id);
    }

    /**
     * Does nothing when no dialog with a close button is showing, so it is harmless after a dialog
     * has already gone.
     */
    private static void closeDialog() {
        View close = dialogView(R.id.ButtonClose);
        if (close != null) {
            close.performClick();
        }
    }

    /**
     * Advances the main looper clock and runs every posted task that falls due, which lets the
     * 2500 ms gacha animation finish without real waiting.
     */
    private static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Plays up to 60 paid rounds: snapshot which designs 2 to 14 are enabled, refill to 4 stars,
     * draw, wait out the animation, then return the first design that became enabled. A round with
     * no new design closes its dialog and tries again.
     */
    private static int playUntilHit(MainActivity a) {
        WidgetItemRepository repo = WidgetItemRepository.getInstance();
        for (int i = 0; i < 60; i++) {
            // Sized 15 so design numbers index the array directly; slots 0 and 1 are never used.
            boolean[] before = new boolean[15];
            for (int d = 2; d <= 14; d++) {
                before[d] = repo.isEnabled(d);
            }
            PrefStore.getInstance().setGameGachaStar(4);
            a.findViewById(R.id.ButtonGachaGame).performClick();
            idleFor(2500);
            for (int d = 2; d <= 14; d++) {
                if (repo.isEnabled(d) && !before[d]) {
                    // A newly enabled design must come with the hit dialog, not the ad dialog.
                    assertNotNull(dialogView(R.id.TextNewWidget));
                    return d;
                }
            }
            closeDialog();
        }
        // Sixty rounds without a newly enabled design fail the test.
        throw new AssertionError("no hit");
    }

    /**
     * Keys are separated by single spaces and each token must match a button label exactly; an
     * unknown label makes findButton return null and performClick throw NullPointerException.
     */
    private static void keys(Activity calc, String keys) {
        for (String key : keys.split(" ")) {
            findButton(calc.getWindow().getDecorView(), key).performClick();
        }
    }

    /**
     * Depth-first search in child order that returns the first Button whose text has the same
     * characters as the label; contentEquals compares CharSequence content, so styled text still
     * matches.
     */
    private static Button findButton(View view, String text) {
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button b = findButton(((ViewGroup) view).getChildAt(i), text);
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }

    private static String display(Activity calc) {
        return ((TextView) calc.findViewById(R.id.TextDisplay)).getText().toString();
    }

    /** Job 1: the launcher opens MainActivity, which sends a new user to PolicyActivity until agreed. */
    @Test
    public void launchGoesThroughPolicyUntilAgreed() {
        // Resolves the launcher activity from the manifest, so the first assertion checks that
        // MainActivity is the entry point.
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        assertEquals(MainActivity.class.getName(), target(launch));
        // Only create() runs, which is enough for the activity to see the policy is not agreed and
        // finish itself.
        MainActivity first = Robolectric.buildActivity(MainActivity.class, launch).create().get();
        assertTrue(first.isFinishing());
        Intent policyIntent = next();
        assertEquals(PolicyActivity.class.getName(), target(policyIntent));
        PolicyActivity policy = Robolectric.buildActivity(PolicyActivity.class, policyIntent).setup().get();
        policy.findViewById(R.id.ButtonAgree).performClick();
        assertTrue(PrefStore.getInstance().getAgreedPolicy());
        assertEquals(MainActivity.class.getName(), target(next()));
        assertTrue(policy.isFinishing());
        // After agreeing, the same launch intent keeps MainActivity open and starts nothing
        // further.
        MainActivity later = Robolectric.buildActivity(MainActivity.class, launch).create().get();
        assertFalse(later.isFinishing());
        assertNull(next());
    }

    /** Job 2: the system battery broadcast reaches the resumed main screen through MainService. */
    @Test
    public void batteryBroadcastUpdatesMainScreen() {
        // Resets the static battery state to level 0 and state 0 so the cloud starts hidden before
        // any broadcast arrives.
        MainService.batteryLevel = 0;
        MainService.chargeState = 0;
        TestSupport.startMainService();
        MainActivity a = main();
        assertEquals(View.GONE, a.findViewById(R.id.LayoutCloud).getVisibility());
        // Level 57 while charging gives tens digit 5, ones digit 7, stage 2 (50 to 74) and so
        // img_char_3_1, plus the cloud and the charging icon.
        TestSupport.sendBattery(57, BatteryManager.BATTERY_STATUS_CHARGING);
        assertEquals(57, MainService.batteryLevel);
        assertEquals(R.drawable.img_num_5, res(a.findViewById(R.id.ImageNumber10)));
        assertEquals(R.drawable.img_num_7, res(a.findViewById(R.id.ImageNumber1)));
        assertEquals(R.drawable.img_char_3_1, res(a.findViewById(R.id.ImageKitty)));
        assertEquals(View.VISIBLE, a.findViewById(R.id.LayoutCloud).getVisibility());
        assertEquals(R.drawable.img_charging, res(a.findViewById(R.id.ImageBattery)));
        // Switching to discharging at 58 hides the cloud and swaps the charging icon for stage 2's
        // background, img_num_back03.
        TestSupport.sendBattery(58, BatteryManager.BATTERY_STATUS_DISCHARGING);
        assertEquals(View.GONE, a.findViewById(R.id.LayoutCloud).getVisibility());
        assertEquals(R.drawable.img_num_back03, res(a.findViewById(R.id.ImageBattery)));
    }

    /** Job 3: touching the character shows the pressed image and plays the stage's sound. */
    @Test
    public void touchingCharacterShowsPressedImageAndPlaysSound() {
        // Level 30 falls in stage 1 (25 to 49), which selects the img_char_2 images and the
        // middle-battery sound.
        MainService.batteryLevel = 30;
        MainService.chargeState = BatteryManager.BATTERY_STATUS_DISCHARGING;
        ImageView kitty = main().findViewById(R.id.ImageKitty);
        kitty.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertEquals(R.drawable.img_char_2_2, res(kitty));
        assertTrue(shadowOf(SoundPlayer.getInstance().soundPool).wasResourcePlayed(R.raw.se_battery_middle));
        assertFalse(shadowOf(SoundPlayer.getInstance().soundPool).wasResourcePlayed(R.raw.se_battery_high));
        kitty.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 5, 5, 0));
        assertEquals(R.drawable.img_char_2_1, res(kitty));
    }

    /** Job 4: free first play draws without a star, star-paid plays ending in a hit or the ad dialog, no stars left. */
    @Test
    public void gachaUsesStarsAndEndsInHitOrAd() {
        MainActivity a = main();
        View button = a.findViewById(R.id.ButtonGachaGame);
        // The first play on fresh preferences goes through a dialog with an OK button and spends
        // no star, so the count stays at 4.
        button.performClick();
        dialogView(R.id.ButtonOK).performClick();
        // A free draw ends in either the hit dialog or the ad dialog, depending on the random
        // pick.
        assertTrue(dialogView(R.id.TextNewWidget) != null || dialogView(R.id.ad_container) != null);
        assertEquals(4, PrefStore.getInstance().getGameGachaStar());
        closeDialog();
        // A paid play takes one star at once (4 to 3) and hides the fourth star icon before the
        // animation dialog runs.
        button.performClick();
        assertEquals(3, PrefStore.getInstance().getGameGachaStar());
        assertEquals(View.GONE, a.findViewById(R.id.ImageStar4).getVisibility());
        assertNotNull(dialogView(R.id.GachaAnimView));
        idleFor(2500);
        closeDialog();
        // After the hit, the dialog title must be the won design's title string from the
        // repository.
        int hit = playUntilHit(a);
        assertEquals(a.getString(WidgetItemRepository.getInstance().getTitleId(hit)),
                ((TextView) dialogView(R.id.TextNewWidget)).getText().toString());
        closeDialog();
        // With every design 2 to 14 enabled the draw has nothing left, so the round must end in
        // the ad dialog with one of the ImageIds icons.
        for (int d = 2; d <= 14; d++) {
            WidgetItemRepository.getInstance().enable(d);
        }
        button.performClick();
        idleFor(2500);
        int icon = res(dialogView(R.id.ImageIcon));
        // The lambda needs icon to be effectively final, hence the separate local.
        assertTrue(Arrays.stream(ImageIds.ICON_IDS).anyMatch(id -> id == icon));
        assertNotNull(dialogView(R.id.ad_container));
        closeDialog();
        // With zero stars the click shows a dialog with ButtonBack instead of playing, and the
        // count stays at 0.
        PrefStore.getInstance().setGameGachaStar(0);
        button.performClick();
        assertNotNull(dialogView(R.id.ButtonBack));
        assertEquals(0, PrefStore.getInstance().getGameGachaStar());
    }

    /** Job 5: ButtonShare in the hit dialog writes share.png and opens a chooser with subject and text. */
    @Test
    public void shareWonDesignOpensChooser() {
        MainActivity a = main();
        // Skips the free first-play dialog so playUntilHit starts straight with paid rounds.
        PrefStore.getInstance().setFirstGameGacha(false);
        int hit = playUntilHit(a);
        String title = a.getString(WidgetItemRepository.getInstance().getTitleId(hit));
        // Discards one queued intent so the next() after the share click returns the chooser.
        next();
        dialogView(R.id.ButtonShare).performClick();
        // Share closes the hit dialog before opening the chooser.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        Intent chooser = next();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(a.getString(R.string.widget_item_share_subject), send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(a.getString(R.string.widget_item_share_text, title, a.getPackageName()), send.getStringExtra(Intent.EXTRA_TEXT));
        // The stream Uri's path is read as a file so the test can check that the written image is
        // named share.png and is not empty.
        File png = new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        assertEquals("share.png", png.getName());
        assertTrue(png.length() > 0);
    }

    /** Job 6: the review dialog's three buttons: rate opens the store, later resets the count, no closes. */
    @Test
    public void reviewDialogButtons() {
        // Stored before setup so launch finds 10 and shows the review dialog.
        PrefStore.getInstance().putInt("pref_key_back_count", 10);
        MainActivity a = main();
        dialogView(R.id.ButtonYes).performClick();
        assertNull(dialogView(R.id.ButtonYes));
        // Rate closes the dialog and opens the store page for this app's package.
        assertEquals(Uri.parse("market://details?id=" + a.getPackageName()), next().getData());
        PrefStore.getInstance().putInt("pref_key_back_count", 10);
        main();
        dialogView(R.id.ButtonLater).performClick();
        assertNull(dialogView(R.id.ButtonLater));
        // Later closes the dialog and resets the count to 0.
        assertEquals(0, PrefStore.getInstance().getInt("pref_key_back_count", -1));
        PrefStore.getInstance().putInt("pref_key_back_count", 10);
        main();
        next();
        dialogView(R.id.ButtonNo).performClick();
        assertNull(dialogView(R.id.ButtonNo));
        // No closes the dialog, leaves the count at 11 as written when the dialog appeared, and
        // starts no activity.
        assertEquals(11, PrefStore.getInstance().getInt("pref_key_back_count", -1));
        assertNull(next());
    }

    /** Job 21: ButtonCalc and the quick action open the calculator, which evaluates left to right. */
    @Test
    public void calculatorOpensAndComputes() {
        main().findViewById(R.id.ButtonCalc).performClick();
        assertEquals(Calculator.class.getName(), target(next()));
        // MainActivity started with the action_quick_calc action forwards straight to Calculator.
        mainController(new Intent("action_quick_calc"));
        Intent open = next();
        assertEquals(Calculator.class.getName(), target(open));
        Calculator calc = Robolectric.buildActivity(Calculator.class, open).setup().get();
        // Left-to-right evaluation gives (12 + 3) × 2 = 30, where usual operator precedence would
        // give 18.
        keys(calc, "1 2 + 3 × 2 =");
        assertEquals("30", display(calc));
    }

    /** Job 22: LayoutUserData opens WebActivity, which shows the title and loads the page. */
    @Test
    public void userDataLinkOpensWebPage() {
        MainActivity a = main();
        a.findViewById(R.id.LayoutUserData).performClick();
        Intent web = next();
        assertEquals(WebActivity.class.getName(), target(web));
        String url = web.getStringExtra("extra_url");
        // The link passes its page address in the extra_url extra, and WebActivity must load
        // exactly that address.
        assertTrue(url.startsWith("http://policy.example/"));
        WebActivity page = Robolectric.buildActivity(WebActivity.class, web).setup().get();
        assertEquals(a.getString(R.string.userdate_policy), ((TextView) page.findViewById(R.id.TextTitle)).getText().toString());
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.WebView)).getLastLoadedUrl());
    }

    /** Job 23: alarm, memo, LINE and game buttons, with vibration feedback. */
    @Test
    public void launcherButtons() {
        PrefStore.getInstance().setVibration(true);
        MainActivity a = main();
        // Discards an intent left from setup so each button's intent is read in turn.
        next();
        a.findViewById(R.id.ButtonAlarm).performClick();
        assertEquals(AlarmClock.ACTION_SHOW_ALARMS, next().getAction());
        // With vibration enabled, a button press vibrates for 30 ms.
        assertEquals(30, shadowOf((Vibrator) a.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        a.findViewById(R.id.ButtonMemo).performClick();
        // When the memo app is not installed, Memo asks first, and Yes opens its store page with
        // the battery_memo referrer.
        dialogView(R.id.ButtonYes).performClick();
        assertEquals(Uri.parse("market://details?id=" + MEMO + "&referrer=battery_memo"), next().getData());
        ComponentName memo = new ComponentName(MEMO, MEMO + ".Main");
        // Registering a launcher activity for the memo package lets the second Memo click resolve
        // and start it directly.
        shadowOf(a.getPackageManager()).addActivityIfNotPresent(memo);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(a.getPackageManager()).addIntentFilterForActivity(memo, filter);
        a.findViewById(R.id.ButtonMemo).performClick();
        assertEquals(memo, next().getComponent());
        a.findViewById(R.id.ButtonLine).performClick();
        assertEquals(Uri.parse("market://details?id=jp.naver.line.android"), next().getData());
        // Locale.setDefault is JVM-wide, so the old default is restored in finally even when an
        // assertion fails.
        Locale saved = Locale.getDefault();
        try {
            // Under the US locale Game opens a web page, while under Japan it shows an AlertDialog
            // and starts nothing.
            Locale.setDefault(Locale.US);
            a.findViewById(R.id.ButtonGame).performClick();
            assertTrue(next().getData().toString().startsWith("http://portal.example/lite/market.php"));
            Locale.setDefault(Locale.JAPAN);
            a.findViewById(R.id.ButtonGame).performClick();
            assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            assertNull(next());
        } finally {
            Locale.setDefault(saved);
        }
    }

    /** Rule: level to digit images and level to stage (character and background). */
    @Test
    public void levelDigitsAndStages() {
        MainService.chargeState = BatteryManager.BATTERY_STATUS_DISCHARGING;
        MainActivity a = main();
        ImageView hundreds = a.findViewById(R.id.ImageNumber100);
        ImageView tens = a.findViewById(R.id.ImageNumber10);
        ImageView ones = a.findViewById(R.id.ImageNumber1);
        // At 100 the hundreds digit shows and both lower digits read 0.
        MainService.batteryLevel = 100;
        a.refreshBattery();
        assertEquals(View.VISIBLE, hundreds.getVisibility());
        assertEquals(R.drawable.img_num_0, res(tens));
        assertEquals(R.drawable.img_num_0, res(ones));
        MainService.batteryLevel = 57;
        a.refreshBattery();
        assertEquals(View.GONE, hundreds.getVisibility());
        assertEquals(View.VISIBLE, tens.getVisibility());
        assertEquals(R.drawable.img_num_5, res(tens));
        assertEquals(R.drawable.img_num_7, res(ones));
        // Below 10 the tens digit is hidden, leaving only the ones digit.
        MainService.batteryLevel = 7;
        a.refreshBattery();
        assertEquals(View.GONE, tens.getVisibility());
        assertEquals(R.drawable.img_num_7, res(ones));
        // Pairs of {level, expected stage} on each side of the 25, 50 and 75 boundaries; 100 stays
        // in stage 3.
        int[][] bounds = {{0, 0}, {24, 0}, {25, 1}, {49, 1}, {50, 2}, {74, 2}, {75, 3}, {100, 3}};
        int[] backs = {R.drawable.img_num_back01, R.drawable.img_num_back02, R.drawable.img_num_back03, R.drawable.img_num_back04};
        for (int[] b : bounds) {
            MainService.batteryLevel = b[0];
            a.refreshBattery();
            assertEquals("level " + b[0], CHARS[b[1]], res(a.findViewById(R.id.ImageKitty)));
            assertEquals("level " + b[0], backs[b[1]], res(a.findViewById(R.id.ImageBattery)));
        }
    }

    /** Rule: star recovery on resume: one per 5 min, remainder carried, capped at 4 with no carry. */
    @Test
    public void starRecoveryArithmetic() {
        ActivityController<MainActivity> c = mainController(null);
        PrefStore p = PrefStore.getInstance();
        // Each row is {stars before, carried ms, ms since last launch, stars after, carry after}.
        // For example 120000 carried + 600000 elapsed = 720000 gives two 300000 ms intervals (1 to
        // 3 stars) and 120000 left. Again, 250000 + 100000 = 350000 gives one star and 50000 left.
        // A 3600000 ms gap would give 12 stars but caps at 4 and drops the carry.
        long[][] cases = {{1, 120000, 600000, 3, 120000}, {0, 250000, 100000, 1, 50000}, {0, 0, 200000, 0, 200000}, {2, 0, 3600000, 4, 0}, {4, 99, 0, 4, 0}};
        for (long[] k : cases) {
            p.setGameGachaStar((int) k[0]);
            p.setRecoverTimeForStar(k[1]);
            p.setLastLaunchTime(System.currentTimeMillis() - k[2]);
            // Pausing and resuming runs the recovery calculation on the existing activity.
            c.pause().resume();
            assertEquals(k[3], p.getGameGachaStar());
            // The 5000 ms window allows for time that passes between setting the launch time and
            // the resume.
            assertTrue("carry " + p.getRecoverTimeForStar(), p.getRecoverTimeForStar() >= k[4] && p.getRecoverTimeForStar() < k[4] + 5000);
            assertEquals(k[3] >= 1 ? View.VISIBLE : View.GONE, c.get().findViewById(R.id.ImageStar1).getVisibility());
            assertEquals(k[3] == 4 ? View.VISIBLE : View.GONE, c.get().findViewById(R.id.ImageStar4).getVisibility());
        }
    }

    /** Rule: the review dialog shows only on the call that finds 10, the count goes to 11, then never again. */
    @Test
    public void reviewCountShowsOnce() {
        // Stored before setup; launch raises the count to 10 but shows no dialog.
        PrefStore.getInstance().putInt("pref_key_back_count", 9);
        MainActivity a = main();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(10, PrefStore.getInstance().getInt("pref_key_back_count", -1));
        // The call that finds 10 shows the dialog and writes 11.
        a.checkReviewDialog();
        assertNotNull(dialogView(R.id.ButtonLater));
        assertEquals(11, PrefStore.getInstance().getInt("pref_key_back_count", -1));
        ShadowDialog.getLatestDialog().dismiss();
        a.checkReviewDialog();
        a.checkReviewDialog();
        // Later calls find 11 and neither show another dialog nor change the count.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertEquals(11, PrefStore.getInstance().getInt("pref_key_back_count", -1));
    }

    /** Rule: the draw never returns 0/1 or an enabled design, and enable() persists across load(). */
    @Test
    public void gachaDrawRules() {
        WidgetItemRepository repo = WidgetItemRepository.getInstance();
        // With 2 and 3 enabled, each draw must be -1 or a design from 4 to 14; 0 and 1 never come
        // out.
        repo.enable(2);
        repo.enable(3);
        for (int i = 0; i < 500; i++) {
            int d = repo.pickRandomItem();
            assertTrue("drew " + d, d == -1 || (d >= 4 && d <= 14));
        }
        repo.enable(9);
        // Design 9 is stored under the key ending in 10, one above the design number, and load()
        // reads it back.
        assertTrue(PrefStore.getInstance().getBoolean("pref_widget_item_enable10", false));
        repo.load();
        assertTrue(repo.isEnabled(9));
        assertFalse(repo.isEnabled(10));
        for (int d = 2; d <= 14; d++) {
            repo.enable(d);
        }
        // With every design enabled the draw always returns -1.
        for (int i = 0; i < 500; i++) {
            assertEquals(-1, repo.pickRandomItem());
        }
    }

    /** Rule: calculator keys: repeated operator replaces, second point ignored, C clears, division, beyond long. */
    @Test
    public void calculatorRules() {
        Calculator calc = Robolectric.buildActivity(Calculator.class).setup().get();
        // Pressing × right after + replaces the operator, so the result is 9 × 2 = 18.
        keys(calc, "9 + × 2 =");
        assertEquals("18", display(calc));
        keys(calc, "C");
        assertEquals("0", display(calc));
        keys(calc, "4 =");
        assertEquals("4", display(calc));
        // The second decimal point is ignored, giving 1.52 rather than a new number.
        keys(calc, "C 1 . 5 . 2");
        assertEquals("1.52", display(calc));
        keys(calc, "C 7 ÷ 2 =");
        assertEquals("3.5", display(calc));
        // The key is the Unicode minus sign, while the result shows an ASCII hyphen.
        keys(calc, "C 5 − 8 =");
        assertEquals("-3", display(calc));
        // 9999999999 squared is 99999999980000000001, beyond Long.MAX_VALUE (about 9.22E18), so
        // the display shows the double's exponent form.
        keys(calc, "C 9 9 9 9 9 9 9 9 9 9 × 9 9 9 9 9 9 9 9 9 9 =");
        assertEquals("9.999999998E19", display(calc));
    }
}
