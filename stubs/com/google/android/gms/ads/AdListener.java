// Stand-in for the AdMob SDK's AdListener: empty callbacks for an ad's load result.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
