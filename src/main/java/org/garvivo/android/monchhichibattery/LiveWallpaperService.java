/*
 * Wallpaper service whose onCreateEngine returns a new BatteryWallpaperEngine built with this
 * service on each call.
 */
package org.garvivo.android.monchhichibattery;

import android.service.wallpaper.WallpaperService;

public class LiveWallpaperService extends WallpaperService {
	@Override
	public Engine onCreateEngine() {
		return new BatteryWallpaperEngine(this);
	}
}
