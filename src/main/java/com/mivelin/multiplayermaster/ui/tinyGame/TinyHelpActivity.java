/*
 * Help screen showing a help text built from HTML in a string resource, plus a back button.
 * Tapping the text opens FeedBackActivity and closes this screen, and the back button only closes
 * it. Both clicks go through ThrottledClickListener.
 */
package com.mivelin.multiplayermaster.ui.tinyGame;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mivelin.multiplayermaster.R;
import com.mivelin.multiplayermaster.ui.BaseActivity;
import com.mivelin.multiplayermaster.ui.slideMenu.FeedBackActivity;

public class TinyHelpActivity extends BaseActivity {

    private Button backButton;
    private TextView helpText;

    private void initViews() {
        backButton = (Button) findViewById(R.id.mm_tiny_help_title_backBt);
        helpText = (TextView) findViewById(R.id.mm_tiny_help_8);
        // Html.fromHtml renders the resource's markup, so the string can carry tags.
        helpText.setText(Html.fromHtml(getResources().getString(R.string.mm_pay_help8)));
        helpText.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                Intent intent = new Intent(TinyHelpActivity.this, FeedBackActivity.class);
                startActivity(intent);
                // Finishing after startActivity means going back from feedback skips this help
                // screen.
                finish();
            }
        });
        backButton.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                finish();

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initViews must follow setContentView, because findViewById needs the layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tiny_help);
        initViews();
    }
}
