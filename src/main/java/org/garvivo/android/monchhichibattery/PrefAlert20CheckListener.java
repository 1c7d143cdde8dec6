/*
 * Checkbox listener that stores the checked state through PrefStore.setAlert20 on every change,
 * including changes made from code.
 */
package org.garvivo.android.monchhichibattery;

import android.widget.CompoundButton;

class PrefAlert20CheckListener implements CompoundButton.OnCheckedChangeListener {
    final PrefActivity activity;

    PrefAlert20CheckListener(PrefActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        PrefStore.getInstance().setAlert20(isChecked);
    }
}
