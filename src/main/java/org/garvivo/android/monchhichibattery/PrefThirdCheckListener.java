package org.garvivo.android.monchhichibattery;

import android.widget.CompoundButton;

class PrefThirdCheckListener implements CompoundButton.OnCheckedChangeListener {
    final PrefActivity activity;

    PrefThirdCheckListener(PrefActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Writes the checkbox state straight to the alert60 preference on every change.
        PrefStore.getInstance().setAlert60(isChecked);
    }
}
