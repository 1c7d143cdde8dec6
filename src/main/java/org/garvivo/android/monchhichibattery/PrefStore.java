/*
 * Wraps one private SharedPreferences file behind a single shared instance, with typed get and put
 * methods plus named accessors that fix each setting's key and default. init must run before any
 * other method, since every read and write goes through the prefs field it sets. Every put opens
 * its own editor and saves one key.
 */
package org.garvivo.android.monchhichibattery;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Build;

// SharedPreferencesに関するラッパークラス
@SuppressLint({"CommitPrefEdits", "NewApi"})
public class PrefStore
{
	private SharedPreferences prefs;
	// Created when the class loads, so getInstance always returns this same object.
	private static PrefStore instance = new PrefStore();
	
	// All accessors share this one file name, so keys from different features live side by side
	// and must not collide.
	private static String prefName = "PREF_GARVIVO";
	
	// Set once per process in the static block from SDK_INT.
	private static boolean useApply;
	
	static{
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD){
			useApply = true;
		}
		else{
			useApply = false;
		}
	}
	
	/**
	 * コンストラクタはprotectedとする
	 */
	protected PrefStore(){}
	
	/**
	 * インスタンスを取得する
	 * @return 
	 */
	public static synchronized PrefStore getInstance(){
		return instance;
	}

	/**
	 * Preference.Editorの変更を保存する
	 * @param editor
	 */
	private void commitEditor(Editor editor){
		// apply (API 9 and later) updates memory at once and writes to disk in the background;
		// commit writes synchronously, and its boolean result is dropped here.
		if(useApply){
			editor.apply();
		}
		else{
			editor.commit();
		}
	}
	
	/**
	 * 設定値を取得する
	 * @param key
	 * @param defVal
	 * @return 
	 */
	public int getInt(String key, int defVal){
		return prefs.getInt(key, defVal);
	}

	public long getLong(String key, long defVal){
		return prefs.getLong(key, defVal);
	}
	
	public String getString(String key, String defVal){
		return prefs.getString(key, defVal);
	}

	public void setWallpaper(int wallpaper){
		putInt("pref_key_wallpaper",wallpaper);
	}
	
	// Keys are per widget: widget 7 is stored under widget_design7.
	public void setWidgetDesign(int widgetId, int design){
		putInt("widget_design" + widgetId,design);
	}
	
	public void setLastGachaTapTime(long value){
		putLong("pref_last_gacha_tap_time", value);
	}

	
	/**
	 * 初期化を行う
	 * @param c 
	 */
	public void init(Context c){
		// Until this runs prefs is null and every accessor throws NullPointerException.
		prefs = c.getSharedPreferences(prefName, Context.MODE_PRIVATE);
	}
	
	/**
	 * 指定されたキーの値を削除する(デフォルト値に戻す)
	 * @param key 
	 */
	public void remove(String key){
		Editor e = prefs.edit();
		// After removal each getter returns its own default, for example getWidgetDesign gives 0.
		e.remove(key);
		commitEditor(e);
	}
	
	public void setNotification(boolean b){
		putBoolean("pref_key_notification",b);
	}

	/**
	 * 設定値を取得する
	 * @param key
	 * @param defVal
	 * @return 
	 */
	public boolean getBoolean(String key, boolean defVal){
		return prefs.getBoolean(key, defVal);
	}
	
	public long getLastGachaTapTime(){
		// 0 means never stored; the getters for the other times use the same default.
		return getLong("pref_last_gacha_tap_time", 0);
	}
	
	public void setLastBattery(int value){
		putInt("last_battery", value);
	}
	
	public void setLastTaskkillTime(long value){
		putLong("pref_last_taskkill_time", value);
	}

	/**
	 * 値を設定する。
	 * Prefereneceのデフォルト値は変更されないことに注意。
	 * @param key
	 * @param value
	 */
	public void putInt(String key, int value){
		// A new editor per call means several puts are separate saves, not one atomic batch.
		Editor e = prefs.edit();
		e.putInt(key, value);
		commitEditor(e);
	}


	/**
	 * 値を設定する。
	 * Prefereneceのデフォルト値は変更されないことに注意。
	 * @param key
	 * @param value
	 */
	public void putLong(String key, long value){
		Editor e = prefs.edit();
		e.putLong(key, value);
		commitEditor(e);
	}

	/**
	 * 値を設定する。
	 * Prefereneceのデフォルト値は変更されないことに注意。
	 * @param key
	 * @param value
	 */
	public void putString(String key, String value){
		Editor e = prefs.edit();
		e.putString(key, value);
		commitEditor(e);
	}
	
	/**
	 * 値を設定する。
	 * Prefereneceのデフォルト値は変更されないことに注意。
	 * @param key
	 * @param value
	 */
	public void putBoolean(String key, boolean value){
		Editor e = prefs.edit();
		e.putBoolean(key, value);
		commitEditor(e);
	}
	
	
	public void setVibration(boolean b) {
		putBoolean("pref_key_vibration",b);
	}
	
	public int getWidgetDesign(int widgetId){
		return getInt("widget_design" + widgetId, 0);
	}
	
	public long getLastTaskkillTime(){
		return getLong("pref_last_taskkill_time", 0);
	}

	// Kept under its own key; nothing here copies the old last-taskkill time into it, so callers
	// write both.
	public void setLastLastTaskkillTime(long value){
		putLong("pref_last_last_taskkill_time", value);
	}

	public void setAlert20(boolean b){
		putBoolean("pref_key_alert20",b);
	}
	
	public long getLastLastTaskkillTime(){
		return getLong("pref_last_last_taskkill_time", 0);
	}
	
	// Clears the per-widget key so a reused widget id starts again at design 0.
	public void removeWidgetDesign(int widgetId) {
		remove("widget_design" + widgetId);
	}
	
	public void setLastGameTapTime(long value){
		putLong("pref_last_game_tap_time", value);
	}

	public void setAlert40(boolean b){
		putBoolean("pref_key_alert40",b);
	}
	
	public void setGameGachaStar(int value){
		putInt("pref_game_gacha_star", value);
	}

	public void setAlert60(boolean b){
		putBoolean("pref_key_alert60",b);
	}
	
	public void setLastLaunchTime(long value){
		putLong("pref_last_launch_time", value);
	}

	public boolean getNotification() {
		return getBoolean("pref_key_notification",true);	//通知を許可するか否か
	}
	
	public void setLastVersionCode(int value){
		putInt("pref_last_version_code", value);
	}
	
	public void setRecoverTimeForStar(long value){
		putLong("pref_recover_time_for_star", value);
	}
	
	public void setSoundEnable(boolean b){
		putBoolean("pref_key_sound_enable",b);
	}
	
	public boolean getVibration() {
		return getBoolean("pref_key_vibration",false);
	}
	

	public int getWallpaper(){
		return getInt("pref_key_wallpaper",0);	//壁紙
	}
	
	public void setLastTimeChargingPopup(long value){
		putLong("pref_last_time_charging_popup", value);
	}
	
	public void setFirstGameGacha(boolean b){
		putBoolean("pref_is_first_game_gacha",b);
	}
	
	public int getLastBattery(){
		// 0 until the first setLastBattery.
		return getInt("last_battery", 0);
	}
	
	public void setChargingPopupEnable(boolean b){
		putBoolean("pref_enable_charging_popup",b);
	}
	
	public void setGotYoyakuTokuten(boolean b){
		putBoolean("pref_is_got_yoyaku_tokuten",b);
	}
	
	// Defaults differ per threshold: only the 20% alert is on until set.
	public boolean getAlert20(){
		return getBoolean("pref_key_alert20",true);	//20%時に警告を表示するか否か
	}
	
	public void setAgreedPolicy(boolean b){
		putBoolean("pref_agreed_policy",b);
	}
	

	public boolean getAlert40(){
		return getBoolean("pref_key_alert40",false);	//40%時に警告を表示するか否か
	}
	
	public boolean getAlert60(){
		return getBoolean("pref_key_alert60",false);	//60%時に警告を表示するか否か
	}
	
	public long getLastGameTapTime(){
		return getLong("pref_last_game_tap_time", 0);
	}

	public boolean getSoundEnable() {
		// Sound reads on by default while vibration reads off.
		return getBoolean("pref_key_sound_enable",true);
	}
	
	public boolean getFirstGameGacha(){
		// Reads true until a value is stored.
		return getBoolean("pref_is_first_game_gacha",true);
	}
	
	public int getGameGachaStar(){
		// Reads 4 until a star count has been stored.
		return getInt("pref_game_gacha_star",4);
	}
	
	public long getLastLaunchTime(){
		return getLong("pref_last_launch_time", 0);
	}
	
	public long getRecoverTimeForStar(){
		return getLong("pref_recover_time_for_star", 0);
	}
	
	public int getLastVersionCode() {
		// 0 until setLastVersionCode runs, so a fresh install reads as version 0.
		return getInt("pref_last_version_code",0);
	}
	
	public boolean getChargingPopupEnable(){
		// Reads true until set, so the charging popup starts enabled.
		return getBoolean("pref_enable_charging_popup",true);
	}
	
	public long getLastTimeChargingPopup(){
		return getLong("pref_last_time_charging_popup",0);
	}
	
	public boolean getGotYoyakuTokuten() {
		return getBoolean("pref_is_got_yoyaku_tokuten",false);
	}
	
	public boolean getAgreedPolicy() {
		// Reads false until setAgreedPolicy(true) is stored.
		return getBoolean("pref_agreed_policy",false);
	}
	

}
