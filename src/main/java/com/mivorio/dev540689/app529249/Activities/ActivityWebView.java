/*
 * Shows a single WebView as the whole screen and loads the app's web page URL from resources when
 * the type extra is 2. Any other type leaves the page blank.
 */
package com.mivorio.dev540689.app529249.Activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.mivorio.dev540689.app529249.R;

public class ActivityWebView extends AppCompatActivity {
    private static final String EXTRA_TYPE = "WEB_TYPE";

    /**
     * Callers should build the intent here so the extra key matches the one onCreate reads.
     */
    public static Intent createIntent(Context context, int type) {
        return new Intent(context, ActivityWebView.class).putExtra(EXTRA_TYPE, type);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        // Type 2, the app's web page, is the only page the menus open.
        if (getIntent().getIntExtra(EXTRA_TYPE, 0) == 2) {
            webView.loadUrl(getString(R.string.web_page_url));
        }
    }
}
