package com.calnovia.iwherego.myinfo.activity;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.calnovia.baseres.activity.BaseActivity;
import com.calnovia.iwherego.R;

/**
 * Shows the page of the extra WEB_URL in a WebView under the title of the extra WEB_TITLE; links
 * open in the same view, and back goes back in the page history first.
 */
public class WebActivity extends BaseActivity {

    private WebView webView;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_web);
        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        String title = getIntent().getStringExtra("WEB_TITLE");
        tvTitle.setText(title == null ? "" : title);
        findViewById(R.id.llBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps clicked links inside this view instead of opening a browser.
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void loadData() {
        String url = getIntent().getStringExtra("WEB_URL");
        // Without a URL the view stays blank.
        if (url != null && !url.isEmpty()) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        // Back walks the page history first, and leaves the screen only from the first page.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
