/*
 * Checkbox listener that saves each checked-state change through PrefStore.setAlert60, including
 * changes made by setChecked in code.
 */
package org.garvivo.android.monchhichibattery;

import android.widget.CompoundButton;

class PrefAlert60CheckListener implements CompoundButton.OnCheckedChangeListener {
    final PrefActivity activity;

    PrefAlert60CheckListener(PrefActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        PrefStore.getInstance().setAlert60(isChecked);
    }
}
