package com.mivelin.multiplayermaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.mivelin.multiplayermaster.core.retrofit.comment.CommentListModel;
import com.mivelin.multiplayermaster.stubs.GameServerStandIn;
import com.mivelin.multiplayermaster.ui.Battle.BedWarGame.BattleAllCommentActivity;
import com.mivelin.multiplayermaster.ui.dialog.PrivateQueueDialog;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The bed-war page's comments: listed, a blank one refused, a new one posted, a thread opened and answered; then
 * its join: the bed-war server runs in the player's area, so he is queued, and when its game is ready the game
 * is started for that server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BedWarCommentsTest {

    @Test
    public void commentsAreAnsweredAndTheGameIsJoined() throws Exception {
        GameServerStandIn server = AppStart.startServer();
        try {
            // Bianca's comment carries three replies, which the thread screen later lists as three
            // rows; Bruno's has none.
            server.accounts.addComment(comment(11, "Bianca", "Great map", 3));
            server.accounts.addComment(comment(12, "Bruno", "Where is the bed?", 0));
            MainActivity main = SignInSteps.signIn(AppStart.launch(), "token-comments", "AlexanderM").main;
            main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)); // closes the side menu
            AppStart.layout(main);
            ShopListsTest.tap(main.findViewById(R.id.mm_radio_battle));
            AppStart.frame(main);
            for (int page = 0; page < 2; page++) { // the next arrow turns the battle page to bed war's
                ShopListsTest.tap(main.findViewById(R.id.mm_main_battle_right_rl));
                AppStart.frame(main);
            }
            ShopListsTest.tap(main.findViewById(R.id.mm_battle_bedwar_join));
            Activity detail = AppStart.open(AppStart.waitForNextActivity(main), "bedwar-detail");
            ListView list = (ListView) detail.findViewById(R.id.mm_battle_comment_list);
            waitForRows(list, 2);
            // Bruno's comment was added second yet is expected at the top, so the list puts the
            // later comment first.
            assertEquals("Bruno", name(list, 0));

            EditText edit = (EditText) detail.findViewById(R.id.mm_battle_comment_edit);
            View send = detail.findViewById(R.id.mm_battle_comment_send);
            // The tab bar's first child holds the tabs themselves: index 1 is the comments tab and
            // index 0 the details tab.
            ViewGroup tabs = (ViewGroup) ((ViewGroup) detail.findViewById(R.id.mm_battle_tab)).getChildAt(0);
            ShopListsTest.tap(tabs.getChildAt(1)); // the comments tab
            AppStart.frame(detail);
            // A whitespace-only text must be refused; the check is only that the send button stays
            // enabled after the tap.
            edit.setText("   ");
            ShopListsTest.tap(send);
            assertTrue(send.isEnabled());

            edit.setText("See you in the arena");
            ShopListsTest.tap(send);
            // One new row appears, and it is expected at position 0, above both seeded comments.
            waitForRows(list, 3);
            assertEquals("AlexanderM", name(list, 0));
            assertEquals(detail.getString(R.string.mm_battle_comment_send_success), ShadowToast.getTextOfLatestToast());

            AppStart.frame(detail);
            // Bianca's reply lines show their white names on a dark ground
            View reply = shown(list, "Bianca").findViewById(R.id.mm_battle_comment_reply1);
            // getLocationInWindow gives coordinates from the window's origin, and the root view is
            // drawn at the bitmap's origin, so those coordinates index the bitmap's pixels
            // directly.
            Bitmap screen = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
            reply.getRootView().draw(new Canvas(screen));
            int[] at = new int[2];
            reply.getLocationInWindow(at);
            // The probe sits 2 px in from the reply's right edge and 1 px below its top; a
            // luminance under 0.3 counts as dark.
            assertTrue("a dark ground", Color.luminance(screen.getPixel(at[0] + reply.getWidth() - 2, at[1] + 1)) < 0.3f);
            ShopListsTest.tap(shown(list, "Bianca").findViewById(R.id.mm_battle_comment_item_headrl_rly));
            Activity thread = AppStart.open(AppStart.waitForNextActivity(detail), "bedwar-thread");
            ListView replies = (ListView) thread.findViewById(R.id.mm_battle_allcomment_list);
            // Three rows, one for each of Bianca's seeded replies.
            waitForRows(replies, 3);
            ((EditText) thread.findViewById(R.id.mm_battle_allcomment_edit)).setText("Count me in");
            AppStart.frame(thread);
            ShopListsTest.tap(thread.findViewById(R.id.mm_battle_allcomment_send));
            // The posted reply adds a fourth row.
            waitForRows(replies, 4);

            // The detail activity is still live under the thread screen, so its tab views are
            // tapped directly.
            ShopListsTest.tap(tabs.getChildAt(0)); // back to the details tab
            AppStart.frame(detail);
            ShopListsTest.tap(detail.findViewById(R.id.mm_private_join_btn));
            assertTrue(Lobby.until(new AppStart.Condition() {
                @Override
                public boolean holds() {
                    return ShadowDialog.getLatestDialog() instanceof PrivateQueueDialog && ShadowDialog.getLatestDialog().isShowing();
                }
            }));
            server.pomelo.startMatch("1", "127.0.0.1", 19133);
            assertTrue("the game started for the bed-war server", Lobby.until(new GameStarted()));
        } finally {
            server.stop();
        }
    }

    /** A thread of seven replies shows five; the list's footer loads the next page, which ends it with replies 6 and 7. */
    @Test
    public void threadRepliesLoadPageByPage() throws Exception {
        GameServerStandIn server = AppStart.startServer();
        try {
            // Seven replies are seeded so that they fill more than the first page of five.
            server.accounts.addComment(comment(13, "Bianca", "Great map", 7));
            Intent open = new Intent(RuntimeEnvironment.getApplication(), BattleAllCommentActivity.class);
            open.putExtra("MainCommentId", 13L);
            // 213 is 200 + 13, the same user id that comment() gives to comment 13.
            open.putExtra("CommentUserId", 213L);
            open.putExtra("CommentUserFace", "");
            open.putExtra("NickName", "Bianca");
            open.putExtra("CommentContent", "Great map");
            open.putExtra("CreateTime", "2026-12-01 20:00");
            Activity thread = AppStart.open(open, "bedwar-thread-pages");
            ListView replies = (ListView) thread.findViewById(R.id.mm_battle_allcomment_list);
            // The first page shows five of the seven replies.
            waitForRows(replies, 5);
            AppStart.frame(thread);
            // The footer is the list's last laid-out child.
            ShopListsTest.tap(replies.getChildAt(replies.getChildCount() - 1)); // the footer
            waitForRows(replies, 7);
            // comment() numbers replies from 1, so adapter position 5 holds the sixth reply,
            // "Answer 6".
            assertEquals("Answer 6", ((TextView) row(replies, 5).findViewById(R.id.mm_battle_comment_content)).getText().toString());
        } finally {
            server.stop();
        }
    }

    /** The app has started the game for a server game (the float activity with mc_type 2). */
    static class GameStarted implements AppStart.Condition {
        /**
         * Stays true once set, because getNextStartedActivity removes each intent it returns and a
         * later poll would no longer see the launch.
         */
        private boolean started;

        @Override
        public boolean holds() {
            ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
            // Drains started intents until one has mc_type 2; getIntExtra yields 0 when the extra
            // is absent, and the loop stops draining as soon as a match is found.
            for (Intent next = app.getNextStartedActivity(); next != null && !started; next = app.getNextStartedActivity()) {
                started = next.getIntExtra("mc_type", 0) == 2;
            }
            return started;
        }
    }

    /**
     * Fails the test unless the adapter's count reaches exactly this value before
     * AppStart.idleUntil gives up.
     */
    static void waitForRows(final ListView list, final int count) throws InterruptedException {
        assertTrue(AppStart.idleUntil(new AppStart.Condition() {
            @Override
            public boolean holds() {
                return AppStartTest.rooms(list).getCount() == count;
            }
        }));
    }

    /** The row that the list shows at this position. */
    static View row(ListView list, int position) {
        Adapter comments = AppStartTest.rooms(list);
        // With no view to recycle, the adapter builds a fresh row, so positions that are not on
        // screen can be read too.
        return comments.getView(position, null, list);
    }

    /** The list's shown row with this name. */
    static View shown(ListView list, String name) {
        // Looks only through the currently laid-out children, so the row must be on screen;
        // otherwise an AssertionError names the missing author.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView shownName = (TextView) list.getChildAt(i).findViewById(R.id.mm_battle_comment_item_name);
            if (shownName != null && name.equals(shownName.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError(name + " not shown");
    }

    static String name(ListView list, int position) {
        // Reads through row(), so the name comes from an adapter-built row and not from the
        // on-screen one.
        return ((TextView) row(list, position).findViewById(R.id.mm_battle_comment_item_name)).getText().toString();
    }

    /**
     * Builds a comment whose user id is 200 + commentId, with replies numbered 1..replies; a count
     * of 0 gives an empty reply list.
     */
    static CommentListModel.ResultBean.CommentsBean comment(long commentId, String nickName, String text, int replies) {
        CommentListModel.ResultBean.CommentsBean comment = new CommentListModel.ResultBean.CommentsBean();
        comment.setCommentId(commentId);
        comment.setCommentUserId(200 + commentId);
        comment.setNickName(nickName);
        comment.setCommentUserFace("");
        comment.setCommentContent(text);
        comment.setCreateTime("2026-12-01 20:00");
        List<CommentListModel.ResultBean.CommentsBean.ReplyBean> answers = new ArrayList<CommentListModel.ResultBean.CommentsBean.ReplyBean>();
        for (int i = 1; i <= replies; i++) {
            CommentListModel.ResultBean.CommentsBean.ReplyBean answer = new CommentListModel.ResultBean.CommentsBean.ReplyBean();
            // The cast binds to commentId before the multiplication, so comment 13's sixth reply
            // gets id 13 * 10 + 6 = 136.
            answer.setId((int) commentId * 10 + i);
            answer.setNickName("Player" + i);
            answer.setContent("Answer " + i);
            answers.add(answer);
        }
        comment.setReply(answers);
        return comment;
    }
}
