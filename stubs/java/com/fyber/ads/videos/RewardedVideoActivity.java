// Stand-in for Fyber's rewarded video screen (com.fyber.ads.videos.RewardedVideoActivity): it plays no video but
// shows the ad that was handed to the requester stand-in (requesters.RewardedVideoRequester). When the video has been
// watched to its end (onVideoCompleted) or is closed early (back), it answers its caller as Fyber's screen does:
// RESULT_OK with ENGAGEMENT_STATUS "CLOSE_FINISHED" or "CLOSE_ABORTED".
package com.fyber.ads.videos;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

public class RewardedVideoActivity extends Activity {
    public static final String ENGAGEMENT_STATUS = "ENGAGEMENT_STATUS";
    public static final String EXTRA_AD = "com.fyber.ad";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView ad = new TextView(this);
        ad.setText(getIntent().getStringExtra(EXTRA_AD));
        setContentView(ad);
    }

    /** The video has played to its end. */
    public void onVideoCompleted() {
        close("CLOSE_FINISHED");
    }

    @Override
    public void onBackPressed() {
        close("CLOSE_ABORTED");
    }

    /**
     * Only the two close statuses are sent; Fyber's screen can also answer ERROR.
     */
    private void close(String status) {
        setResult(RESULT_OK, new Intent().putExtra(ENGAGEMENT_STATUS, status));
        finish();
    }
}
