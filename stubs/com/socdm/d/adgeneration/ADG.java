// Stand-in for the AdGeneration SDK's ADG: a placeholder box that says AD; no network.
package com.socdm.d.adgeneration;

import android.content.Context;

import standin.AdBox;

public class ADG extends AdBox {
    public enum AdFrameSize {
        SP(320, 50), LARGE(320, 100), RECT(300, 250);

        private final int width;
        private final int height;

        AdFrameSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    private ADGListener listener;

    public ADG(Context context) {
        super(context);
    }

    public void setLocationId(String locationId) {
    }

    public void setAdFrameSize(AdFrameSize size) {
        setSizeDp(size.width, size.height);
    }

    public void setAdListener(ADGListener listener) {
        this.listener = listener;
    }

    public void stopAutomaticLoad() {
    }

    /**
     * Reports success at once here; the SDK calls onReceiveAd only after an ad loads.
     */
    public void start() {
        if (listener != null) {
            listener.onReceiveAd();
        }
    }
}
