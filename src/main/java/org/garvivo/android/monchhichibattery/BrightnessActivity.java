/*
 * Screen for viewing and changing the device's system display settings: screen brightness and its
 * automatic mode, accelerometer auto-rotation, and the screen-off timeout. setupViews reads the
 * current values from Settings.System to set up the controls, then attaches listener objects that
 * are each given this activity. The package-level final methods write single settings or refresh
 * the timeout label. saveSettings reads the checkbox and seek bar back as they stand, so the bar's
 * offset of 30 set here must match the one applied there.
 */
package org.garvivo.android.monchhichibattery;

import android.content.ContentResolver;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

public class BrightnessActivity extends BaseActivity {
    private void setupViews() {
        this.setContentView(R.layout.activity_brightness);

        this.findViewById(R.id.ButtonBack).setOnClickListener(new BrightnessCloseListener(this));

        CheckBox checkAutoBrightness = (CheckBox)this.findViewById(R.id.CheckAutoBrightness);

        // The bar's range of 0 to 225 plus the offset of 30 covers brightness 30 to 255. For
        // example, a stored brightness of 130 shows as progress 100, and saveSettings turns
        // progress 100 back into 130.
        SeekBar seekbar = (SeekBar)this.findViewById(R.id.SeekBarBrightness);
        int brightness = this.getScreenBrightness();
        seekbar.setMax(225);
        seekbar.setProgress(brightness - 30);
        seekbar.setOnSeekBarChangeListener(new BrightnessSeekListener(this));

        // In automatic mode the bar is disabled, because a manual level is not written while the
        // box is checked. The seek bar itself is passed to the checkbox listener.
        if(this.isAutoBrightness()) {
            seekbar.setEnabled(false);
            checkAutoBrightness.setChecked(true);
        }else{
            seekbar.setEnabled(true);
            checkAutoBrightness.setChecked(false);
        }

        checkAutoBrightness.setOnCheckedChangeListener(new AutoBrightnessListener(this, seekbar));

        ArtsSwitchImageView rotationImage = (ArtsSwitchImageView)findViewById(R.id.ImageRotation);
        int autoRotation = this.getAccelerometerRotation();
        // Only 0 shows the off image; any other stored value counts as rotation on.
        if(autoRotation == 0) {
            rotationImage.showOffImage();
        }else{
            rotationImage.showOnImage();
        }
        rotationImage.setOnClickListener(new RotationToggleListener(this, rotationImage));

        Button btnSleepTimeout = (Button)findViewById(R.id.ButtonSleepTimeout);
        if(AppUtils.isAltTheme()) {
            btnSleepTimeout.setBackgroundResource(R.drawable.btn_sleeptimeout_selector);
        }else{
            btnSleepTimeout.setBackgroundResource(R.drawable.btn_sleeptimeout_selector);
        }
        btnSleepTimeout.setOnClickListener(new ScreenTimeoutListener(this));

        this.updateSleepTimeoutText();
    }
    private void refresh() {
    }

