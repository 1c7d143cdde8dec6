/*
 * Screen of switches for Wi-Fi, Bluetooth, auto-sync, GPS and, on older platforms only, airplane
 * mode. setupSwitches draws each switch from the current system state and attaches a toggle
 * listener that receives this activity. GPS is drawn in refreshGpsSwitch on every resume.
 * refreshWifiBluetoothSwitches, setAirplaneMode and getAirplaneMode are package-visible so the
 * listeners can call back into the activity.
 */
package org.garvivo.android.monchhichibattery;

import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

public class NetworkActivity
		extends BaseActivity
		implements View.OnClickListener
{
	/**
	 * Sets the content view, so it must run before any findViewById in this class.
	 */
	private void setupSwitches()
	{
		setContentView(R.layout.activity_network);

		findViewById(R.id.ButtonBack).setOnClickListener(this);

		// Wifi
		WifiManager wifiManager = (WifiManager)getSystemService(Context.WIFI_SERVICE);
		ArtsSwitchImageView wifiView = (ArtsSwitchImageView)findViewById(R.id.ImageWifi);
		if (wifiManager.isWifiEnabled())
		{
			wifiView.showOnImage();
		}
		else
		{
			wifiView.showOffImage();
		}
		wifiView.setOnClickListener(new NetworkWifiToggleListener(this, wifiManager, wifiView));

		// Bluetooth
		BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		ArtsSwitchImageView bluetoothView = (ArtsSwitchImageView)findViewById(R.id.ImageBluetooth);
		// getDefaultAdapter returns null on devices without Bluetooth. The switch then shows off
		// and gets no listener, so taps do nothing.
		if (bluetoothAdapter != null && bluetoothAdapter.isEnabled())
		{
			bluetoothView.showOnImage();
		}
		else
		{
			bluetoothView.showOffImage();
		}
		if (bluetoothAdapter != null)
		{
			bluetoothView.setOnClickListener(new NetworkBluetoothToggleListener(this, bluetoothAdapter, bluetoothView));
		}

		// Sync
		ArtsSwitchImageView syncView = (ArtsSwitchImageView)findViewById(R.id.ImageSync);
		if (ContentResolver.getMasterSyncAutomatically())
		{
			syncView.showOnImage();
		}
		else
		{
			syncView.showOffImage();
		}
		syncView.setOnClickListener(new NetworkSyncToggleListener(this, syncView));

		// GPS
		ArtsSwitchImageView gpsView = (ArtsSwitchImageView)findViewById(R.id.ImageGps);
		// No image is set here; onResume draws the GPS state right after onCreate.
		gpsView.setOnClickListener(new NetworkGpsToggleListener(this));

		// Airplane
		ArtsSwitchImageView airplaneView = (ArtsSwitchImageView)findViewById(R.id.ImageAirplane);
		// From API 17, ordinary apps can no longer write the airplane mode setting, so the row is
		// hidden. Below that level the switch reflects the setting, where 1 means on.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1)
		{
			airplaneView.setOnClickListener(new NetworkAirplaneToggleListener(this, airplaneView));
			if (getAirplaneMode() == 1)
			{
				airplaneView.showOnImage();
			}
			else
			{
				airplaneView.showOffImage();
			}
		}
		else
		{
			airplaneView.setVisibility(View.GONE);
			findViewById(R.id.ImageAirplaneIcon).setVisibility(View.GONE);
			findViewById(R.id.TextAirplane).setVisibility(View.GONE);
		}
	}

	@SuppressWarnings("deprecation")
	final void setAirplaneMode(int value)
	{
		try
		{
			Settings.System.putInt(getContentResolver(), Settings.System.AIRPLANE_MODE_ON, value);
		}
		catch (Exception e)
		{
		}
		Intent intent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
		intent.putExtra("state", value == 1);
		sendBroadcast(intent);
	}

	private void refreshGpsSwitch()
	{
		LocationManager locationManager = (LocationManager)getSystemService(Context.LOCATION_SERVICE);
		ArtsSwitchImageView gpsView = (ArtsSwitchImageView)findViewById(R.id.ImageGps);
		if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER))
		{
			gpsView.showOnImage();
		}
		else
		{
			gpsView.showOffImage();
		}
	}

	/**
	 * Redraws both switches by setting the switch drawables directly; a null Bluetooth adapter
	 * shows off.
	 */
	final void refreshWifiBluetoothSwitches()
	{
		WifiManager wifiManager = (WifiManager)getSystemService(Context.WIFI_SERVICE);
		ArtsSwitchImageView wifiImage = (ArtsSwitchImageView)findViewById(R.id.ImageWifi);
		if (wifiManager.isWifiEnabled())
		{
			wifiImage.setImageResource(R.drawable.btn_switch_on);
		}
		else
		{
			wifiImage.setImageResource(R.drawable.btn_switch_off);
		}
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		ArtsSwitchImageView bluetoothImage = (ArtsSwitchImageView)findViewById(R.id.ImageBluetooth);
		if (adapter != null && adapter.isEnabled())
		{
			bluetoothImage.setImageResource(R.drawable.btn_switch_on);
		}
		else
		{
			bluetoothImage.setImageResource(R.drawable.btn_switch_off);
		}
	}

	@SuppressWarnings("deprecation")
	final int getAirplaneMode()
	{
		try
		{
			return Settings.System.getInt(getContentResolver(), Settings.System.AIRPLANE_MODE_ON);
		}
		catch (Settings.SettingNotFoundException e)
		{
			e.printStackTrace();
		}
		return 0;
	}

	@Override
	public void onClick(View v)
	{
		int id = v.getId();
		// Runs for every click routed here, before the id is checked.
		onButtonClicked();
		if (id == R.id.ButtonBack)
		{
			finish();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setupSwitches();

		NormalAdLoader adLoader = new NormalAdLoader(this);
		adLoader.load();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		// Refreshed on each resume so the switch matches the GPS provider's current state after
		// the user returns to this screen.
		refreshGpsSwitch();
	}
}
