// Stand-in for the nend SDK's NendAdIconLayout: a placeholder box that says AD, as wide as iconCount 64x64 icons; no network.
package net.nend.android;

import android.content.Context;

import standin.AdBox;

public class NendAdIconLayout extends AdBox {
    public NendAdIconLayout(Context context, int spotId, String apiKey, int iconCount) {
        super(context);
        setSizeDp(64 * iconCount, 64);
    }

    public void loadAd() {
    }
}
