// Stand-in for the nend SDK's NendAdView: a 320x50 placeholder box that says AD; no network.
package net.nend.android;

import android.content.Context;

import standin.AdBox;

public class NendAdView extends AdBox {
    public NendAdView(Context context, int spotId, String apiKey) {
        super(context);
        setSizeDp(320, 50);
    }

    public void loadAd() {
    }
}
