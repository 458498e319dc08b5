/*
 * Opens WebViewActivity on click. It passes a fixed page address and a title as the string extras
 * "rawUrl" and "title".
 */
package com.mivelin.multiplayermaster.ui.RedBlue;

import android.content.Intent;
import android.view.View;

import com.mivelin.multiplayermaster.ui.WebViewActivity;

final class RedBlueRuleVideoClickListener implements View.OnClickListener {

    private final RedBlueRuleActivity activity;

    private RedBlueRuleVideoClickListener(RedBlueRuleActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(RedBlueRuleActivity activity) {
        RedBlueRuleVideoClickListener listener = new RedBlueRuleVideoClickListener(activity);

        return listener;
    }

    @Override
    public void onClick(View v) {
        // Any exception while building or starting the intent is caught and its stack trace
        // printed. A failed launch then leaves the rules screen open instead of crashing.
        try {
            Intent videoIntent = new Intent(this.activity, WebViewActivity.class);
            String rawUrl = "http://media.example/page/videoPage.do?vName=cRUJ1AY2e_E";
            videoIntent.putExtra("rawUrl", rawUrl);
            videoIntent.putExtra("title", "Red vs Blue Video");
            this.activity.startActivity(videoIntent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
