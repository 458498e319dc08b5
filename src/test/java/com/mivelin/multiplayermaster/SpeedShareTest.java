/*
 * Follows the speed test from the toolbox through to the share overlay on a fixed 720 by 1280 dp
 * screen. Each screen one activity starts is taken over with SignedInPlayer.openStarted. Before
 * that, the Started condition waits until the intent appears, because the measurement and the
 * share start asynchronously. The shot file named in the overlay's intent is then compared against
 * the image the overlay shows, and against the stream of the system share intent. Finally the
 * Facebook button is tapped with the Facebook app absent.
 */
package com.mivelin.multiplayermaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.GridView;
import android.widget.ImageView;

import com.mivelin.multiplayermaster.stubs.GameServerStandIn;
import com.mivelin.multiplayermaster.ui.slideMenu.SpeedResultActivity;
import com.mivelin.multiplayermaster.ui.slideMenu.SpeedShareActivity;
import com.mivelin.multiplayermaster.ui.slideMenu.TestNetworkActivity;
import com.mivelin.multiplayermaster.ui.slideMenu.tools.ToolsActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * The speed test's result (Toolbox, speed test) shares a screenshot of itself: Share takes the shot and opens the
 * share overlay, which shows it and hands it to the share target tapped in its bottom bar; without the Facebook app,
 * Facebook's button asks for it. It runs with the start's graphics.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class, qualifiers = "w720dp-h1280dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SpeedShareTest {

    @Test
    public void theSpeedResultsShareShowsTheShotAndHandsItOn() throws Exception {
        GameServerStandIn server = AppStart.startServer();
        try {
            MainActivity main = Lobby.start();
            ToolsActivity tools = SignedInPlayer.openFromMenu(main, ToolsActivity.class);
            GridView entries = (GridView) tools.findViewById(R.id.mm_tools_gridview);
            AppStart.layout(tools);
            // Taps the fourth tile of the toolbox grid, laid out first so that its children exist.
            AppStart.tap(entries.getChildAt(3).findViewById(R.id.mm_tools_item_rl));
            // the measurement runs in real time over the game server's connection, then the result opens
            TestNetworkActivity test = SignedInPlayer.openStarted(tools, TestNetworkActivity.class);
            // Waits in real time for the measurement screen to start its result screen, because
            // the measurement needs the server connection.
            assertTrue(Lobby.until(new Started(test)));
            SpeedResultActivity result = SignedInPlayer.openStarted(test, SpeedResultActivity.class);
            AppStart.layout(result);
            AppStart.tap(result.findViewById(R.id.share_speed_btn));
            // The share only starts its overlay after the shot is taken, so the test waits for
            // that start before taking the overlay over.
            assertTrue(Lobby.until(new Started(result)));
            Activity share = SignedInPlayer.openStarted(result, SpeedShareActivity.class);
            AppStart.screenshot(share, "speed-share");
            File shot = new File(share.getIntent().getStringExtra("shareSpeedShot"));
            // File.length() is 0 for a missing file, so this requires that a non-empty shot was
            // written at the path from the "shareSpeedShot" extra.
            assertTrue("the result screen was shot", shot.length() > 0);
            BitmapDrawable shown = (BitmapDrawable) ((ImageView) share.findViewById(R.id.share_shot_img)).getDrawable();
            // sameAs compares size, config and pixels, so the overlay must show exactly the
            // decoded file.
            assertTrue("the overlay shows the shot", shown.getBitmap().sameAs(BitmapFactory.decodeFile(shot.getPath())));

            AppStart.tap(share.findViewById(R.id.other_invite_btn));
            Intent chooser = AppStart.waitForNextActivity(share);
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            // The chooser wraps the real request, an ACTION_SEND whose stream is the file URI of
            // that same shot.
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals(Uri.fromFile(shot), send.getParcelableExtra(Intent.EXTRA_STREAM));

            // the Facebook app is not installed: Facebook's button asks for it instead of opening Facebook's screen
            AppStart.tap(share.findViewById(R.id.fb_invite_btn));
            final String download = share.getString(R.string.mm_float_screen_shot_download_fb);
            assertTrue(AppStart.idleUntil(new AppStart.Condition() {
                @Override
                public boolean holds() {
                    return download.equals(ShadowToast.getTextOfLatestToast());
                }
            }));
            // Holds only if waitForNextActivity had already taken the chooser off the queue, so a
            // null here means the Facebook button started no screen.
            assertNull(shadowOf(share).peekNextStartedActivity());
        } finally {
            server.stop();
        }
    }

    /** The activity has started another screen. */
    static final class Started implements AppStart.Condition {
        /**
         * The activity whose started screens are checked.
         */
        private final Activity activity;

        Started(Activity activity) {
            this.activity = activity;
        }

        @Override
        public boolean holds() {
            // Uses peek rather than getNext, so the intent stays queued for
            // SignedInPlayer.openStarted to take afterwards.
            return shadowOf(activity).peekNextStartedActivity() != null;
        }
    }
}
