package org.garvivo.android.monchhichibattery;

import android.view.View;

/**
 * Shares the item's icon; the text format gets the widget name first and the package name
 * second, so the string must take two arguments in that order.
 */
class MainShareListener implements View.OnClickListener {
    final MainActivity activity;
    private final AdDialog dialog;
    private final int index;
    private final String widgetName;

    MainShareListener(MainActivity activity, AdDialog dialog, int index, String widgetName) {
        this.activity = activity;
        this.dialog = dialog;
        this.index = index;
        this.widgetName = widgetName;
    }

    @Override
    public void onClick(View v) {
        activity.onButtonClicked();

        dialog.cancel();
        ShareHelper.shareImage(activity, WidgetItemRepository.getInstance().getShareIconId(index),
                activity.getString(R.string.widget_item_share_subject),
                String.format(activity.getString(R.string.widget_item_share_text),
                        widgetName,
                        activity.getPackageName()));
    }
}
