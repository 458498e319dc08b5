/*
 * WebView preconfigured for HTML5 pages; every constructor runs initSettings. That method enables
 * JavaScript, zoom and a wide viewport, and picks a cache mode from the current network state. It
 * also enables DOM, database and app-cache storage under the app cache directory. Finally it
 * installs a client that keeps link navigation inside this view, and a chrome client that answers
 * new-window and geolocation requests.
 */
package com.mivelin.multiplayermaster.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mivelin.multiplayermaster.h.WorldScanner;

import java.io.File;

public class Html5WebView extends WebView {
    private Context context;

    public Html5WebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initSettings();
    }

    public Html5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initSettings();
    }

    public Html5WebView(Context context) {
        super(context);
        this.context = context;
        initSettings();
    }

    WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            Log.d("Url:", url);
            return true;
        }
    };
    WebChromeClient chromeClient = new WebChromeClient() {
        // Returns this same WebView as the new window, so a page asking for a popup has its
        // content loaded in the current view.
        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog,
                                      boolean isUserGesture, Message resultMsg) {

            WebView.WebViewTransport transport =
                    (WebView.WebViewTransport) resultMsg.obj;
            transport.setWebView(view);
            resultMsg.sendToTarget();
            return true;
        }

        @Override
        public void onGeolocationPermissionsHidePrompt() {
            super.onGeolocationPermissionsHidePrompt();
        }



        @Override
        public void onGeolocationPermissionsShowPrompt(String origin,
                                                       GeolocationPermissions.Callback callback) {
            // Answers every geolocation request with deny and no retention, so the page is refused
            // without the user being asked.
            callback.invoke(origin, false, false);
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }

        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
            super.onReceivedIcon(view, icon);
        }
    };

    private void initSettings() {
        WebSettings webSettings = getSettings();
        webSettings.setSupportZoom(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setDefaultTextEncodingName("utf-8"); // 设置编码格式
        webSettings.setLoadsImagesAutomatically(true); // 支持自动加载图片
        webSettings.setJavaScriptEnabled(true); // 设置支持Javascript
        // This is overridden to false by configureWindows, which runs afterwards, so multiple
        // windows end up disabled.
        webSettings.setSupportMultipleWindows(true); // 多窗口
        configureCache(webSettings);
        configureWindows(webSettings);
        setWebChromeClient(chromeClient);
        setWebViewClient(webViewClient);
    }

    private void configureWindows(WebSettings webSettings) {
        webSettings.setSupportMultipleWindows(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true); // 是否允许JS自动打开窗口
    }

    private void configureCache(WebSettings webSettings) {
        // The cache mode is chosen once, at construction; a later change in connectivity does not
        // update it.
        if (WorldScanner.isNetworkConnected(context)) {
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT); // 根据cache-control决定是否从网络上取数据
        } else {
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK); // 没网，则从本地获取，即离线加载
        }

        File cacheDir = context.getCacheDir();
        // The storage APIs are enabled only when an app cache directory is available.
        if (cacheDir != null) {
            String cacheDirPath = cacheDir.getAbsolutePath();
            webSettings.setDomStorageEnabled(true); // 开启 DOM storage API 功能
            webSettings.setDatabaseEnabled(true); // 开启 database storage API 功能
            webSettings.setAppCacheEnabled(true); // 开启 Application Caches 功能
            webSettings.setAppCachePath(cacheDirPath); // 设置缓存路径
        }
    }
}
