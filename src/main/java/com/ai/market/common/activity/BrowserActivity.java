/*
 * Full-screen WebView that loads the URL passed under EXTRA; openURL builds that intent from a
 * Context.
 */
package com.ai.market.common.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

public class BrowserActivity extends BaseActivity {

    public static void openURL(Context context, String url) {
        context.startActivity(new Intent(context, BrowserActivity.class).putExtra(EXTRA, url));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        // The URL is read as a String extra, so it has to be sent through openURL or another
        // String putExtra.
        webView.loadUrl(getIntent().getStringExtra(EXTRA));
    }
}
