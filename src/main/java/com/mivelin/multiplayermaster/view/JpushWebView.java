/*
 * Activity showing a web page for a pushed notification. onCreate reads an integer detailId extra
 * and picks either a topic page built from the URL template or the default page. initViews then
 * sets up the WebView, loads that URL and wires the back button. The URL must be settled before
 * initViews runs, because it is loaded there.
 */
package com.mivelin.multiplayermaster.view;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import com.mivelin.multiplayermaster.R;
import com.mivelin.multiplayermaster.ui.BaseActivity;

public class JpushWebView extends BaseActivity {

    private WebView webView;
    private Button backButton;
    private Intent intent;
    private int detailId = 0;
    private final String defaultUrl = "http://content.example/static/app/addon/addonNew.html";
    /**
     * Template with two %d slots, both filled with detailId; for example, detailId 12 yields
     * topic_12/topic_12.html.
     */
    private String url = "http://content.example/static/app/addon/topic_%d/topic_%d.html";

    private void initViews() {
        backButton = (Button) findViewById(R.id.mm_push_title_backBt);

        webView = (WebView) findViewById(R.id.mm_jpush_webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportMultipleWindows(true);

        webView.setHorizontalScrollBarEnabled(false);// 水平不显示
        webView.setVerticalScrollBarEnabled(false); // 垂直不显示
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);

        // Hardware layers are used from API 19 on, software layers on older versions.
        if(Build.VERSION.SDK_INT >= 19) {
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        // Only the default page is loaded with its cache cleared, disk files included.
        if(url.equals(defaultUrl)) {
            webView.clearCache(true);
        }

        webView.loadUrl(url);

        backButton.setOnClickListener(JpushWebViewClickListener.create(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jpush_web_view);

        intent = getIntent();
        if(intent != null && intent.getExtras() != null) {
            try {
                // A missing or non-Integer detailId becomes −1, which selects the default page. If
                // anything in this block throws, url keeps the unformatted template.
                if (intent.getExtras().get("detailId") instanceof Integer) {
                    detailId = intent.getIntExtra("detailId", -1);
                } else {
                    detailId = -1;
                }

                if (detailId != -1) {
                    url = String.format(url, detailId, detailId);
                } else {
                    url = defaultUrl;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            url = defaultUrl;
        }

        initViews();
    }
}
