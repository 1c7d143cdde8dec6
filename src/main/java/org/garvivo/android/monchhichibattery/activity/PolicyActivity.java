/*
 * The only action is the agree button. Tapping it gives click feedback, stores the agreement,
 * opens MainActivity and closes this screen.
 */
package org.garvivo.android.monchhichibattery.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import org.garvivo.android.monchhichibattery.BaseActivity;
import org.garvivo.android.monchhichibattery.MainActivity;
import org.garvivo.android.monchhichibattery.PrefStore;
import org.garvivo.android.monchhichibattery.R;

/**
 * The policy screen shown until the user agrees. Agreeing is stored, so later launches skip it.
 */
public class PolicyActivity extends BaseActivity implements View.OnClickListener {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_policy);
        findViewById(R.id.ButtonAgree).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        onButtonClicked();
        // The flag is written before MainActivity starts.
        PrefStore.getInstance().setAgreedPolicy(true);
        startActivity(new Intent(getApplicationContext(), MainActivity.class));
        // finish removes this screen, so Back from MainActivity does not return to it.
        finish();
    }
}
