/*
 * Settings screen for four on/off preferences and three battery-alert checkboxes stored in
 * PrefStore. initViews reads each stored value once to set its switch image or checkbox; for
 * status bar, vibration and sound it also keeps the value in a local flag. onClick then flips the
 * tapped setting, updates its switch and writes the new value back. The status-bar toggle also
 * shows or hides the quick-launch notification through BatteryNotifications, using the running
 * MainService instance. A separate button opens a yes/no dialog with its own listeners.
 */
package org.garvivo.android.monchhichibattery;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;

public class PrefActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * These flags start true, but initViews overwrites them from PrefStore before any listener is
	 * attached, so no click sees the defaults.
	 */
	private boolean statusBarOn = true;
	private boolean vibrationOn = true;
	private boolean soundOn = true;
	private ArtsSwitchImageView statusBarSwitch = null;
	private ArtsSwitchImageView vibrationSwitch = null;
	private ArtsSwitchImageView soundSwitch = null;
	private ArtsSwitchImageView chargingPopupSwitch = null;
	/**
	 * This is assigned in onCreate before initViews, which reads from it.
	 */
	private PrefStore settings = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		settings = PrefStore.getInstance();
		initViews();
		new NormalAdLoader(this).load();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		refreshState();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// onButtonClicked runs for every click, Back included, before the id is dispatched.
		onButtonClicked();
		if(id == R.id.ImageStatusBarOnOff) {
			// The local flag decides the new value, so the flag and the stored setting are both
			// written on every tap to stay in step.
			if(statusBarOn) {
				statusBarOn = false;
				statusBarSwitch.switchOn();
				settings.setNotification(false);
				BatteryNotifications.hideQuickLaunch(getApplicationContext(), MainService.getInstance());
			} else {
				statusBarOn = true;
				statusBarSwitch.switchOff();
				settings.setNotification(true);
				BatteryNotifications.showQuickLaunch(getApplicationContext(), MainService.getInstance());
			}
		} else if(id == R.id.ImageVibrationOnOff) {
			if(vibrationOn) {
				vibrationOn = false;
				vibrationSwitch.switchOn();
				settings.setVibration(false);
			} else {
				vibrationOn = true;
				vibrationSwitch.switchOff();
				settings.setVibration(true);
			}
		} else if(id == R.id.ImageSoundOnOff) {
			if(soundOn) {
				soundOn = false;
				soundSwitch.switchOn();
				settings.setSoundEnable(false);
			} else {
				soundOn = true;
				soundSwitch.switchOff();
				settings.setSoundEnable(true);
			}
		} else if(id == R.id.ImageChargingPopupOnOff) {
			// The charging popup keeps no local flag, so its current value is read from PrefStore
			// on each tap.
			if(PrefStore.getInstance().getChargingPopupEnable()) {
				PrefStore.getInstance().setChargingPopupEnable(false);
				chargingPopupSwitch.switchOn();
			} else {
				PrefStore.getInstance().setChargingPopupEnable(true);
				chargingPopupSwitch.switchOff();
			}
		} else if(id == R.id.ButtonSetLWP) {
			final LayoutInflater inflater = LayoutInflater.from(this);
			final View content = inflater.inflate(R.layout.lwp_dialog, null);
			// The buttons inside the dialog are wired after show. Both listeners get this activity
			// and the dialog.
			final AdDialog dialog = new AdDialog(this);
			dialog.setContent(content);
			dialog.show();
			View buttonYes = content.findViewById(R.id.ButtonYes);
			buttonYes.setOnClickListener(new PrefWallpaperChooserListener(this, dialog));
			View buttonNo = content.findViewById(R.id.ButtonNo);
			buttonNo.setOnClickListener(new PrefDismissListener(this, dialog));
		} else if(id == R.id.ButtonBack) {
			finish();
		}
	}

	private void initViews() {
		// The layout must be set before any findViewById below. Each switch shows the image
		// matching its stored value and only then routes taps to onClick.
		setContentView(R.layout.activity_pref);
		View buttonBack = findViewById(R.id.ButtonBack);
		buttonBack.setOnClickListener(this);
		
		statusBarOn = settings.getNotification();
		statusBarSwitch = (ArtsSwitchImageView)findViewById(R.id.ImageStatusBarOnOff);
		if(statusBarOn) {
			statusBarSwitch.showOnImage();
		} else {
			statusBarSwitch.showOffImage();
		}
		statusBarSwitch.setOnClickListener(this);
		
		vibrationOn = settings.getVibration();
		vibrationSwitch = (ArtsSwitchImageView)findViewById(R.id.ImageVibrationOnOff);
		if(vibrationOn) {
			vibrationSwitch.showOnImage();
		} else {
			vibrationSwitch.showOffImage();
		}
		vibrationSwitch.setOnClickListener(this);
		
		soundOn = settings.getSoundEnable();
		soundSwitch = (ArtsSwitchImageView)findViewById(R.id.ImageSoundOnOff);
		if(soundOn) {
			soundSwitch.showOnImage();
		} else {
			soundSwitch.showOffImage();
		}
		soundSwitch.setOnClickListener(this);
		
		chargingPopupSwitch = (ArtsSwitchImageView)findViewById(R.id.ImageChargingPopupOnOff);
		if(PrefStore.getInstance().getChargingPopupEnable()) {
			chargingPopupSwitch.showOnImage();
		} else {
			chargingPopupSwitch.showOffImage();
		}
		chargingPopupSwitch.setOnClickListener(this);
		
		// Each alert checkbox gets its stored state before its listener is attached, so setting
		// the initial state fires no change callback. Later changes go to that checkbox's own
		// listener, not to onClick.
		CheckBox check = (CheckBox)findViewById(R.id.CheckPrefAlert20);
		check.setChecked(PrefStore.getInstance().getAlert20());
		check.setOnCheckedChangeListener(new PrefAlert20CheckListener(this));
		
		check = (CheckBox)findViewById(R.id.CheckPrefAlert40);
		check.setChecked(PrefStore.getInstance().getAlert40());
		check.setOnCheckedChangeListener(new PrefAlert40CheckListener(this));
		
		check = (CheckBox)findViewById(R.id.CheckPrefAlert60);
		check.setChecked(PrefStore.getInstance().getAlert60());
		check.setOnCheckedChangeListener(new PrefAlert60CheckListener(this));
		
		View buttonSetLwp = findViewById(R.id.ButtonSetLWP);
		buttonSetLwp.setOnClickListener(this);
	}
	
	private void refreshState() {
	}
}
