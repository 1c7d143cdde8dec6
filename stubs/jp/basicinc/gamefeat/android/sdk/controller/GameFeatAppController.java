// Stand-in for the GameFeat SDK's GameFeatAppController: shows a plain dialog instead of the game-ad wall; no network.
package jp.basicinc.gamefeat.android.sdk.controller;

import android.app.Activity;
import android.app.AlertDialog;

public class GameFeatAppController {
    public GameFeatAppController() {
    }

    public void activateGF(Activity activity, boolean flag1, boolean flag2, boolean flag3) {
    }

    public void show(Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("おすすめゲーム")
                .setMessage("これはゲーム広告ウォールの代わりに表示される仮の画面です。")
                .setPositiveButton("OK", null)
                .show();
    }
}
