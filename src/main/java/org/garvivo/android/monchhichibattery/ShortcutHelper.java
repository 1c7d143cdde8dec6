/*
 * Offers and creates a home-screen shortcut to TaskKillActivity. The dialog wires its Yes and No
 * buttons to listeners, and Yes ends in createShortcut. That method uses the pinned-shortcut API
 * on Android O and later and the launcher install broadcast on older versions.
 */
package org.garvivo.android.monchhichibattery;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;

/**
 * Builds the home-screen shortcut that opens TaskKillActivity, and the dialog that offers
 * to create it.
 */
public class ShortcutHelper {

	@SuppressLint("InflateParams")
	public static void showTaskkillShortcutDialog(Activity activity)
	{
		LayoutInflater factory = LayoutInflater.from(activity);
		// The null root means layout attributes on the top view are not applied at inflation; the
		// lint warning for this is suppressed above.
		final View content = factory.inflate(R.layout.dialog_taskkill_shortcut, null);

		AdDialog dialog = new AdDialog(activity);
		dialog.setContent(content);

		content.findViewById(R.id.ButtonYes).setOnClickListener(
				new TaskkillYesListener(activity, dialog)
		);
		content.findViewById(R.id.ButtonNo).setOnClickListener(
				new TaskkillNoListener(activity, dialog)
		);

		dialog.show();
	}

	public static void createPinnedShortcut(Activity activity)
	{
		Intent intent = new Intent(activity, TaskKillActivity.class);
		intent.setAction(Intent.ACTION_MAIN);

        String label = activity.getString(R.string.task_kill_shortcut_name);

        Icon icon = Icon.createWithResource(activity.getApplicationContext(), R.drawable.icon_shortcut_task_kill);
        // The label doubles as the shortcut id, so every request uses the same id.
        ShortcutInfo info = new ShortcutInfo.Builder(activity.getApplicationContext(), label)
                .setShortLabel(label)
                .setIcon(icon)
                .setIntent(intent)
                .build();
        ShortcutManager manager = activity.getApplication().getSystemService(ShortcutManager.class);
        // No callback intent is passed, so the app gets no notice of whether the user accepted the
        // pin.
        manager.requestPinShortcut(info, null);
    }

    public static void createShortcut(Activity activity)
    {
        // ShortcutInfo and requestPinShortcut exist only from API 26, so older devices take the
        // broadcast path.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            createPinnedShortcut(activity);
        }
        else {
            createLegacyShortcut(activity);
        }
    }

	@SuppressWarnings("deprecation")
	static void createLegacyShortcut(Activity activity)
	{
		Intent shortcut_intent = new Intent(activity, TaskKillActivity.class);
		shortcut_intent.setAction(Intent.ACTION_MAIN);

		// The broadcast carries the launch intent, name and icon resource as extras; a shortcut
		// appears only if the launcher handles this action.
		Intent intent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
		//ショートカットを作成するインテントメソッドを呼び出す
		intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcut_intent);
		intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, activity.getString(R.string.task_kill_shortcut_name));
		intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(activity.getApplicationContext(), R.drawable.icon_shortcut_task_kill));
		intent.putExtra("duplicate", true); //同じショートカットが複数作れるようにするかどうか

		activity.sendBroadcast(intent);
	}

}
