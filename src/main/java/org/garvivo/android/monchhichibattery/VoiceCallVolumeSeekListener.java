/*
 * Drives the voice-call stream volume from a seek bar. Progress is cached as the bar moves, and
 * only when a touch drag ends is the label rewritten as progress over max and the volume applied
 * with a feedback sound.
 */
package org.garvivo.android.monchhichibattery;

import android.media.AudioManager;
import android.widget.SeekBar;
import android.widget.TextView;

class VoiceCallVolumeSeekListener implements SeekBar.OnSeekBarChangeListener
{
	final VolumeActivity activity;
	private final TextView label;
	private final AudioManager audioManager;
	private final int max;
	private int progress;

	VoiceCallVolumeSeekListener(VolumeActivity activity, TextView label, int max, AudioManager audioManager)
	{
		this.activity = activity;
		this.label = label;
		this.max = max;
		this.audioManager = audioManager;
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
		// A setProgress call from code changes only the cached value; the stream is written here
		// alone.
		this.audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, this.progress, AudioManager.FLAG_PLAY_SOUND);
	}
}
