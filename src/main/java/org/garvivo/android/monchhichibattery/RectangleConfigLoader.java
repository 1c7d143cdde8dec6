package org.garvivo.android.monchhichibattery;

/**
 * The rectangle ad's ratio fetch: pref_rectangle_sdk and pref_rectangle_lasttime. It builds the ad
 * only when forced, because otherwise refresh() has built it already.
 */
class RectangleConfigLoader extends MiddleConfigLoader {
    final RectangleAdManager manager;
    private boolean forceUpdate = false;

    RectangleConfigLoader(RectangleAdManager manager) {
        super("rectangle");
        this.manager = manager;
    }

    void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    @Override
    void loadSdk() {
        if (forceUpdate) {
            manager.loadSdk();
        }
    }
}
