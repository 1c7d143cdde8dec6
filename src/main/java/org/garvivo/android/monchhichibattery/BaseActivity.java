package org.garvivo.android.monchhichibattery;

import android.app.Activity;
import android.os.Vibrator;

/**
 * Base of every screen. Its click feedback is a short vibration, given only while the vibration
 * setting is on.
 */
public class BaseActivity extends Activity {
    public void onButtonClicked() {
        if (PrefStore.getInstance().getVibration()) {
            Vibrator vib = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vib.vibrate(30);
        }
    }
}
