/*
 * Shows a charge screen with one of 25 character images picked at random and a recommendation
 * loaded by RecommendAdLoader into its icon and text views. Each of the four click targets calls
 * onButtonClicked and finishes the screen: OK only closes it, the task-kill and no-display targets
 * open MainActivity with an action string, and the alarm text hands off to AppUtils.launchAlarm.
 * onStop also finishes it, so the screen never stays behind once it is out of view.
 */
package org.garvivo.android.monchhichibattery;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class BatteryChargeActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Twenty-five images; bindViews indexes this array directly with a random value.
     */
    private final static int characterImages[] = new int[] {
            R.drawable.img_charge_character_01,
            R.drawable.img_charge_character_02,
            R.drawable.img_charge_character_03,
            R.drawable.img_charge_character_04,
            R.drawable.img_charge_character_05,
            R.drawable.img_charge_character_06,
            R.drawable.img_charge_character_07,
            R.drawable.img_charge_character_08,
            R.drawable.img_charge_character_09,
            R.drawable.img_charge_character_10,

            R.drawable.img_charge_character_11,
            R.drawable.img_charge_character_12,
            R.drawable.img_charge_character_13,
            R.drawable.img_charge_character_14,
            R.drawable.img_charge_character_15,
            R.drawable.img_charge_character_16,
            R.drawable.img_charge_character_17,
            R.drawable.img_charge_character_18,
            R.drawable.img_charge_character_19,
            R.drawable.img_charge_character_20,

            R.drawable.img_charge_character_21,
            R.drawable.img_charge_character_22,
            R.drawable.img_charge_character_23,
            R.drawable.img_charge_character_24,
            R.drawable.img_charge_character_25
    };

    private void bindViews() {
        setContentView(R.layout.activity_battery_charge);

        findViewById(R.id.ButtonOK).setOnClickListener(this);
        findViewById(R.id.ButtonTaskkill).setOnClickListener(this);
        findViewById(R.id.TextAlarm).setOnClickListener(this);
        findViewById(R.id.TextNoDisplay).setOnClickListener(this);

        ImageView iv = (ImageView)findViewById(R.id.ImageIcon);
        // The returned value is used as an index at once, so it must fall between 0 and 24.
        int idx = AppUtils.getRandom(characterImages.length, -1);
        iv.setImageResource(characterImages[idx]);

        RecommendAdLoader ral = new RecommendAdLoader();
        ImageView adIconImageView = (ImageView)findViewById(R.id.ImageAdIcon);
        TextView adText = (TextView)findViewById(R.id.TextRecommend);
        // The ad views must already be inflated, which setContentView above ensures.
        ral.bind(this, adIconImageView, adText);
    }

    private void refreshState() {
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.ButtonOK) {
            onButtonClicked();
            finish();
        } else if(id == R.id.ButtonTaskkill) {
            onButtonClicked();
            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            intent.setAction("action_taskkill_battery_charge");
            startActivity(intent);
            finish();
        } else if(id == R.id.TextAlarm) {
            onButtonClicked();
            AppUtils.launchAlarm(this);
            finish();
        } else if(id == R.id.TextNoDisplay) {
            onButtonClicked();
            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            intent.setAction("action_pref_battery_charge");
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshState();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Finishing here removes the screen from the back stack, so returning to the task does not
        // show it again.
        finish();
    }
}
