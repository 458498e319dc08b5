/*
 * Drives the feedback screen end to end: the app starts against a local game server, a signed-in
 * player opens the side menu, then the toolbox, then its third grid tile, and submits feedback
 * twice. The first submit carries a detail text the screen refuses, so it must raise the
 * not-content toast and leave the screen open. The second must finish the screen, toast success
 * and leave a record on the server whose decoded content, email and type are checked.
 */
package com.mivelin.multiplayermaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.GridView;

import com.mivelin.multiplayermaster.stubs.GameServerStandIn;

import java.net.URLDecoder;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Feedback from the toolbox's feedback screen: a too short text is refused there, then the feedback is sent. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FeedbackTest {

    @Test
    public void feedbackIsSent() throws Exception {
        // The server is started before the app launches so that the app talks to it; the finally
        // block stops it even when an assertion fails.
        GameServerStandIn server = AppStart.startServer();
        try {
            MainActivity main = AppStart.launch();
            SignedInPlayer.openMenu(main);
            Activity tools = AppStart.open(FriendsTest.openMenuEntry(main, "Toolbox"), "toolbox");
            AppStart.layout(tools);
            // The grid is laid out first so that its children exist; the tile at index 2, the
            // third, is the one that opens feedback.
            ShopListsTest.tap(((GridView) tools.findViewById(R.id.mm_tools_gridview)).getChildAt(2).findViewById(R.id.mm_tools_item_rl));
            final Activity feedback = AppStart.open(AppStart.waitForNextActivity(tools), "feedback");

            AppStart.layout(feedback);
            ShopListsTest.tap(feedback.findViewById(R.id.mm_feedback_type_rd1));
            ((EditText) feedback.findViewById(R.id.mm_feedback_detail_et)).setText("Lags a lot");
            ((EditText) feedback.findViewById(R.id.feedback_email_edit)).setText("alex");
            ShopListsTest.tap(feedback.findViewById(R.id.mm_feedback_email_gmail));
            ShopListsTest.tap(feedback.findViewById(R.id.feedback_submit_btn));
            // The refusal happens on the screen itself: the toast text is compared and the
            // activity must not be finishing.
            assertEquals(feedback.getString(R.string.mm_feedback_not_content), ShadowToast.getTextOfLatestToast());
            assertFalse(feedback.isFinishing());

            ((EditText) feedback.findViewById(R.id.mm_feedback_detail_et)).setText("The room list lags when it refreshes.");
            ShopListsTest.tap(feedback.findViewById(R.id.feedback_submit_btn));
            // The accepted submit completes asynchronously, so the main looper runs until the
            // screen finishes; idleUntil answers false after its limit, which fails the assertion.
            assertTrue(AppStart.idleUntil(new AppStart.Condition() {
                @Override
                public boolean holds() {
                    return feedback.isFinishing();
                }
            }));
            assertEquals(feedback.getString(R.string.mm_feedback_success), ShadowToast.getTextOfLatestToast());
            // Index 0 must hold the second submit's text, which shows that the refused submit
            // never reached the server.
            Map<String, String> sent = server.accounts.feedback().get(0);
            // The server stores the content URL-encoded, so it is decoded as UTF-8 before the
            // comparison.
            assertEquals("The room list lags when it refreshes.", URLDecoder.decode(sent.get("content"), "UTF-8"));
            // The email is the typed name joined with the domain of the provider button tapped
            // before submitting.
            assertEquals("alex@Gmail.com", sent.get("email"));
            // The first type radio button, tapped above, is sent as feedback_type "1".
            assertEquals("1", sent.get("feedback_type"));
        } finally {
            server.stop();
        }
    }
}