    /**
     * Maps the flag onto the two platform brightness-mode constants and writes it as an int.
     */
    final void setAutoBrightness(boolean enable) {
        int value = enable ? Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC : Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL;
        ContentResolver resolver = this.getContentResolver();
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE, value);
    }

    final void setScreenBrightness(int value) {
        ContentResolver resolver = this.getContentResolver();
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, value);
    }

    final void setAccelerometerRotation(int value) {
        ContentResolver resolver = this.getContentResolver();
        Settings.System.putInt(resolver, Settings.System.ACCELEROMETER_ROTATION, value);
    }

    /**
     * Writes what the screen shows to the system: the auto brightness box and, unless it is
     * checked, the bar's value + 30 as the brightness.
     */
    final void saveSettings() {
        CheckBox checkAutoBrightness = (CheckBox)this.findViewById(R.id.CheckAutoBrightness);
        this.setAutoBrightness(checkAutoBrightness.isChecked());
        if(!checkAutoBrightness.isChecked()) {
            SeekBar seekbar = (SeekBar)this.findViewById(R.id.SeekBarBrightness);
            this.setScreenBrightness(seekbar.getProgress() + 30);
        }
    }

    /**
     * Any exception from the write is printed and dropped, so callers get no signal that the
     * timeout was not stored.
     */
    final void setScreenOffTimeout(int value) {
        try {
            ContentResolver resolver = this.getContentResolver();
            Settings.System.putInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT, value);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A timeout that is absent is read as -1 and shown as the "never" string. Otherwise
     * milliseconds are cut down to whole seconds, so 30000 shows as 30 and 1500 shows as 1.
     */
    final void updateSleepTimeoutText() {
        ContentResolver resolver = this.getContentResolver();
        int currentTimeout = Settings.System.getInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT, -1);

        TextView textSleepTimeout = (TextView)findViewById(R.id.TextSleepTimeout);
        if(currentTimeout == -1) {
            textSleepTimeout.setText(R.string.sleep_timeout_never);
        }else{
            int timeoutSec = currentTimeout / 1000;
            textSleepTimeout.setText(String.format(this.getString(R.string.sleep_timeout_sec), timeoutSec));
        }
    }

    /**
     * Opens the timeout picker in an AdDialog. The currently stored timeout, in milliseconds,
     * chooses which of the nine radio buttons starts checked.
     */
    final void showSleepTimeoutDialog(int currentTimeout) {
        LayoutInflater inflater = LayoutInflater.from(this);
        View dialogView = inflater.inflate(R.layout.sleep_timeout_dialog, null);
        final AdDialog dialog = new AdDialog(this);
        dialog.setContent(dialogView);
        dialog.show();

        // Only exact matches for 15, 30 or 45 seconds, 1, 2, 3, 5 or 10 minutes, or -1 check a
        // button. Any other value, such as 20000, leaves all nine unchecked.
        switch(currentTimeout) {
            case 15*1000:
                RadioButton d1 = (RadioButton)dialogView.findViewById(R.id.RadioButton1);
                d1.setChecked(true);
                break;
            case 30*1000:
                RadioButton d2 = (RadioButton)dialogView.findViewById(R.id.RadioButton2);
                d2.setChecked(true);
                break;
            case 45*1000:
                RadioButton d3 = (RadioButton)dialogView.findViewById(R.id.RadioButton3);
                d3.setChecked(true);
                break;
            case 60 * 1000:
                RadioButton d4 = (RadioButton) dialogView.findViewById(R.id.RadioButton4);
                d4.setChecked(true);
                break;
            case 120 * 1000:
                RadioButton d5 = (RadioButton) dialogView.findViewById(R.id.RadioButton5);
                d5.setChecked(true);
                break;
            case 180 * 1000:
                RadioButton d6 = (RadioButton) dialogView.findViewById(R.id.RadioButton6);
                d6.setChecked(true);
                break;
            case 300 * 1000:
                RadioButton d7 = (RadioButton) dialogView.findViewById(R.id.RadioButton7);
                d7.setChecked(true);
                break;
            case 600 * 1000:
                RadioButton d8 = (RadioButton) dialogView.findViewById(R.id.RadioButton8);
                d8.setChecked(true);
                break;
            case -1:
                RadioButton d9 = (RadioButton) dialogView.findViewById(R.id.RadioButton9);
                d9.setChecked(true);
                break;
            default:
                break;
        }

        // Each row gets its own listener, built with the activity, the inflated view and the
        // dialog, so it can reach all three.
        RelativeLayout itemLayout1 = (RelativeLayout)dialogView.findViewById(R.id.LayoutItem01);
        itemLayout1.setOnClickListener(new Timeout15SecListener(this, dialogView, dialog));

        RelativeLayout itemLayout2 = (RelativeLayout)dialogView.findViewById(R.id.LayoutItem02);
        itemLayout2.setOnClickListener(new Timeout30SecListener(this, dialogView, dialog));

        RelativeLayout itemLayout3 = (RelativeLayout)dialogView.findViewById(R.id.LayoutItem03);
        itemLayout3.setOnClickListener(new Timeout45SecListener(this, dialogView, dialog));

        RelativeLayout itemLayout4 = (RelativeLayout)dialogView.findViewById(R.id.LayoutItem04);
        itemLayout4.setOnClickListener(new Timeout1MinListener(this, dialogView, dialog));

        RelativeLayout itemLayout5 = (RelativeLayout)dialogView.findViewById(R.id.LayoutItem05);
        itemLayout5.setOnClickListener(new Timeout2MinListener(this, dialogView, dialog));

        RelativeLayout itemLayout6 = (RelativeLayout)dialogView.findViewById(R.id.LayoutItem06);
        itemLayout6.setOnClickListener(new Timeout3MinListener(this, dialogView, dialog));

        RelativeLayout itemLayout7 = (RelativeLayout)dialogView.findViewById(R.id.LayoutItem07);
        itemLayout7.setOnClickListener(new Timeout5MinListener(this, dialogView, dialog));

        RelativeLayout itemLayout8 = (RelativeLayout)dialogView.findViewById(R.id.LayoutItem08);
        itemLayout8.setOnClickListener(new Timeout10MinListener(this, dialogView, dialog));

        RelativeLayout itemLayout9 = (RelativeLayout)dialogView.findViewById(R.id.LayoutItem09);
        itemLayout9.setOnClickListener(new TimeoutNeverListener(this, dialogView, dialog));

        ImageButton imageButton = (ImageButton)dialogView.findViewById(R.id.ButtonBack);
        if(AppUtils.isAltTheme()) {
            imageButton.setBackgroundResource(R.drawable.btn_back_selector);
        }else{
            imageButton.setBackgroundResource(R.drawable.btn_back_selector);
        }

        // The back button gets only the activity and the dialog, not the dialog's view.
        imageButton.setOnClickListener(new BrightnessDismissListener(this, dialog));
    }

    /**
     * If the brightness setting does not exist, the stack trace is printed and 0 is returned.
     */
    final int getScreenBrightness() {
        int result = 0;
        try {
            result = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        } catch(Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return result;
    }

    final int getAccelerometerRotation() {
        int result = 0;
        try {
            result = Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION);
        } catch(Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * A missing mode setting leaves the value at 0. The method is true only when the stored mode
     * equals the automatic constant.
     */
    private boolean isAutoBrightness() {
        boolean result = false;
        int brightnessMode = 0;
        try {
            brightnessMode = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE);
        } catch(Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        if(brightnessMode == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
            result = true;
        }
        return result;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Views are built before the ad loader starts, so the layout is already set when load
        // runs.
        setupViews();

        NormalAdLoader loader = new NormalAdLoader(this);
        loader.load();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        refresh();
    }
}
