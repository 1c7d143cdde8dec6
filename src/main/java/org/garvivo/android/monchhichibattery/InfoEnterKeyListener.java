/*
 * Key listener that asks the info activity to check the entered special id each time Enter goes
 * down.
 */
package org.garvivo.android.monchhichibattery;

import android.view.KeyEvent;
import android.view.View;

class InfoEnterKeyListener implements View.OnKeyListener {
    final InfoActivity activity;

    InfoEnterKeyListener(InfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
            activity.checkSpecialId();
        }
        // Returns false even after handling the key, so the view's own key handling still runs.
        return false;
    }
}
