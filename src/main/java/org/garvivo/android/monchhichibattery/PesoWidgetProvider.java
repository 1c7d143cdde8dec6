/*
 * Draws the small home-screen battery widget. Each instance shows one of four images from its
 * stored design row, chosen by the battery level held in MainService, and tapping it opens
 * MainActivity. Redraws come from three places: the system update callback for the ids it passes,
 * a BATTERY_CHANGED broadcast for every placed instance of this provider, and a PREF_CHANGED
 * broadcast for the single id in its extras. Removing a widget drops its stored design. The static
 * bigLayout flag is false here and travels to MainActivity as is_big.
 */
package org.garvivo.android.monchhichibattery;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RemoteViews;

public class PesoWidgetProvider extends AppWidgetProvider {
	private static final Uri contentUri = Uri.parse("content://org.garvivo.android.monchhichibattery");
	private static boolean bigLayout = false;
	public PesoWidgetProvider() {
	}
	
	// Picks one of four images for the design by battery level quarter.
	private static int getLevelFrame(int design, int level) {
		// Level 0–24 gives frame 0, 25–49 frame 1 and 50–74 frame 2. Anything else, including
		// negative values and values over 100, falls to frame 3, so a level of 60 gives frame 2.
		if( level >= 0 && level <= 24) {
			return WidgetImages.WIDGET_IMAGES_SMALL[design][0];
		} else if(level >= 25 && level <= 49) {
			return WidgetImages.WIDGET_IMAGES_SMALL[design][1];
		} else if(level >= 50 && level <= 74) {
			return WidgetImages.WIDGET_IMAGES_SMALL[design][2];
		} else {
			return WidgetImages.WIDGET_IMAGES_SMALL[design][3];
		}
	}
	
	private static void deleteWidgetSettings(Context context, int appWidgetId) {
		PrefStore.getInstance().removeWidgetDesign(appWidgetId);
	}
	
	public static int[] getWidgetIds(Context context) {
		final ComponentName name = new ComponentName(context, PesoWidgetProvider.class);
		final AppWidgetManager mgr = AppWidgetManager.getInstance(context);
		return mgr.getAppWidgetIds(name);
	}
	
	private static void updateWidget(Context context, int appWidgetId) {
		RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget);
		// The design stored for this id picks the row of WIDGET_IMAGES_SMALL.
		// MainService.batteryLevel is read as it stands at the moment of the redraw.
		views.setImageViewResource(R.id.ImageKumamon, getLevelFrame(PrefStore.getInstance().getWidgetDesign(appWidgetId), MainService.batteryLevel));
		
		// Appending the widget id to the data URI makes each instance's intent differ. Because of
		// that, getActivity with the same request code and no flags still gives every widget its
		// own click target.
		final Uri uri = ContentUris.withAppendedId(contentUri, appWidgetId);
		final Intent intent = new Intent(context, MainActivity.class);
		intent.setData(uri);
		intent.putExtra("is_big", bigLayout);
		final PendingIntent pintent = PendingIntent.getActivity(context , 0, intent, 0);
		views.setOnClickPendingIntent(R.id.ImageKumamon, pintent);
		
		AppWidgetManager.getInstance(context).updateAppWidget(appWidgetId, views);
	}
	
	@Override
	public void onDeleted(Context context, int[] appWidgetIds) {
		super.onDeleted(context, appWidgetIds);
		// Each removed id's design entry is deleted from PrefStore.
		for(int appWidgetId : appWidgetIds) {
			deleteWidgetSettings(context, appWidgetId);
		}
	}

	@Override
	public void onDisabled(Context context) {
		super.onDisabled(context);
	}

	@Override
	public void onEnabled(Context context) {
		super.onEnabled(context);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		super.onReceive(context, intent);
		String action = intent.getAction();
		if(TextUtils.equals(action, "org.garvivo.android.monchhichibattery.action.BATTERY_CHANGED")) {
			// The ids come from AppWidgetManager for this provider class only, so widgets of the
			// other size are not touched. An empty array redraws nothing.
			final int[] appWidgetIds = getWidgetIds(context);
			final int count = appWidgetIds.length;
			for(int i = 0; i < count; i++) {
				int appWidgetId = appWidgetIds[i];
				updateWidget(context, appWidgetId);
			}
		} else if(TextUtils.equals(action, "org.garvivo.android.monchhichibattery.action.PREF_CHANGED")) {
			Bundle bundle = intent.getExtras();
			// A missing id extra falls back to 0.
			int appWidgetId = bundle.getInt("appWidgetId", 0);
			updateWidget(context, appWidgetId);
		}
	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		super.onUpdate(context, appWidgetManager, appWidgetIds);
		for(int appWidgetId : appWidgetIds) {
			updateWidget(context, appWidgetId);
		}
	}

}
