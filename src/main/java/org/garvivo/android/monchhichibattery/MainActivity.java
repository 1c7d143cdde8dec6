/*
 * Main screen that shows the battery percentage as digit images, with a character and a background
 * chosen by a four-step battery stage, plus a star-based gacha mini game and buttons that open
 * other screens and apps. Battery values come from static fields in MainService. onResume rereads
 * them and registers a receiver for the app's own battery action, which onPause unregisters, so
 * every resume must be paired with a pause. Stars are kept in PrefStore, refilled by elapsed time
 * in computeStars and spent by playGacha, whose dialogs hand this activity to their listeners.
 * Actions from notifications, shortcuts and quick launch go through handleIntent, and the widget
 * id and size are read from the intent for the widget design screen.
 */
package org.garvivo.android.monchhichibattery;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ContentUris;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.garvivo.android.monchhichibattery.activity.PolicyActivity;
import org.garvivo.android.monchhichibattery.activity.WebActivity;
import org.garvivo.android.monchhichibattery.calc.Calculator;

public class MainActivity
		extends BaseActivity
		implements View.OnClickListener
{
	/**
	 * Indexed by digit value 0 to 9; updateNumbers looks up the tens and ones digits here.
	 */
	private static final int[] DIGIT_IMAGES = { R.drawable.img_num_0, R.drawable.img_num_1, R.drawable.img_num_2, R.drawable.img_num_3, R.drawable.img_num_4,
			R.drawable.img_num_5, R.drawable.img_num_6, R.drawable.img_num_7, R.drawable.img_num_8, R.drawable.img_num_9 };
	/**
	 * One row per battery stage from levelToStage (0 to 3); this class only ever uses column 0 of
	 * a row.
	 */
	public static final int[][] CHARACTER_IMAGES = { { R.drawable.img_char_1_1, R.drawable.img_char_1_2 }, { R.drawable.img_char_2_1, R.drawable.img_char_2_2 },
			{ R.drawable.img_char_3_1, R.drawable.img_char_3_2 }, { R.drawable.img_char_4_1, R.drawable.img_char_4_2 } };
	public static final int[][] STAR_SIZES = { { 400, 400 }, { 400, 400 }, { 400, 400 }, { 400, 400 } };

	/**
	 * Package-private and filled in by initViews; updateKitty and the touch listener use it, so
	 * initViews has to run first.
	 */
	ImageView kittyView = null;
	private ImageView hundredsView = null;
	private ImageView tensView = null;
	private ImageView onesView = null;
	/**
	 * Cached by refreshBattery before updateKitty and updateBatteryImage run, so both pick images
	 * for the same stage.
	 */
	int batteryStage = 0;
	/**
	 * Registered in onResume and unregistered in onPause; the two calls must stay paired.
	 */
	private BroadcastReceiver batteryReceiver = new MainBatteryReceiver(this);
	/**
	 * Parsed from the intent data URI, or 0 when there is none; passed to the widget design
	 * screen.
	 */
	private int widgetId = 0;
	private boolean isBigWidget = false;
	/**
	 * Set once onNewIntent has run. getIntent() still returns the launch intent, so this flag
	 * stops onResume from overwriting the widget data read from the newer intent.
	 */
	private boolean hasNewIntent = false;
	RectangleAdManager rectangleAdManager;

	/**
	 * Counts calls (one per onCreate after policy agreement) in a preference and shows a
	 * non-cancelable rating dialog when the stored count is exactly 10. Example: stored 9 becomes
	 * 10 with no dialog; the next call sees 10, shows the dialog and stores 11; while the value
	 * stays above 10, later calls return without writing.
	 */
	protected void checkReviewDialog()
	{
		int backCount = PrefStore.getInstance().getInt("pref_key_back_count", 0);
		if (backCount > 10)
		{
			return;
		}
		if (backCount == 10)
		{
			View v = LayoutInflater.from(this).inflate(R.layout.review_dialog, null);
			final AdDialog dialog = new AdDialog(this);
			dialog.setContent(v);
			dialog.setCancelable(false);
			dialog.show();

			v.findViewById(R.id.ButtonYes).setOnClickListener(new MainRateListener(this, dialog));
			v.findViewById(R.id.ButtonLater).setOnClickListener(new MainResetBackCountListener(this, dialog));
			v.findViewById(R.id.ButtonNo).setOnClickListener(new MainDialogCloseListener(this, dialog));

			PrefStore.getInstance().putInt("pref_key_back_count", backCount + 1);
		}
		else
		{
			PrefStore.getInstance().putInt("pref_key_back_count", backCount + 1);
		}
	}

	/**
	 * Shows the first num star views in order and hides the rest; any num of 4 or more shows all
	 * four.
	 */
	private void updateStars(int num)
	{
		ImageView star1 = (ImageView)findViewById(R.id.ImageStar1);
		ImageView star2 = (ImageView)findViewById(R.id.ImageStar2);
		ImageView star3 = (ImageView)findViewById(R.id.ImageStar3);
		ImageView star4 = (ImageView)findViewById(R.id.ImageStar4);

		if (num == 0)
		{
			star1.setVisibility(View.GONE);
			star2.setVisibility(View.GONE);
			star3.setVisibility(View.GONE);
			star4.setVisibility(View.GONE);
		}
		else if (num == 1)
		{
			star1.setVisibility(View.VISIBLE);
			star2.setVisibility(View.GONE);
			star3.setVisibility(View.GONE);
			star4.setVisibility(View.GONE);
		}
		else if (num == 2)
		{
			star1.setVisibility(View.VISIBLE);
			star2.setVisibility(View.VISIBLE);
			star3.setVisibility(View.GONE);
			star4.setVisibility(View.GONE);
		}
		else if (num == 3)
		{
			star1.setVisibility(View.VISIBLE);
			star2.setVisibility(View.VISIBLE);
			star3.setVisibility(View.VISIBLE);
			star4.setVisibility(View.GONE);
		}
		else if (num >= 4)
		{
			star1.setVisibility(View.VISIBLE);
			star2.setVisibility(View.VISIBLE);
			star3.setVisibility(View.VISIBLE);
			star4.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Routes an intent action to the feature it asks for. A null intent does nothing. Calling
	 * equals on the literal keeps a null action from throwing, and unknown actions match no
	 * branch. The notification and quick battery actions have empty branches, so they only leave
	 * this screen showing.
	 */
	private void handleIntent(Intent intent)
	{
		if (intent == null)
		{
			return;
		}
		String action = intent.getAction();
		if ("notification".equals(action))
		{
		}
		else if ("notification_low_battery".equals(action))
		{
			openTaskKill();
		}
		else if ("action_taskkill_shortcut".equals(action))
		{
			openTaskKill();
		}
		else if ("action_upgrade_notify".equals(action))
		{
			UpgradeDialog.showUpgradeDialog(this);
		}
		else if ("action_taskkill_battery_charge".equals(action))
		{
			openTaskKill();
		}
		else if ("action_pref_battery_charge".equals(action))
		{
			openPreferences();
		}
		else if ("action_gacha_battery_charge".equals(action))
		{
			playGacha();
		}
		else if ("action_quick_battery".equals(action))
		{
		}
		else if ("action_quick_gacha".equals(action))
		{
			playGacha();
		}
		else if ("action_quick_gacha_badge".equals(action))
		{
			playGacha();
		}
		else if ("action_quick_taskkill".equals(action))
		{
			openTaskKill();
		}
		else if ("action_quick_alarm".equals(action))
		{
			AppUtils.launchAlarm(this);
		}
		else if ("action_quick_calc".equals(action))
		{
			openCalculator();
		}
		else if ("action_quick_memo".equals(action))
		{
			openMemoApp();
		}
	}

	@Override
	public void onClick(View v)
	{
		// Each branch calls the base class's onButtonClicked before opening its target.
		int id = v.getId();
		if (id == R.id.ButtonMemo)
		{
			onButtonClicked();
			openMemoApp();
		}
		else if (id == R.id.ButtonGame)
		{
			onButtonClicked();
			// The device language decides which games screen opens.
			if (AppUtils.isJapanese())
			{
				GameFeatLauncher.showGameFeat(this);
			}
			else
			{
				AppUtils.openMoreGames(this);
			}

			ImageView icon = (ImageView)findViewById(R.id.ImageNewIcon);
			// Tapping while the badge is visible hides it and stores the tap time, which initViews
			// compares against the five-day window.
			if (icon.getVisibility() == View.VISIBLE)
			{
				icon.setVisibility(View.GONE);
				PrefStore.getInstance().setLastGameTapTime(System.currentTimeMillis());
			}
		}
		else if (id == R.id.ButtonVolume)
		{
			onButtonClicked();
			startActivity(new Intent(getApplicationContext(), VolumeActivity.class));
		}
		else if (id == R.id.ButtonBrightness)
		{
			onButtonClicked();
			startActivity(new Intent(getApplicationContext(), BrightnessActivity.class));
		}
		else if (id == R.id.ButtonLine)
		{
			onButtonClicked();
			AppUtils.openLine(this);
		}
		else if (id == R.id.ButtonNetwork)
		{
			onButtonClicked();
			startActivity(new Intent(getApplicationContext(), NetworkActivity.class));
		}
		else if (id == R.id.ButtonApp)
		{
			onButtonClicked();
			startActivity(new Intent(getApplicationContext(), AppActivity.class));
		}
		else if (id == R.id.ButtonSetWgt)
		{
			onButtonClicked();
			findViewById(R.id.ImageNewIcon2).setVisibility(View.GONE);
			Intent intent = new Intent(getApplicationContext(), WidgetDesginActivity.class);
			// The id and size come from readWidgetIntent, so they reflect whichever intent was
			// read last.
			intent.putExtra("appWidgetId", widgetId);
			intent.putExtra("is_big", isBigWidget);
			startActivity(intent);
		}
		else if (id == R.id.ButtonPref)
		{
			onButtonClicked();
			openPreferences();
		}
		else if (id == R.id.ButtonTaskKill)
		{
			onButtonClicked();
			openTaskKill();
		}
		else if (id == R.id.ButtonInfo)
		{
			onButtonClicked();
			startActivity(new Intent(getApplicationContext(), InfoActivity.class));
		}
		else if (id == R.id.ButtonGachaGame)
		{
			onButtonClicked();
			playGacha();
		}
		else if (id == R.id.ButtonAlarm)
		{
			onButtonClicked();
			AppUtils.launchAlarm(this);
		}
		else if (id == R.id.ButtonCalc)
		{
			onButtonClicked();
			openCalculator();
		}
		else if (id == R.id.LayoutUserData)
		{
			onButtonClicked();
			openPolicy();
		}
	}

	/**
	 * The widget id is the numeric last path segment of the data URI, narrowed from long to int (a
	 * URI ending in /7 gives 7). A missing URI or a null intent gives 0. On a null intent
	 * isBigWidget keeps its previous value.
	 */
	private void readWidgetIntent(Intent intent)
	{
		if (intent == null)
		{
			widgetId = 0;
			return;
		}
		isBigWidget = intent.getBooleanExtra("is_big", false);
		Uri uri = intent.getData();
		if (uri != null)
		{
			widgetId = (int)ContentUris.parseId(uri);
		}
		else
		{
			widgetId = 0;
		}
	}

	@SuppressLint("InflateParams")
	final void showGachaHit(int hitId)
	{
		LayoutInflater inflater = LayoutInflater.from(this);
		View view = inflater.inflate(R.layout.dialog_gacha_hit, null);
		final AdDialog dialog = new AdDialog(this);
		dialog.setCancelable(false);
		dialog.setContent(view);

		final String widgetName = getString(WidgetItemRepository.getInstance().getTitleId(hitId));
		TextView textWidget = (TextView)view.findViewById(R.id.TextNewWidget);
		textWidget.setText(widgetName);
		int imageId = WidgetItemRepository.getInstance().getShareIconId(hitId);
		((ImageView)view.findViewById(R.id.ImageNewWidget)).setImageResource(imageId);

		// share button
		view.findViewById(R.id.ButtonShare).setOnClickListener(new MainShareListener(this, dialog, hitId, widgetName));

		// close button
		view.findViewById(R.id.ButtonClose).setOnClickListener(new MainCloseListener(this, dialog));

		dialog.show();
	}

	/**
	 * A stored version code of 0 counts as a first run: an analytics event is sent and the
	 * task-kill shortcut is created. The current version code is then stored whenever it differs,
	 * so later launches skip the shortcut step as long as that code is not 0.
	 */
	private void createShortcutIfNeeded()
	{
		int lastVersionCode = PrefStore.getInstance().getLastVersionCode();
		if (lastVersionCode == 0)
		{
			ArtsApplication.getInstance().sendClickEvent("Create_Taskkill_Shortcut", "サクサクショートカット設置");
			
			// タスクキルのショートカットを設置
			ShortcutHelper.createShortcut(this);
		}
		int versionCode = AppUtils.getVersionCode(getApplicationContext());
		if (lastVersionCode != versionCode)
		{
			PrefStore.getInstance().setLastVersionCode(versionCode);
		}
	}

	/**
	 * Sets the layout, caches the digit and character views and routes every button to onClick. It
	 * must run before refreshBattery, which uses the cached views.
	 */
	private void initViews()
	{
		setContentView(R.layout.activity_main);

		hundredsView = (ImageView)findViewById(R.id.ImageNumber100);
		tensView = (ImageView)findViewById(R.id.ImageNumber10);
		onesView = (ImageView)findViewById(R.id.ImageNumber1);

		findViewById(R.id.ButtonMemo).setOnClickListener(this);
		findViewById(R.id.ButtonGame).setOnClickListener(this);
		findViewById(R.id.ButtonVolume).setOnClickListener(this);
		findViewById(R.id.ButtonBrightness).setOnClickListener(this);
		findViewById(R.id.ButtonLine).setOnClickListener(this);
		findViewById(R.id.ButtonNetwork).setOnClickListener(this);
		findViewById(R.id.ButtonApp).setOnClickListener(this);
		findViewById(R.id.ButtonSetWgt).setOnClickListener(this);

		findViewById(R.id.ButtonTaskKill).setOnClickListener(this);
		findViewById(R.id.ButtonGachaGame).setOnClickListener(this);
		findViewById(R.id.ButtonPref).setOnClickListener(this);
		findViewById(R.id.ButtonInfo).setOnClickListener(this);

		findViewById(R.id.ButtonAlarm).setOnClickListener(this);
		findViewById(R.id.ButtonCalc).setOnClickListener(this);
		findViewById(R.id.LayoutUserData).setOnClickListener(this);

		kittyView = (ImageView)findViewById(R.id.ImageKitty);
		kittyView.setOnTouchListener(new MainTouchListener(this));

		long now = System.currentTimeMillis();
		long lastTapTime = PrefStore.getInstance().getLastGameTapTime();
		// With no tap time stored yet, now is saved, so the badge stays hidden for the first five
		// days.
		if (lastTapTime == 0)
		{
			PrefStore.getInstance().setLastGameTapTime(now);
			lastTapTime = now;
		}
		// the new icon shows again five days after the last game tap
		long delta = Math.abs(now - lastTapTime);
		// 5 × 86,400,000 ms = 432,000,000 ms. The long literals keep the product from overflowing
		// int.
		if (delta < 5l * (24l * 60l * 60l * 1000l))
		{
			findViewById(R.id.ImageNewIcon).setVisibility(View.GONE);
		}
		else
		{
			findViewById(R.id.ImageNewIcon).setVisibility(View.VISIBLE);
		}
	}

	private void refreshStars()
	{
		computeStars();
	}

	/**
	 * Adds one star per five minutes (300,000 ms) since the stored launch time, plus the
	 * carried-over remainder, capped at 4. Example: 1 star with 7 minutes in total gives 7/5 = +1,
	 * so 2 stars, and 2 minutes are saved for next time. 1 star with 12 minutes elapsed plus a
	 * 4-minute remainder gives 16/5 = +3, which reaches 4, so the remainder is cleared. The launch
	 * time is reset to now on every call.
	 */
	private void computeStars()
	{
		long now = System.currentTimeMillis();
		// 星とタイム
		int starNum = PrefStore.getInstance().getGameGachaStar();
		if (starNum == 4)
		{
			// 星が満タンの場合は復活タイムは0
			PrefStore.getInstance().setRecoverTimeForStar(0);
		}
		else
		{
			// 前回の起動時刻を取得
			long lastTime = PrefStore.getInstance().getLastLaunchTime();
			// 現在の復活タイムからの経過時間を算出
			long recoverTime = PrefStore.getInstance().getRecoverTimeForStar();
			// 経過時間を求める
			long delta = Math.abs(now - lastTime);
			// 今回の経過時間を足す
			delta += recoverTime;
			// 復活した星のカウントを足す
			starNum += (int)(delta / (5l * 60l * 1000l));
			if (starNum >= 4)
			{
				// 4個を超える場合、復活タイムを0にし、星を4個にする
				PrefStore.getInstance().setRecoverTimeForStar(0);
				starNum = 4;
			}
			else
			{
				// 4個を超えない場合、復活タイムをセット
				long newRecoverTime = delta % (5l * 60l * 1000l);
				PrefStore.getInstance().setRecoverTimeForStar(newRecoverTime);
			}
			// Written only on the not-full path; when the count is full, the stored value is
			// already 4.
			PrefStore.getInstance().setGameGachaStar(starNum);
		}
		// 起動時間を保存
		PrefStore.getInstance().setLastLaunchTime(now);
		// 画面に星を表示
		updateStars(starNum);
	}

	@SuppressLint("InflateParams")
	private void showFirstGachaDialog()
	{
		LayoutInflater inflater = LayoutInflater.from(this);
		View view = inflater.inflate(R.layout.dialog_first_gacha, null);
		final AdDialog dialog = new AdDialog(this);
		dialog.setContent(view);
		dialog.setCancelable(false);
		dialog.show();

		view.findViewById(R.id.ButtonOK).setOnClickListener(new MainGachaResultCallback(this, dialog));
	}

	/**
	 * Unlike the other dialogs this one stays cancelable, so the system back key can close it as
	 * well as the Back button.
	 */
	@SuppressLint("InflateParams")
	private void showNotEnoughStarDialog()
	{
		LayoutInflater inflater = LayoutInflater.from(this);
		View view = inflater.inflate(R.layout.dialog_not_enogh_star, null);
		AdDialog dialog = new AdDialog(this);
		dialog.setContent(view);
		dialog.show();

		view.findViewById(R.id.ButtonBack).setOnClickListener(new MainDialogDismissListener(this, dialog));
	}

	@SuppressLint("InflateParams")
	private void showGachaDialog()
	{
		LayoutInflater inflater = LayoutInflater.from(this);
		View view = inflater.inflate(R.layout.dialog_gacha, null);
		final AdDialog dialog = new AdDialog(this);
		dialog.setContent(view);
		dialog.setCancelable(false);
		dialog.show();

		GachaAnimImageView animView = (GachaAnimImageView)view.findViewById(R.id.GachaAnimView);
		animView.setOnListener(new MainGachaResultCallback(this, dialog));
		animView.startAnimation();

		if (PrefStore.getInstance().getSoundEnable())
		{
			SoundPlayer.getInstance().playGachaSound();
		}
	}

	/**
	 * Returns an entry of ImageIds.ICON_IDS at an index from AppUtils.getRandom, which is called
	 * with the array length.
	 */
	final int pickRandomGachaImage()
	{
		int index = AppUtils.getRandom(ImageIds.ICON_IDS.length, -1);
		return ImageIds.ICON_IDS[index];
	}

	/**
	 * The first play is free and spends nothing. After that at least one star is needed; it is
	 * deducted and saved before the animation dialog opens. Example: with 4 stars, 3 are stored
	 * and the launch time is reset, so the refill counts from this play.
	 */
	private void playGacha()
	{
		// プレイ回数をチェック
		if (PrefStore.getInstance().getFirstGameGacha())
		{
			// 初回だけの無料ガチャ
			PrefStore.getInstance().setFirstGameGacha(false);

			showFirstGachaDialog();
		}
		else
		{
			// 星のチェック
			int starNum = PrefStore.getInstance().getGameGachaStar();
			if (starNum <= 0)
			{
				// １回分の星がない場合
				showNotEnoughStarDialog();
			}
			else
			{
				// 入場可能
				if (starNum == 4)
				{
					// Time spent while full earns nothing, so recovery starts from this play.
					PrefStore.getInstance().setLastLaunchTime(System.currentTimeMillis());
				}
				// Pre-decrement: the saved and displayed count is the count after spending.
				PrefStore.getInstance().setGameGachaStar(--starNum);
				PrefStore.getInstance().setLastGachaTapTime(System.currentTimeMillis());
				updateStars(starNum);

				showGachaDialog();
			}
		}
	}

	/**
	 * Launches the memo app by package name if it is installed; otherwise asks the user to install
	 * it.
	 */
	private void openMemoApp()
	{
		if (AppUtils.isInstalled(getApplicationContext(), "org.garvivo.android.girlishmemo"))
		{
			AppUtils.launchApp(getApplicationContext(), "org.garvivo.android.girlishmemo");
		}
		else
		{
			showMemoInstallDialog("org.garvivo.android.girlishmemo");
		}
	}

	private void openCalculator()
	{
		startActivity(new Intent(getApplicationContext(), Calculator.class));
	}

	/**
	 * Opens the data policy page in the in-app web screen, picking the Japanese or English page by
	 * the device language.
	 */
	private void openPolicy()
	{
		Intent intent = new Intent(getApplicationContext(), WebActivity.class);
		if (AppUtils.isJapanese())
		{
			intent.putExtra("extra_url", "http://policy.example/privacy/userdata_policy_ja.html");
		}
		else
		{
			intent.putExtra("extra_url", "http://policy.example/privacy/userdata_policy_en.html");
		}
		intent.putExtra("extra_url_title", getString(R.string.userdate_policy));
		startActivity(intent);
	}

	private void openTaskKill()
	{
		startActivity(new Intent(getApplicationContext(), TaskKillActivity.class));
	}

	private void openPreferences()
	{
		startActivity(new Intent(getApplicationContext(), PrefActivity.class));
	}

	/**
	 * Reads the level and charge state cached in MainService statics, which are 0 until written.
	 * The stage is computed first because updateKitty and updateBatteryImage both read it.
	 */
	final void refreshBattery()
	{
		batteryStage = levelToStage(MainService.batteryLevel);
		updateNumbers();
		updateKitty();
		updateBatteryImage(MainService.chargeState == BatteryManager.BATTERY_STATUS_CHARGING);
	}

	private void updateKitty()
	{
		kittyView.setImageResource(CHARACTER_IMAGES[batteryStage][0]);
	}

	/**
	 * Level 100 shows the hundreds view with its layout image and two zero digits. Below 100 the
	 * hundreds view is hidden, and so is a leading zero. Example: 47 shows 4 and 7; 5 hides the
	 * tens view and shows 5.
	 */
	private void updateNumbers()
	{
		int level = MainService.batteryLevel;
		if (level == 100)
		{
			hundredsView.setVisibility(View.VISIBLE);
			tensView.setVisibility(View.VISIBLE);
			onesView.setVisibility(View.VISIBLE);

			tensView.setImageResource(DIGIT_IMAGES[0]);
			onesView.setImageResource(DIGIT_IMAGES[0]);
		}
		else
		{
			hundredsView.setVisibility(View.GONE);

			int firstdigit = level / 10;
			int seconddigit = level % 10;
			if (firstdigit == 0)
			{
				tensView.setVisibility(View.GONE);
			}
			else
			{
				tensView.setVisibility(View.VISIBLE);
				tensView.setImageResource(DIGIT_IMAGES[firstdigit]);
			}
			onesView.setImageResource(DIGIT_IMAGES[seconddigit]);
		}
	}

	/**
	 * Charging shows the cloud layout and the charging image whatever the stage. Otherwise there
	 * is one background per stage, and stage 3 falls to the last branch.
	 */
	private void updateBatteryImage(boolean isCharging)
	{
		ImageView batteryView = (ImageView)findViewById(R.id.ImageBattery);
		if (isCharging)
		{
			findViewById(R.id.LayoutCloud).setVisibility(View.VISIBLE);
			batteryView.setImageResource(R.drawable.img_charging);
		}
		else
		{
			findViewById(R.id.LayoutCloud).setVisibility(View.GONE);
			if (batteryStage == 0)
			{
				batteryView.setImageResource(R.drawable.img_num_back01);
			}
			else if (batteryStage == 1)
			{
				batteryView.setImageResource(R.drawable.img_num_back02);
			}
			else if (batteryStage == 2)
			{
				batteryView.setImageResource(R.drawable.img_num_back03);
			}
			else
			{
				batteryView.setImageResource(R.drawable.img_num_back04);
			}
		}
	}

	/**
	 * Splits the level into quarters: 0-24 gives 0, 25-49 gives 1, 50-74 gives 2, and every other
	 * value, including 75-100, gives 3.
	 */
	private static int levelToStage(int level)
	{
		if (level >= 0 && level <= 24)
		{
			return 0;
		}
		else if (level >= 25 && level <= 49)
		{
			return 1;
		}
		else if (level >= 50 && level <= 74)
		{
			return 2;
		}
		else
		{
			return 3;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// The theme must be set before super.onCreate for it to apply to the window.
		setTheme(android.R.style.Theme_NoTitleBar);
		super.onCreate(savedInstanceState);

		// Without agreement the policy screen opens and this activity finishes. Finishing inside
		// onCreate skips onResume, which would otherwise use views that were never created.
		if (PrefStore.getInstance().getAgreedPolicy())
		{
			initViews();

			checkReviewDialog();

			MiddleAdLoader adLoader = new MiddleAdLoader(this);
			adLoader.load();
			
			rectangleAdManager = new RectangleAdManager(this);
			rectangleAdManager.refresh();

			// 音量ボタンの種類を設定
			setVolumeControlStream(AudioManager.STREAM_MUSIC);

			// Runs after the views exist, because several actions open dialogs or activities over
			// this screen. A recreated activity has already handled its launch action.
			if (savedInstanceState == null)
			{
				handleIntent(getIntent());
			}

			// Runs on every launch, but only acts on the first run and when the version changes.
			createShortcutIfNeeded();

			new PeronManager().start(this);
		}
		else
		{
			startActivity(new Intent(getApplicationContext(), PolicyActivity.class));
			finish();
		}
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		// Widget data is read here, and hasNewIntent tells onResume not to replace it with the
		// data from getIntent().
		handleIntent(intent);
		readWidgetIntent(intent);
		hasNewIntent = true;
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		// Unregistering a receiver that is not registered throws, so this relies on onResume
		// having registered it.
		unregisterReceiver(batteryReceiver);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		if (!hasNewIntent)
		{
			readWidgetIntent(getIntent());
		}
		// Stars are recomputed on every resume, so time spent away refills them.
		refreshStars();
		refreshBattery();
		IntentFilter intentFilter = new IntentFilter();
		// Listens for the app's own action rather than the system battery broadcast that
		// MainService receives.
		intentFilter.addAction("org.garvivo.android.monchhichibattery.action.BATTERY_CHANGED");
		registerReceiver(batteryReceiver, intentFilter);
	}

	@Override
	public void onStart()
	{
		super.onStart();
	}

	/**
	 * A non-cancelable install prompt; Yes passes the package name to the download listener.
	 */
	private void showMemoInstallDialog(final String pkgName)
	{
		LayoutInflater inflater = LayoutInflater.from(this);
		View v = inflater.inflate(R.layout.dialog_install_memo_agree, null);
		final AdDialog dialog = new AdDialog(this);
		dialog.setContent(v);
		dialog.setCancelable(false);
		dialog.show();

		// NO
		v.findViewById(R.id.ButtonNo).setOnClickListener(new MainDismissButtonListener(this, dialog));
		// YES
		v.findViewById(R.id.ButtonYes).setOnClickListener(new MainMemoDownloadListener(this, pkgName, dialog));
	}
}
