/*
 * Checkbox listener that writes the new checked state through PrefStore.setAlert40 whenever it
 * changes, whether from a tap or from code.
 */
package org.garvivo.android.monchhichibattery;

import android.widget.CompoundButton;

class PrefAlert40CheckListener implements CompoundButton.OnCheckedChangeListener {
    final PrefActivity activity;

    PrefAlert40CheckListener(PrefActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        PrefStore.getInstance().setAlert40(isChecked);
    }
}
