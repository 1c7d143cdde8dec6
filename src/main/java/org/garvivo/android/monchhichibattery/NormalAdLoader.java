/*
 * Adds one standard-size ad banner, from ADG or AdMob, to the activity's LayoutAd container. load
 * starts NormalConfigLoader with this loader when pref_normal_lasttime is more than six hours from
 * now, or else calls loadSdk directly. loadSdk weighs the two SDKs using pref_normal_sdk and
 * builds the winner's view; the AdMob path also attaches a NormalAdListener holding this loader.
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

public class NormalAdLoader {
	private Activity activity;
	private int layoutId;
	private final int adgCode = 1;
	private final int admobCode = 2;
	private int sdkChoice = adgCode;

	public NormalAdLoader(Activity a) {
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

	private int pickSdk(String adgRatio, String admobRatio) {
		int adgValue = parseIntOr(adgRatio, 0);
		int admobValue = parseIntOr(admobRatio, 0);
		int total = adgValue + admobValue;
		int resultValue = (int) (Math.random() * total);
		// Weights 30 and 70 give a total of 100: r from 0 to 29 picks ADG, 30 to 99 AdMob. Weights
		// 0 and 0 leave r at 0, which fails the second test, so ADG.
		if (resultValue >= adgValue && resultValue < total) {
			return admobCode;
		}
		return adgCode;
	}

	private int chooseSdk() {
		Locale locale = Locale.getDefault();
		String[] ratios = TextUtils.split(
				PrefStore.getInstance().getString("pref_normal_sdk", "50,50,50,50"),
				",");
		if (ratios == null || ratios.length != 4) {
			return pickSdk("50", "50");
		}

		// Locale.JAPAN needs both ja and JP, so a ja locale without a country reads the second
		// pair.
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
		long lastTime = PrefStore.getInstance().getLong("pref_normal_lasttime", 0);
		long now = System.currentTimeMillis();
		// 1000*60*60 is 3,600,000 in int, then 6L widens it to long: 21,600,000 ms.
		long interval = 1000 * 60 * 60 * 6L;
		if (Math.abs(now - lastTime) > interval) {
			new NormalConfigLoader(this).execute("https://config.example/lite/normal/general.txt");
		} else {
			loadSdk();
		}
	}

	public void showAdg() {
		ADG adg = new ADG(activity);
		//広告枠のIDを設定します
		adg.setLocationId("YOUR_NORMAL_ADG_LOCATION_ID");
		//広告枠のサイズを設定します
		adg.setAdFrameSize(ADG.AdFrameSize.SP);
		LinearLayout layout = (LinearLayout) activity.findViewById(layoutId);
		layout.addView(adg);
	}

	public void showAdMob() {
		// The current content must hold a LinearLayout with id LayoutAd; each call appends another
		// view without removing earlier ones.
		LinearLayout layout = (LinearLayout) activity.findViewById(layoutId);

		AdView adMobAdView = new AdView(activity);
		adMobAdView.setAdSize(AdSize.BANNER); // 広告サイズ
		adMobAdView.setAdUnitId("YOUR_NORMAL_AD_UNIT_ID"); // ユニットID
		// 広告読み込み結果を処理するリスナをセットします。
		adMobAdView.setAdListener(new NormalAdListener(this));
		layout.addView(adMobAdView);
		// 広告リクエストを行います。
		AdRequest adRequest = new AdRequest.Builder().build();
		adMobAdView.loadAd(adRequest);
	}
}
