/*
 * Shows a web page whose id, title, description, URL and cover URL arrive as intent extras, the
 * same keys StartActivity's web branch puts. onCreate must run initViews before readIntentExtras,
 * which writes the title view, and setupWebView last, since it loads the final URL. Back
 * navigation goes through page history before finishing, a share button sends the URL and title,
 * and a progress bar follows loading.
 */
package com.mivelin.multiplayermaster.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mivelin.multiplayermaster.R;
import com.mivelin.multiplayermaster.core.share.ShareHelper;
import com.mivelin.multiplayermaster.core.user.UserManager;
import com.mivelin.multiplayermaster.core.analytics.EventReporter2;
import com.mivelin.multiplayermaster.core.analytics.ToastUtils;

public class WebViewActivity extends BaseActivity {

    private WebView webView = null;

    private int pageId = 0;
    private String pageTitle = "";
    private String pageDescription = "";
    private String pageUrl = "";
    private String coverUrl = "";
    private TextView titleText = null;
    private View backButton = null;
    private TextView closeText = null;
    private ImageView shareButton;
    private ProgressBar progressBar = null;
    private Bitmap pendingBitmap = null;


    private String appendUserId(String url) {
        if (url.contains("needLogin=1")) {
            return url + "&boxId=" + UserManager.getInstance().getUser().getUserId();
        } else {
            return url;
        }
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        pageId = intent.getIntExtra("id", 0);
        pageTitle = intent.getStringExtra("title");
        pageDescription = intent.getStringExtra("description");
        pageUrl = intent.getStringExtra("rawUrl");
        coverUrl = intent.getStringExtra("coverUrl");
        // The user id is appended before the URL is loaded or shared, so both use the extended
        // URL.
        pageUrl = appendUserId(pageUrl);
        titleText.setText(pageTitle);
    }

    private void initViews() {
        webView = (WebView) findViewById(R.id.web_view);
        titleText = (TextView) findViewById(R.id.title_text);
        shareButton= (ImageView) findViewById(R.id.web_share_btn);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventReporter2.reportWebShareButton("web_share_button");
                // Shares pageUrl, which already carries any appended boxId.
                ShareHelper.shareTextIntent(WebViewActivity.this,pageUrl,pageTitle,getResources().getString(R.string.mm_share_title));
            }
        });
        backButton = findViewById(R.id.back_btn);
        progressBar = (ProgressBar) findViewById(R.id.web_progress_bar);
        backButton.setOnClickListener(new BackClickListener());
        progressBar.setProgress(0);
    }

    private class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Back steps through page history before finishing.
            switch (v.getId()) {
                case R.id.back_btn:
                    goBack();
                    break;
                case R.id.close_btn:
                    finish();
                    break;
                default:
                    break;
            }
        }
    }

    private void goBack() {
        // With history, only the page goes back; with none, the activity finishes.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @SuppressLint({"AddJavascriptInterface", "SetJavaScriptEnabled"})
    private void setupWebView() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // GBK is used only for pages that declare no encoding.
        webView.getSettings().setDefaultTextEncodingName("GBK");
        // The page sees the JsInterface instance as the JavaScript object jsObj.
        webView.addJavascriptInterface(new JsInterface(), "jsObj");
        // 1024 * 1024 * 8 = 8,388,608 bytes; app caching is turned off on the next lines, and
        // LOAD_NO_CACHE always fetches from the network.
        webView.getSettings().setAppCacheMaxSize(1024 * 1024 * 8);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAppCacheEnabled(false);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Pinch zoom stays supported, but the on-screen zoom buttons are turned off.
        webView.getSettings().setBuiltInZoomControls(false);

        if (Build.VERSION.SDK_INT >= 19) {
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        }

        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(false);

        webView.loadUrl(pageUrl);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
            }

            @Override
            public void onPageFinished(WebView view, String url) {

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // http and https links load inside this WebView and are marked handled; other
                // schemes fall through to WebViewClient's default.
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    view.loadUrl(url);
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        // chromeClient is a field initializer, so it is already set when onCreate reaches this
        // line even though it is declared later.
        webView.setWebChromeClient(chromeClient);
    }

    Handler saveHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            // A what of 0 shows the message's String as a toast; any other value shows a fixed
            // error text.
            if (msg.what == 0) {
                ToastUtils.showShortText((String) msg.obj);
            } else {
                ToastUtils.showShortText("保存时发生错误");
            }
            // The pending bitmap is recycled once after either toast and then dropped, so a later
            // message does not recycle it again.
            if (pendingBitmap != null) {
                pendingBitmap.recycle();
                pendingBitmap = null;
            }
        }
    };

    private class JsInterface {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        initViews();
        readIntentExtras();
        setupWebView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through page history and consumes the key; with no history, BaseActivity's
        // onKeyDown finishes the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // The bar hides at 100 and reappears with the new value when a later load reports
            // less.
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);
            } else {
                if (progressBar.getVisibility() == View.GONE) {
                    progressBar.setVisibility(View.VISIBLE);
                }
                progressBar.setProgress(newProgress);
            }
        }

        @Override
        public void onReachedMaxAppCacheSize(long spaceNeeded, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
            // Grants twice the space asked for: a request of 3 MB raises the quota to 6 MB.
            quotaUpdater.updateQuota(spaceNeeded * 2);
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
    }
}
