/*
 * Drives the ring stream volume from a seek bar. When a drag ends it applies the cached progress,
 * then reads the notification stream volume back and shows it on the paired notification label and
 * bar, so both controls show what the system now reports.
 */
package org.garvivo.android.monchhichibattery;

import android.media.AudioManager;
import android.widget.SeekBar;
import android.widget.TextView;

class RingVolumeSeekListener implements SeekBar.OnSeekBarChangeListener
{
	final VolumeActivity activity;
	private final SeekBar otherBar;
	private final TextView label;
	private final AudioManager audioManager;
	private final int max;
	private final TextView otherLabel;
	private final int otherMax;

	private int progress;

	RingVolumeSeekListener(VolumeActivity activity, TextView label, int max, AudioManager audioManager, TextView otherLabel, int otherMax, SeekBar otherBar)
	{
		this.activity = activity;
		this.label = label;
		this.max = max;
		this.audioManager = audioManager;
		this.otherLabel = otherLabel;
		this.otherMax = otherMax;
		this.otherBar = otherBar;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
	{
		this.progress = progress;
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar)
	{
		this.progress = seekBar.getProgress();
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar)
	{
		this.label.setText(this.progress + "/" + this.max);
		this.audioManager.setStreamVolume(AudioManager.STREAM_RING, this.progress, AudioManager.FLAG_PLAY_SOUND);

		// Example: with otherMax 7 and the system reporting notification volume 3, the other label
		// becomes "3/7"; setProgress fires onProgressChanged but not onStopTrackingTouch.
		int notification_volume = this.audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION);
		this.otherLabel.setText(notification_volume + "/" + this.otherMax);
		this.otherBar.setProgress(notification_volume);
	}
}
