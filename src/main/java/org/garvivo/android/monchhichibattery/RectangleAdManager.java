/*
 * Prepares one medium-rectangle ad view, from ADG or AdMob, ahead of time and later places it in a
 * dialog or a given layout. refresh may call loadSdk, which creates the view and starts its load
 * without attaching it, and may start RectangleConfigLoader with this manager. showDialog and
 * attachTo add whichever view matches sdkChoice and log an impression event; before loadSdk runs
 * both find a null view and add nothing.
 */
package org.garvivo.android.monchhichibattery;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.socdm.d.adgeneration.ADG;

import java.util.Locale;

public class RectangleAdManager {
	Activity activity = null;

	/**
	 * Package-visible and null until showAdg runs; sdkChoice decides whether this or admobView is
	 * attached.
	 */
	ADG adgView = null;
	private AdView admobView = null;

	private final int adgCode = 1;
	private final int admobCode = 2;
	private int sdkChoice = adgCode;

	public RectangleAdManager(Activity a) {
		this.activity = a;
	}

	private static int parseIntOr(String s, int defaultValue) {
		int result = defaultValue;
		try {
			result = Integer.parseInt(s);
		} catch (Exception exception) {
		}
		return result;
	}

	private int pickSdk(String adgRatio, String admobRatio) {
		int adgValue = parseIntOr(adgRatio, 0);
		int admobValue = parseIntOr(admobRatio, 0);
		int total = adgValue + admobValue;
		// Weights 50 and 50 give r from 0 to 49 for ADG and 50 to 99 for AdMob; a zero total
		// leaves r at 0 and picks ADG.
		int resultValue = (int) (Math.random() * total);
		if (resultValue >= adgValue && resultValue < total) {
			return admobCode;
		}
		return adgCode;
	}

	private void loadRemoteConfig(boolean forceUpdate) {
		RectangleConfigLoader task = new RectangleConfigLoader(this);
		task.setForceUpdate(forceUpdate);
		task.execute("https://config.example/lite/rectangle/general.txt");
	}

	private int chooseSdk() {
		Locale locale = Locale.getDefault();
		String[] ratios = TextUtils.split(
				PrefStore.getInstance().getString("pref_rectangle_sdk", "50,50,50,50"),
				",");
		// Both pairs are ADG,AdMob and the first applies only to ja_JP; any count other than four
		// uses 50/50.
		if (ratios == null || ratios.length != 4) {
			return pickSdk("50", "50");
		}

		if (Locale.JAPAN.equals(locale)) {
			return pickSdk(ratios[0], ratios[1]);
		}
		return pickSdk(ratios[2], ratios[3]);
	}

	final void loadSdk() {
		sdkChoice = chooseSdk();

		if (sdkChoice == adgCode) {
			showAdg();
		} else if (sdkChoice == admobCode) {
			showAdMob();
		}
	}

	private void showAdMob() {
		admobView = new AdView(activity);
		admobView.setAdSize(AdSize.MEDIUM_RECTANGLE); // 広告サイズ
		admobView.setAdUnitId("YOUR_RECTANGLE_AD_UNIT_ID"); // ユニットID

		AdRequest adRequest = new AdRequest.Builder().build();
		admobView.loadAd(adRequest);
	}

	private void showAdg() {
		adgView = new ADG(activity);
		adgView.setLocationId("YOUR_RECTANGLE_ADG_LOCATION_ID");
		adgView.setAdFrameSize(ADG.AdFrameSize.RECT);
		adgView.setAdListener(new RectangleAdListener(this));
		adgView.stopAutomaticLoad();
		adgView.start();
	}

	public void refresh() {
		long lastTime = PrefStore.getInstance().getLong("pref_rectangle_lasttime", 0);
		long now = System.currentTimeMillis();
		long interval = 1000 * 60 * 60 * 6L;

		// 0 means never recorded: this method then skips loadSdk and only starts a forced config
		// fetch. A stale time (over 21,600,000 ms, six hours, either way) builds with the cached
		// weights and also refetches them; a fresh one just builds.
		if (lastTime == 0) {
			loadRemoteConfig(true);
		} else if (Math.abs(now - lastTime) > interval) {
			loadSdk();
			loadRemoteConfig(false);
		} else {
			loadSdk();
		}
	}

	/**
	 * ダイアログに広告を出す。
	 *
	 * @param act
	 */
	@SuppressLint("InflateParams")
	public void showDialog(Activity act, String message, int iconId) {
		AdDialog dialog = new AdDialog(act);
		View v = LayoutInflater.from(act).inflate(R.layout.dialog_rectangle_ad, null);
		dialog.setContent(v);
		// The back key cannot close it; ButtonClose gets a CancelDialogListener for this dialog.
		dialog.setCancelable(false);

		ImageView ivIcon = (ImageView) v.findViewById(R.id.ImageIcon);
		ivIcon.setImageResource(iconId);

		View btnClose = v.findViewById(R.id.ButtonClose);
		btnClose.setOnClickListener(new CancelDialogListener(this, dialog));

		RecommendAdLoader adLoader = new RecommendAdLoader();
		ImageView imageAdIcon = (ImageView) v.findViewById(R.id.ImageAdIcon);
		TextView textRecommend = (TextView) v.findViewById(R.id.TextRecommend);
		adLoader.bind(act, imageAdIcon, textRecommend);

		TextView textMessage = (TextView) v.findViewById(R.id.TextMessage);
		textMessage.setText(message);

		LinearLayout layout = (LinearLayout) v.findViewById(R.id.ad_container);
		// A view has one parent: if this ad view is already in another layout, for example from
		// attachTo, addView throws IllegalStateException, so it must be detached first.
		if (sdkChoice == adgCode) {
			if (adgView != null) {
				layout.addView(adgView);
				// The event goes through this manager's activity, not act.
				ArtsApplication app = (ArtsApplication) activity.getApplication();
				app.sendClickEvent("ImpRectangle_ADG", "レクタングル広告表示：ADG");
			}
		} else if (sdkChoice == admobCode) {
			if (admobView != null) {
				layout.addView(admobView);
				ArtsApplication app = (ArtsApplication) activity.getApplication();
				app.sendClickEvent("ImpRectangle_AdMob", "レクタングル広告表示：AdMob");
			}
		}

		// The dialog is shown even when no ad view was added.
		dialog.show();
	}

	/**
	 * 引数のレイアウトに広告をアタッチする
	 *
	 * @param layout
	 */
	public void attachTo(LinearLayout layout) {
		// Same selection and event as showDialog; each call re-adds the same view object, so it
		// must not already have a parent.
		if (sdkChoice == adgCode) {
			if (adgView != null) {
				layout.addView(adgView);
				ArtsApplication app = (ArtsApplication) activity.getApplication();
				app.sendClickEvent("ImpRectangle_ADG", "レクタングル広告表示：ADG");
			}
		} else if (sdkChoice == admobCode) {
			if (admobView != null) {
				layout.addView(admobView);
				ArtsApplication app = (ArtsApplication) activity.getApplication();
				app.sendClickEvent("ImpRectangle_AdMob", "レクタングル広告表示：AdMob");
			}
		}
	}
}
