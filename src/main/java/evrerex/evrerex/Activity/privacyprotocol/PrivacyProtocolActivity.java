/*
 * Shows the server's privacy agreement page in a WebView, with a back label that closes the
 * screen. onCreate inflates the layout, finds both views, configures the WebView and starts the
 * page load through configureWebView, then routes back clicks to onClick.
 */
package evrerex.evrerex.Activity.privacyprotocol;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import evrerex.evrerex.R;
import evrerex.evrerex.Utils.GlobalConfig;

/**
 * 隐私条款
 *
 */
public class PrivacyProtocolActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Assigned in onCreate before configureWebView runs, because configureWebView reads this field
     * as well as the settings passed in.
     */
    private WebView webView;
    private TextView backView;

    private void configureWebView(WebSettings settings) {
        settings.setSavePassword(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadWithOverviewMode(true);
        webView.setHorizontalScrollBarEnabled(false);//水平的
        webView.setVerticalScrollBarEnabled(true);//竖直的
        settings.setAppCacheEnabled(true);
        // With LOAD_CACHE_ELSE_NETWORK, a cached copy is used whenever one exists, even if it is
        // stale, and the network is used only when nothing is cached.
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        settings.setSupportZoom(true);//允许缩放
        settings.setUseWideViewPort(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setDisplayZoomControls(true);//缩放按钮
        // The address is GlobalConfig.server followed by a fixed path to the static agreement
        // page.
        webView.loadUrl(GlobalConfig.server + "/static/privacyAgreement/privacyAgreement.html");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                //这个不跳转其他浏览器
                return false;
            }
        });

    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Only the back label is handled, and any other id falls through without action.
            case R.id.tv_back:
                finish();
                break;
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_protocol);
        // Both lookups must come after setContentView, and configureWebView must come after this
        // assignment.
        webView = findViewById(R.id.wv_content);
        backView = findViewById(R.id.tv_back);

        /** 配置WebView */
        configureWebView(webView.getSettings());
        backView.setOnClickListener(this);
    }
}
