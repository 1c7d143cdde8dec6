/*
 * The AdMob SDK calls these methods, and each one sends a single analytics event through
 * ArtsApplication.
 */
package org.garvivo.android.monchhichibattery;

import com.google.android.gms.ads.AdListener;

/**
 * Reports the normal AdMob banner's load result.
 */
class NormalAdListener extends AdListener {
    final NormalAdLoader loader;

    NormalAdListener(NormalAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onAdLoaded() {
        ArtsApplication.getInstance().sendClickEvent("LoadNormal_AdMob", "通常広告読込：AdMob");
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // The error code is appended to the label; code 3, for example, gives a label ending in "
        // 3".
        ArtsApplication.getInstance().sendClickEvent("FailNormal_AdMob", "通常広告読込失敗：AdMob " + errorCode);
    }
}
