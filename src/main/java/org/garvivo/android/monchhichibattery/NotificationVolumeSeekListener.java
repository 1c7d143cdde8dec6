/*
 * Drives the notification stream volume from a seek bar. When a drag ends it applies the cached
 * progress, then reads the ring stream volume back and shows it on the paired ring label and bar,
 * so both controls show what the system now reports.
 */
package org.garvivo.android.monchhichibattery;

import android.media.AudioManager;
import android.widget.SeekBar;
import android.widget.TextView;

class NotificationVolumeSeekListener implements SeekBar.OnSeekBarChangeListener
{
	final VolumeActivity activity;
	private final SeekBar otherBar;
	private final TextView label;
	private final AudioManager audioManager;
	private final int max;
	private final TextView otherLabel;
	private final int otherMax;

	private int progress;

	NotificationVolumeSeekListener(VolumeActivity activity, TextView label, int max, AudioManager audioManager, TextView otherLabel, int otherMax, SeekBar otherBar)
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
		this.audioManager.setStreamVolume(AudioManager.STREAM_NOTIFICATION, this.progress, AudioManager.FLAG_PLAY_SOUND);

		// The read-back value reaches the other bar through setProgress, which fires
		// onProgressChanged but not onStopTrackingTouch, so it moves the bar without a drag.
		int ring_volume = this.audioManager.getStreamVolume(AudioManager.STREAM_RING);
		this.otherLabel.setText(ring_volume + "/" + this.otherMax);
		this.otherBar.setProgress(ring_volume);
	}
}
