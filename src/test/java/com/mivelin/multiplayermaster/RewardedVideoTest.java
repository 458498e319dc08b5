/*
 * Drives the stamp screen's ad button twice against a game server started for the test. The first
 * tap, with no ad offered, must end in the failure toast. After an ad is offered, the second tap
 * must start the video screen, and that screen's completion result is handed back to the stamp
 * screen so the reward toast appears. The server is stopped in the finally block, so a failed
 * assertion does not leave it running.
 */
package com.mivelin.multiplayermaster;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;

import com.fyber.ads.videos.RewardedVideoActivity;
import com.mivelin.multiplayermaster.stubs.GameServerStandIn;
import com.mivelin.multiplayermaster.ui.StampActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The stamp screen's rewarded video: with no ad the ad service answers "no ad"; once an ad is handed to it,
 * the video plays and, watched to its end, ends in the app's reward.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class RewardedVideoTest {

    @Test
    public void watchedVideoEndsInTheReward() throws Exception {
        GameServerStandIn server = AppStart.startServer();
        try {
            MainActivity main = AppStart.launch();
            SignedInPlayer.signIn(main, "StampPlayer");
            main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)); // closes the side menu
            AppStart.layout(main);
            ShopListsTest.tap(main.findViewById(R.id.mm_main_stamp_free));
            StampActivity stamps = SignedInPlayer.openStarted(main, StampActivity.class);

            AppStart.layout(stamps);
            ShopListsTest.tap(stamps.findViewById(R.id.mm_stamp_ad_button));
            assertEquals("Could not successfully retrieve videos. Please try later", ShadowToast.getTextOfLatestToast());

            com.fyber.requesters.RewardedVideoRequester.offerAd("Dragon Quest trailer");
            Thread.sleep(2100); // the ad button takes one tap each two seconds
            ShopListsTest.tap(stamps.findViewById(R.id.mm_stamp_ad_button));
            // The stamp screen may start other screens for a result before the video; the loop
            // passes over them until the one with request code 5678. If none comes, the call
            // returns null and reading requestCode throws.
            ShadowActivity.IntentForResult video = shadowOf(stamps).getNextStartedActivityForResult();
            while (video.requestCode != 5678) {
                video = shadowOf(stamps).getNextStartedActivityForResult();
            }
            RewardedVideoActivity player = Robolectric.buildActivity(RewardedVideoActivity.class, video.intent).setup().get();
            player.onVideoCompleted();
            // Robolectric does not pass a finished activity's result back by itself, so the
            // player's result code and intent are handed to the stamp screen here, as the system
            // would when the video closes.
            shadowOf(stamps).receiveResult(video.intent, shadowOf(player).getResultCode(), shadowOf(player).getResultIntent());
            assertEquals(Activity.RESULT_OK, shadowOf(player).getResultCode());
            // The reward toast is posted through the main looper, so the looper is run before the
            // latest toast is read.
            ShadowLooper.idleMainLooper();
            assertEquals("Get M-ticket successful！", ShadowToast.getTextOfLatestToast());
        } finally {
            server.stop();
        }
    }
}
