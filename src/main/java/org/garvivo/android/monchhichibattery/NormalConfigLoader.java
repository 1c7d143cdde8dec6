package org.garvivo.android.monchhichibattery;

/**
 * The normal banner's ratio fetch: pref_normal_sdk and pref_normal_lasttime.
 */
class NormalConfigLoader extends MiddleConfigLoader {
    final NormalAdLoader loader;

    NormalConfigLoader(NormalAdLoader loader) {
        super("normal");
        this.loader = loader;
    }

    @Override
    void loadSdk() {
        loader.loadSdk();
    }
}
