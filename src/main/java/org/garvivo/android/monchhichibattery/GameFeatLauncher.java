/*
 * Opens the GameFeat screen over the given activity by building a new controller on each call,
 * activating it, then showing it.
 */
package org.garvivo.android.monchhichibattery;

import android.app.Activity;

import jp.basicinc.gamefeat.android.sdk.controller.GameFeatAppController;

//GameFeatを立ち上げるよ！
public class GameFeatLauncher
{
	public static void showGameFeat(Activity act) {
		//GameFeatを立ち上げるよ！
		GameFeatAppController controller = new GameFeatAppController();
		controller.activateGF(act, false ,false, false);
		controller.show(act);
	}

}
