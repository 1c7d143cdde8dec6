package org.garvivo.android.monchhichibattery;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Fills the recommendation slot with a gacha icon and a line of text; a tap on either opens the
 * more-games page.
 */
class RecommendAdLoader implements View.OnClickListener {
    private Activity activity = null;

    void bind(Activity activity, ImageView icon, TextView text) {
        this.activity = activity;
        icon.setImageResource(ImageIds.ICON_IDS[AppUtils.getRandom(ImageIds.ICON_IDS.length, -1)]);
        text.setText(R.string.recommend_text);
        icon.setOnClickListener(this);
        text.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        AppUtils.openMoreGames(activity);
    }
}
