/*
 * Screen with a live-wallpaper button and a back button, both handled by this activity's onClick.
 * The wallpaper button opens a yes/no AdDialog; yes is wired to HomeWallpaperChooserListener and
 * no to HomeDismissListener, each given the activity and the dialog.
 */
package org.garvivo.android.monchhichibattery;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

public class HomeSettingActivity extends BaseActivity implements View.OnClickListener {
    private void setupViews() {
        this.setContentView(R.layout.activity_home_setting);

        this.findViewById(R.id.ButtonSetLWP).setOnClickListener(this);

        this.findViewById(R.id.ButtonBack).setOnClickListener(this);
    }

    private void refresh() {
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Click feedback is given for every handled view before dispatch by id.
        onButtonClicked();

        // Only the two registered ids lead to an action; a click from any other view only gets the
        // feedback above.
        if(id == R.id.ButtonSetLWP) {
            LayoutInflater inflater = LayoutInflater.from(this);
            View dialogView = inflater.inflate(R.layout.lwp_dialog, null);

            final AdDialog dialog = new AdDialog(this);
            dialog.setContent(dialogView);
            dialog.show();

            dialogView.findViewById(R.id.ButtonYes).setOnClickListener(new HomeWallpaperChooserListener(this, dialog));

            dialogView.findViewById(R.id.ButtonNo).setOnClickListener(new HomeDismissListener(this, dialog));

        }else if(id == R.id.ButtonBack) {
            finish();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setupViews();

        // Loads a MiddleAdLoader once the views are set up.
        MiddleAdLoader loader = new MiddleAdLoader(this);
        loader.load();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        refresh();
    }
}
