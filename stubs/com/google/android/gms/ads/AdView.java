// Stand-in for the AdMob SDK's AdView: a placeholder box that says AD; no network.
package com.google.android.gms.ads;

import android.content.Context;

import standin.AdBox;

public class AdView extends AdBox {
    private AdListener listener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        setSizeDp(adSize.getWidth(), adSize.getHeight());
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        if (listener != null) {
            listener.onAdLoaded();
        }
    }
}
