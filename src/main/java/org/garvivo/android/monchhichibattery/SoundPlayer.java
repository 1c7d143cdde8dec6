package org.garvivo.android.monchhichibattery;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

/**
 * The app's sound player. start() loads every sound into one SoundPool and stop() releases it;
 * a play call before start() or after stop() does nothing.
 */
public class SoundPlayer {
    /**
     * One eager instance shared by the whole app.
     */
    private static SoundPlayer instance = new SoundPlayer();

    /**
     * null means not started or already stopped; play checks it.
     */
    SoundPool soundPool = null;
    private int gachaSound;
    private int hitSound;
    private int missSound;
    private int highBatterySound;
    private int middleBatterySound;
    private int lowBatterySound;
    private int emptyBatterySound;

    public static SoundPlayer getInstance() {
        return instance;
    }

    @SuppressWarnings("deprecation")
    public void start(Context context) {
        // Releasing first means a second start replaces the old pool instead of leaving it
        // unreleased.
        stop();
        // At most 4 streams play at once.
        soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
        // SoundPool loads asynchronously, so a play right after start may stay silent until
        // loading ends. Each field holds the sample id returned for its sound.
        gachaSound = soundPool.load(context, R.raw.se_gacha, 1);
        hitSound = soundPool.load(context, R.raw.se_hit, 1);
        missSound = soundPool.load(context, R.raw.se_miss, 1);
        highBatterySound = soundPool.load(context, R.raw.se_battery_high, 1);
        middleBatterySound = soundPool.load(context, R.raw.se_battery_middle, 1);
        lowBatterySound = soundPool.load(context, R.raw.se_battery_low, 1);
        emptyBatterySound = soundPool.load(context, R.raw.se_battery_empty, 1);
    }

    public void stop() {
        if (soundPool != null) {
            // Nulling after release keeps later play and stop calls from touching the released
            // pool.
            soundPool.release();
            soundPool = null;
        }
    }

    private void play(int soundId) {
        if (soundPool != null) {
            // Full volume on both channels, priority 1, no loop and normal rate.
            soundPool.play(soundId, 1.0f, 1.0f, 1, 0, 1.0f);
        }
    }

    public void playGachaSound() {
        play(gachaSound);
    }

    public void playHitSound() {
        play(hitSound);
    }

    public void playMissSound() {
        play(missSound);
    }

    public void playHighBatterySound() {
        play(highBatterySound);
    }

    public void playMiddleBatterySound() {
        play(middleBatterySound);
    }

    public void playLowBatterySound() {
        play(lowBatterySound);
    }

    public void playEmptyBatterySound() {
        play(emptyBatterySound);
    }
}
