/*
 * Everything the screen shows comes from the launching intent's two extras. Its back button gives
 * click feedback and closes the screen, returning to whatever started it.
 */
package org.garvivo.android.monchhichibattery.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.garvivo.android.monchhichibattery.BaseActivity;
import org.garvivo.android.monchhichibattery.R;

/**
 * Shows the page of extra_url under the title extra_url_title.
 */
public class WebActivity extends BaseActivity implements View.OnClickListener {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViewById, or the lookups return null.
        setContentView(R.layout.activity_web);
        ((TextView) findViewById(R.id.TextTitle)).setText(getIntent().getStringExtra("extra_url_title"));
        ((WebView) findViewById(R.id.WebView)).loadUrl(getIntent().getStringExtra("extra_url"));
        findViewById(R.id.ButtonBack).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        onButtonClicked();
        finish();
    }
}
