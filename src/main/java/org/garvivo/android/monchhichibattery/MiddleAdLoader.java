/*
 * Adds one large ad banner, from ADG or AdMob, to the activity's LayoutAd container. load either
 * starts MiddleConfigLoader with this loader, when pref_middle_lasttime is over an hour away, or
 * calls loadSdk at once. loadSdk draws the SDK from locale-specific weights stored in
 * pref_middle_sdk and adds that SDK's view.
 */
package org.garvivo.android.monchhichibattery;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.socdm.d.adgeneration.ADG;

import java.util.Locale;

public class MiddleAdLoader {
	private Activity activity;
	private int layoutId;
	private final int adgCode = 1;
	private final int admobCode = 2;
	private int sdkChoice = adgCode;

	public MiddleAdLoader(Activity a) {
		this.activity = a;
		this.layoutId = R.id.LayoutAd;
	}

	private static int parseIntOr(String s, int defaultValue) {
		int result = defaultValue;
		try {
			result = Integer.parseInt(s);
		} catch (Exception exception) {
		}
		return result;
	}

	/**
	 * r falls in [0, total), and values below adgValue pick ADG. With 50 and 50, r from 0 to 49 is
	 * ADG and 50 to 99 is AdMob; a total of 0 gives r 0 and so ADG.
	 */
	private int pickSdk(String adgRatio, String admobRatio) {
		int adgValue = parseIntOr(adgRatio, 0);
		int admobValue = parseIntOr(admobRatio, 0);
		int total = adgValue + admobValue;
		int resultValue = (int) (Math.random() * total);
		if (resultValue >= adgValue && resultValue < total) {
			return admobCode;
		}
		return adgCode;
	}

	private int chooseSdk() {
		Locale locale = Locale.getDefault();
		// The four values are ADG,AdMob weights for ja_JP and then for all other locales; any
		// other count falls back to 50/50.
		String[] ratios = TextUtils.split(
				PrefStore.getInstance().getString("pref_middle_sdk", "50,50,50,50"),
				",");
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

	public void load() {
		long lastTime = PrefStore.getInstance().getLong("pref_middle_lasttime", 0);
		long now = System.currentTimeMillis();
		long interval = 1000 * 60 * 60L;
		// abs treats a clock set backwards like a stale time; the default 0 makes the first call
		// fetch.
		if (Math.abs(now - lastTime) > interval) {
			new MiddleConfigLoader(this).execute("https://config.example/lite/middle/general.txt");
		} else {
			loadSdk();
		}
	}

	public void showAdMob() {
		LinearLayout layout = (LinearLayout) activity.findViewById(layoutId);

		AdView adMobAdView = new AdView(activity);
		adMobAdView.setAdSize(AdSize.LARGE_BANNER); // 広告サイズ
		adMobAdView.setAdUnitId("YOUR_MIDDLE_AD_UNIT_ID"); // ユニットID
		AdRequest adRequest = new AdRequest.Builder().build();
		adMobAdView.loadAd(adRequest);
		layout.addView(adMobAdView);
	}

	public void showAdg() {
		ADG adg = new ADG(activity);
		//広告枠のIDを設定します
		adg.setLocationId("YOUR_MIDDLE_ADG_LOCATION_ID");
		//広告枠のサイズを設定します
		adg.setAdFrameSize(ADG.AdFrameSize.LARGE);
		LinearLayout layout = (LinearLayout) activity.findViewById(layoutId);
		layout.addView(adg);
	}
}
