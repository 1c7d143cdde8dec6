/*
 * Switches the ringer mode when a radio button is chosen and keeps the ring and notification seek
 * bars in step. The silent and vibrate choices disable both bars and show zero on them. Any other
 * choice enables the bars again and loads the volumes the system reports. The bars are disabled
 * before the mode change in the first two branches and enabled before the volumes are read back in
 * the last.
 */
package org.garvivo.android.monchhichibattery;

import android.app.Activity;
import android.media.AudioManager;
import android.os.Vibrator;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

class RingerModeListener implements RadioGroup.OnCheckedChangeListener
{
	final VolumeActivity activity;
	private final SeekBar ringBar;
	private final SeekBar notificationBar;
	private final AudioManager audioManager;
	private final TextView ringLabel;
	private final int ringMax;
	private final TextView notificationLabel;
	private final int notificationMax;

	RingerModeListener(VolumeActivity activity, SeekBar ringBar, SeekBar notificationBar, AudioManager audioManager, TextView ringLabel, int ringMax, TextView notificationLabel, int notificationMax)
	{
		this.activity = activity;
		this.ringBar = ringBar;
		this.notificationBar = notificationBar;
		this.audioManager = audioManager;
		this.ringLabel = ringLabel;
		this.ringMax = ringMax;
		this.notificationLabel = notificationLabel;
		this.notificationMax = notificationMax;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId)
	{
		// The zero progress and "0/max" labels are set directly rather than read back from the
		// streams.
		if(checkedId == R.id.RadioSilent){
			this.ringBar.setEnabled(false);
			this.notificationBar.setEnabled(false);
			this.audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
			this.ringBar.setProgress(0);
			this.notificationBar.setProgress(0);
			this.ringLabel.setText("0" + "/" + this.ringMax);
			this.notificationLabel.setText("0" + "/" + this.notificationMax);
		}
		else if(checkedId == R.id.RadioManner){
			this.ringBar.setEnabled(false);
			this.notificationBar.setEnabled(false);

			this.audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
			this.ringBar.setProgress(0);
			this.notificationBar.setProgress(0);
			this.ringLabel.setText("0" + "/" + this.ringMax);
			this.notificationLabel.setText("0" + "/" + this.notificationMax);

			// バイブレータON
			Vibrator vib = (Vibrator)this.activity.getSystemService(Activity.VIBRATOR_SERVICE);
			// A 250 ms vibration confirms the switch to vibrate mode.
			vib.vibrate(250);
		}
		else{
			// Any id other than the two checked above lands here, so normal mode is the default
			// branch.
			this.ringBar.setEnabled(true);
			this.notificationBar.setEnabled(true);

			this.audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);

			// The volumes are read after the mode is set to normal, so the bars show the stream
			// levels as reported in that mode.
			int ring_volume = this.audioManager.getStreamVolume(AudioManager.STREAM_RING);
			int notification_volume = this.audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION);

			this.ringBar.setProgress(ring_volume);
			this.notificationBar.setProgress(notification_volume);

			this.ringLabel.setText(ring_volume + "/" + this.ringMax);
			this.notificationLabel.setText(notification_volume + "/" + this.notificationMax);
		}
	}
}
