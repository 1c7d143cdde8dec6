/*
 * The ADG SDK calls these methods. Each one gets the application through the manager's activity
 * and sends one analytics event.
 */
package org.garvivo.android.monchhichibattery;

import com.socdm.d.adgeneration.ADGListener;

/**
 * Reports the rectangle ADG ad's load result.
 */
class RectangleAdListener extends ADGListener {
    final RectangleAdManager owner;

    RectangleAdListener(RectangleAdManager owner) {
        this.owner = owner;
    }

    @Override
    public void onReceiveAd() {
        // The cast throws ClassCastException unless the app's Application class is
        // ArtsApplication.
        ArtsApplication app = (ArtsApplication) owner.activity.getApplication();
        app.sendClickEvent("LoadRectangle_ADG", "レクタングル広告読込：ADG");
    }

    @Override
    public void onFailedToReceiveAd() {
        ArtsApplication app = (ArtsApplication) owner.activity.getApplication();
        app.sendClickEvent("FailRectangle_ADG", "レクタングル広告読込失敗：ADG");
    }
}
