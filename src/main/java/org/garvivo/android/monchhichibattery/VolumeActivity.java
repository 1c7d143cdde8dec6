/*
 * Volume screen that shows five AudioManager streams as seek bars: ring, notification, music,
 * voice call and alarm. Each bar is ranged to its stream's maximum, set to the current level and
 * labelled as current/max. Each bar gets a listener holding the AudioManager, its label and its
 * maximum; the ring and notification listeners also get the other stream's label, maximum and bar.
 * The ringer-mode radio group starts from the current mode, and its listener receives both of
 * those bars and labels. All wiring happens once, in initViews called from onCreate.
 */
package org.garvivo.android.monchhichibattery;

import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

public class VolumeActivity extends BaseActivity implements View.OnClickListener {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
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
		onButtonClicked();
		if(id == R.id.ButtonBack) {
			finish();
		}
	}
	
	private void initViews() {
		// The layout must be in place before the view lookups below.
		setContentView(R.layout.activity_volume);
		View buttonBack = findViewById(R.id.ButtonBack);
		buttonBack.setOnClickListener(this);
		
		// One AudioManager instance is shared by every listener below.
		final AudioManager manager = (AudioManager)getSystemService(AUDIO_SERVICE);
		
		int currentRingVolume = manager.getStreamVolume(AudioManager.STREAM_RING);
		int maxRingVolume = manager.getStreamMaxVolume(AudioManager.STREAM_RING);
		SeekBar seekRingVolume = (SeekBar)findViewById(R.id.SeekBarVolumeRing);
		// For example, with a maximum of 7 and a current level of 5, the bar sits at 5 of 7 and
		// the label reads 5/7.
		seekRingVolume.setMax(maxRingVolume);
		seekRingVolume.setProgress(currentRingVolume);
		TextView volumeRingText = (TextView)findViewById(R.id.TextVolumeRing);
		volumeRingText.setText(new StringBuilder().append(currentRingVolume).append("/").append(maxRingVolume).toString());
		
		int currentNotificationVolume = manager.getStreamVolume(AudioManager.STREAM_NOTIFICATION);
		int maxNotificationVolume = manager.getStreamMaxVolume(AudioManager.STREAM_NOTIFICATION);
		SeekBar seekNotificationVolume = (SeekBar)findViewById(R.id.SeekBarVolumeNotification);
		seekNotificationVolume.setMax(maxNotificationVolume);
		seekNotificationVolume.setProgress(currentNotificationVolume);
		TextView volumeNotificationText = (TextView)findViewById(R.id.TextVolumeNotification);
		volumeNotificationText.setText(new StringBuilder().append(currentNotificationVolume).append("/").append(maxNotificationVolume).toString());
		
		// These two listeners are attached only after both bars and labels exist, because each one
		// is handed the other stream's label, maximum and bar.
		seekRingVolume.setOnSeekBarChangeListener(new RingVolumeSeekListener(this, volumeRingText, maxRingVolume, manager,
				volumeNotificationText, maxNotificationVolume, seekNotificationVolume));
		seekNotificationVolume.setOnSeekBarChangeListener(new NotificationVolumeSeekListener(this, volumeNotificationText, maxNotificationVolume, manager,
				volumeRingText, maxRingVolume, seekRingVolume));
		
		int currentMusicVolume = manager.getStreamVolume(AudioManager.STREAM_MUSIC);
		int maxMusicVolume = manager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		SeekBar seekMusicVolume = (SeekBar)findViewById(R.id.SeekBarVolumeMusic);
		seekMusicVolume.setMax(maxMusicVolume);
		seekMusicVolume.setProgress(currentMusicVolume);
		TextView volumeMusicText = (TextView)findViewById(R.id.TextVolumeMusic);
		volumeMusicText.setText(new StringBuilder().append(currentMusicVolume).append("/").append(maxMusicVolume).toString());
		seekMusicVolume.setOnSeekBarChangeListener(new MusicVolumeSeekListener(this, volumeMusicText, maxMusicVolume, manager));
		
		int currentCallVolume = manager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
		int maxCallVolume = manager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);
		SeekBar seekCallVolume = (SeekBar)findViewById(R.id.SeekBarVolumeCall);
		seekCallVolume.setMax(maxCallVolume);
		seekCallVolume.setProgress(currentCallVolume);
		TextView volumeCallText = (TextView)findViewById(R.id.TextVolumeCall);
		volumeCallText.setText(new StringBuilder().append(currentCallVolume).append("/").append(maxCallVolume).toString());
		seekCallVolume.setOnSeekBarChangeListener(new VoiceCallVolumeSeekListener(this, volumeCallText, maxCallVolume, manager));
		
		int currentAlarmVolume = manager.getStreamVolume(AudioManager.STREAM_ALARM);
		int maxAlarmVolume = manager.getStreamMaxVolume(AudioManager.STREAM_ALARM);
		SeekBar seekAlarmVolume = (SeekBar)findViewById(R.id.SeekBarVolumeAlarm);
		seekAlarmVolume.setMax(maxAlarmVolume);
		seekAlarmVolume.setProgress(currentAlarmVolume);
		TextView volumeAlarmText = (TextView)findViewById(R.id.TextVolumeAlarm);
		volumeAlarmText.setText(new StringBuilder().append(currentAlarmVolume).append("/").append(maxAlarmVolume).toString());
		seekAlarmVolume.setOnSeekBarChangeListener(new AlarmVolumeSeekListener(this, volumeAlarmText, maxAlarmVolume, manager));
		
		int currentRingerMode = manager.getRingerMode();
		RadioGroup radioGroup = (RadioGroup)findViewById(R.id.RadioGroup);
		// Silent and vibrate both disable the ring and notification bars. Any other mode value
		// takes the normal branch, with both bars enabled.
		if(currentRingerMode == AudioManager.RINGER_MODE_SILENT) {
			seekRingVolume.setEnabled(false);
			seekNotificationVolume.setEnabled(false);
			radioGroup.check(R.id.RadioSilent);
		} else if(currentRingerMode == AudioManager.RINGER_MODE_VIBRATE) {
			seekRingVolume.setEnabled(false);
			seekNotificationVolume.setEnabled(false);
			radioGroup.check(R.id.RadioManner);
		} else {
			seekRingVolume.setEnabled(true);
			seekNotificationVolume.setEnabled(true);
			radioGroup.check(R.id.RadioNormal);
		}
		// The listener is attached after radioGroup.check, so selecting the initial button does
		// not trigger it.
		radioGroup.setOnCheckedChangeListener(new RingerModeListener(this, seekRingVolume, seekNotificationVolume,
				manager, volumeRingText, maxRingVolume, volumeNotificationText, maxNotificationVolume));
	}
	
	private void refreshState() {
	}

}
