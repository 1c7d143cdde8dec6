/*
 * Info screen whose icons lead to a review page, sharing, news, other apps and a license dialog.
 * It also has an optional special-ID entry that unlocks a reward once. The entry section is shown
 * only while the reward flag in PrefStore is false. Entering the fixed ID sets that flag, so the
 * section is hidden from the next setupViews onward.
 */
package org.garvivo.android.monchhichibattery;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

public class InfoActivity extends BaseActivity implements View.OnClickListener {
    private void setupViews() {
        // The soft keyboard stays hidden when the screen opens, even though the layout contains an
        // EditText.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        this.setContentView(R.layout.activity_info);

        this.findViewById(R.id.ImageReview).setOnClickListener(this);
        this.findViewById(R.id.ImageShare).setOnClickListener(this);
        this.findViewById(R.id.ImageNews).setOnClickListener(this);
        this.findViewById(R.id.ImageMoreApp).setOnClickListener(this);
        this.findViewById(R.id.TextLisence).setOnClickListener(this);

        this.findViewById(R.id.ButtonBack).setOnClickListener(this);

        PrefStore store = PrefStore.getInstance();
        if(!store.getGotYoyakuTokuten()) {
            this.findViewById(R.id.LayoutSpecialId).setVisibility(View.VISIBLE);
            this.findViewById(R.id.ButtonSend).setOnClickListener(this);

            EditText editText = (EditText)this.findViewById(R.id.EditSpecialId);
            // The key listener receives the activity.
            editText.setOnKeyListener(new InfoEnterKeyListener(this));
        }else{
            this.findViewById(R.id.LayoutSpecialId).setVisibility(View.GONE);
        }
    }

    private void refresh() {
    }

    /**
     * Compares the typed text exactly with one fixed literal, with no trimming or case folding. On
     * a match it stores the flag, shows a long toast and enables widget item 16 in
     * WidgetItemRepository. On any other text, including an empty field, it shows a short error
     * toast and changes nothing.
     */
    final void checkSpecialId() {
        EditText editText = (EditText)this.findViewById(R.id.EditSpecialId);
        String id = editText.getText().toString();
        if(TextUtils.equals(id, "もんち")) {
            PrefStore.getInstance().setGotYoyakuTokuten(true);
            Toast.makeText(this.getApplicationContext(), "特典をゲットしました！", Toast.LENGTH_LONG).show();

            WidgetItemRepository repo = WidgetItemRepository.getInstance();
            repo.enable(16);
        }else{
            Toast.makeText(this.getApplicationContext(), "IDが違います。", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        onButtonClicked();

        if(id == R.id.ImageShare) {
            AppUtils.share(this);
        }else if(id == R.id.ImageReview) {
            // Opens a fixed web address through AppUtils.openUrl.
            String url = "http://portal.example/lite/market.php?from=monchhichibattery&type=detail&val=org.garvivo.android.monchhichibattery";
            AppUtils.openUrl(this, url);
        }else if(id == R.id.ImageNews) {
            AppUtils.showNews(this);
        }else if(id == R.id.ImageMoreApp) {
            String uri = "http://portal.example/lite/market.php?from=monchhichibattery&type=pub&val=peso.apps.pub.arts";
            AppUtils.openUrl(this, uri);
        }else if(id == R.id.TextLisence) {
            LayoutInflater inflater = LayoutInflater.from(this);
            View dialogView = inflater.inflate(R.layout.dialog_license, null);

            final AdDialog dialog = new AdDialog(this);
            dialog.setContent(dialogView);
            dialog.show();

            dialogView.findViewById(R.id.ButtonBack).setOnClickListener(new InfoDismissListener(this, dialog));

        }else if(id == R.id.ButtonSend) {
            // The ID is checked first; the keyboard is then hidden using the clicked button's
            // window token.
            this.checkSpecialId();
            InputMethodManager methodManager = (InputMethodManager)this.getSystemService(INPUT_METHOD_SERVICE);
            methodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }else if(id == R.id.ButtonBack) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupViews();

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
