package org.garvivo.android.monchhichibattery;

import android.app.Activity;
import android.os.Vibrator;

/**
 * Base of every screen. The screens and their listeners give click feedback under four names; all
 * of them are the same short vibration, given only while the vibration setting is on.
 */
public class BaseActivity extends Activity {
    public void onButtonClicked() {
        if (PrefStore.getInstance().getVibration()) {
            Vibrator vib = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vib.vibrate(30);
        }
    }

    public void playClickSound() {
        onButtonClicked();
    }

    public void performClickFeedback() {
        onButtonClicked();
    }

    public void trackClick() {
        onButtonClicked();
    }
}
