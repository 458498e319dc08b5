/*
 * Opens WebViewActivity on a fixed guide address and title when the starting intent names no page.
 */
package com.mivelin.multiplayermaster.ui;

import android.content.Intent;
import android.os.Bundle;

/**
 * Guide page on paying through the phone bill: WebViewActivity opened on the guide's address
 * when the starter gives none.
 */
public class GoogleSMSPayWebView extends WebViewActivity {

    static final String GUIDE_URL = "http://billing.example/page/smsPayGuide.html";

    static final String GUIDE_TITLE = "SMS Pay";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // WebViewActivity reads its page from the extras in onCreate, so they are set first.
        Intent intent = getIntent();
        // Only an intent without rawUrl is filled. A caller that passes a title but no rawUrl has
        // its title replaced by GUIDE_TITLE.
        if (!intent.hasExtra("rawUrl")) {
            intent.putExtra("rawUrl", GUIDE_URL);
            intent.putExtra("title", GUIDE_TITLE);
        }
        super.onCreate(savedInstanceState);
    }
}
