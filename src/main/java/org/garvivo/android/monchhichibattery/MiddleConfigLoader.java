package org.garvivo.android.monchhichibattery;

import android.os.AsyncTask;

/**
 * Fetches the ad ratio text. When it came, it is stored under pref_<name>_sdk with the time under
 * pref_<name>_lasttime; either way the ad is then loaded from the stored or default ratios.
 */
class MiddleConfigLoader extends AsyncTask<String, Void, String> {
    private MiddleAdLoader loader = null;
    private final String name;

    MiddleConfigLoader(MiddleAdLoader loader) {
        this("middle");
        this.loader = loader;
    }

    MiddleConfigLoader(String name) {
        this.name = name;
    }

    @Override
    protected String doInBackground(String... urls) {
        return PeronManager.fetchText(null, urls[0]);
    }

    @Override
    protected void onPostExecute(String ratios) {
        if (ratios != null) {
            PrefStore.getInstance().putString("pref_" + name + "_sdk", ratios.trim());
            PrefStore.getInstance().putLong("pref_" + name + "_lasttime", System.currentTimeMillis());
        }
        loadSdk();
    }

    void loadSdk() {
        loader.loadSdk();
    }
}
