/*
 * One instance serves both as the animation-end callback and as a button click handler, and a
 * click simply forwards to onFinished. The outcome rests on the value
 * WidgetItemRepository.pickRandomItem returns, which also decides which follow-up sound plays.
 */
package org.garvivo.android.monchhichibattery;

import android.view.View;

/**
 * Runs after the gacha animation, or on the free first play's OK: closes the dialog, then either
 * enables a random item or shows the native ad.
 */
class MainGachaResultCallback implements AnimationEndCallback, View.OnClickListener {
    final MainActivity activity;
    private final AdDialog dialog;

    MainGachaResultCallback(MainActivity activity, AdDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        onFinished();
    }

    @Override
    public void onFinished() {
        // The dialog is cancelled before the ad dialog or the won item is shown.
        dialog.cancel();

        if (PrefStore.getInstance().getSoundEnable()) {
            // The gacha sound plays in every outcome and is followed by a miss or hit sound. Each
            // sound plays only when sound is enabled.
            SoundPlayer.getInstance().playGachaSound();
        }

        final int index = WidgetItemRepository.getInstance().pickRandomItem();
        // -1 is the miss case. An analytics event is sent, and the rectangle ad dialog opens with
        // a message and a random gacha image from the activity.
        if (index == -1) {
            // ガチャアプリ広告
            ArtsApplication.getInstance().sendClickEvent("NativeAd_show", "ガチャ広告");
            activity.rectangleAdManager.showDialog(activity, activity.getString(R.string.native_ad_message), activity.pickRandomGachaImage());

            if (PrefStore.getInstance().getSoundEnable()) {
                SoundPlayer.getInstance().playMissSound();
            }

        } else {
            // 新しいアイテムを獲得
            WidgetItemRepository.getInstance().enable(index);
            // The item is enabled first, then the new-item marker is made visible and the activity
            // shows the won item.
            activity.findViewById(R.id.ImageNewIcon2).setVisibility(View.VISIBLE);
            activity.showGachaHit(index);

            if (PrefStore.getInstance().getSoundEnable()) {
                SoundPlayer.getInstance().playHitSound();
            }
        }
    }
}
