/*
 * Long-running service that keeps a receiver for system battery-changed and power-connected
 * broadcasts registered from onCreate to onDestroy. It exposes its running instance and the latest
 * battery level and charge state through static fields, which MainActivity reads. The level and
 * state start at 0.
 */
package org.garvivo.android.monchhichibattery;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

public class MainService
		extends Service
{
	private BroadcastReceiver batteryReceiver = new BatteryStatusReceiver(this);
	/**
	 * Set in onCreate; null until the service first starts.
	 */
	private static MainService instance = null;
	public static int batteryLevel = 0;
	public static int chargeState = 0;

	public static MainService getInstance()
	{
		return instance;
	}

	private void registerBatteryReceiver()
	{
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
		intentFilter.addAction(Intent.ACTION_POWER_CONNECTED);
		registerReceiver(batteryReceiver, intentFilter);
	}

	private void unregisterBatteryReceiver()
	{
		unregisterReceiver(batteryReceiver);
	}

	/**
	 * True when the provider reports at least one widget; a null array counts as none.
	 */
	static boolean hasPesoWidget(Context context)
	{
		int[] appWidgetIds = PesoWidgetProvider.getWidgetIds(context);
		return appWidgetIds != null && appWidgetIds.length > 0;
	}

	static boolean hasPesoWidget2(Context context)
	{
		int[] appWidgetIds = PesoWidgetProvider2.getWidgetIds(context);
		return appWidgetIds != null && appWidgetIds.length > 0;
	}

	/**
	 * Binding is not supported; the service is only started.
	 */
	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}

	@Override
	public void onCreate()
	{
		super.onCreate();
		instance = this;
		registerBatteryReceiver();
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		unregisterBatteryReceiver();
		// Quick launch is hidden after the receiver is unregistered, so no broadcast can arrive
		// while it is removed.
		BatteryNotifications.hideQuickLaunch(getApplicationContext(), this);
	}
}
