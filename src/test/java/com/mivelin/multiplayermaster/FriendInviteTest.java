package com.mivelin.multiplayermaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mivelin.multiplayermaster.core.retrofit.model.FriendListInfo;
import com.mivelin.multiplayermaster.core.user.UserManager;
import com.mivelin.multiplayermaster.floatwindow.McOnlineFloatActivity;
import com.mivelin.multiplayermaster.serverapi.netgen.bean.GameInfo;
import com.mivelin.multiplayermaster.stubs.GameCoreStandIn;
import com.mivelin.multiplayermaster.stubs.GameServerStandIn;
import com.mivelin.multiplayermaster.ui.dialog.InviteJoinDialog;

import java.util.List;

import io.rong.imkit.rongim.PrivatePushMessage;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * A signed-in player in a room invites an online friend from the overlay's players tab (its invite page); the
 * invite goes out as a chat message, and delivered to a receiving app's chat listener it shows the invite dialog
 * for that room, whose Join joins it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class, qualifiers = "w640dp-h360dp-land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FriendInviteTest {

    @Test
    public void anInvitedFriendSeesTheRoomAndJoinsIt() throws Exception {
        GameServerStandIn server = GameStart.startServer();
        try {
            GameCoreStandIn.installGame(GameStart.GAME_VERSION);
            GameInfo castle = AppStartTest.room(GameStart.ROOM, "Sky Castle");
            castle.gameVer = GameStart.GAME_VERSION;
            castle.creatorId = GameStart.CREATOR;
            server.addRoom(castle);
            MainActivity main = GameStart.signedIn();
            final long self = UserManager.getInstance().getUserId();
            FriendListInfo.UserInfo bianca = FriendsTest.user(201, "Bianca");
            bianca.setOnlineStatus("1");
            server.accounts.addUser(bianca);
            server.accounts.addFriend(self, 201);

            final ListView rooms = (ListView) main.findViewById(R.id.game_listview);
            assertTrue(Lobby.until(new Lobby.Shows(rooms, "Sky Castle")));
            Lobby.tap(rooms, "Sky Castle");
            McOnlineFloatActivity game = GameStart.openGame();
            GameCoreStandIn.enterWorld(GameStart.SELF_CLIENT, 10, 64, 10);
            GameStart.idle(1000);

            // the players tab's invite page (it loads its friends when a finger pulls the list down); Bianca is online
            View menu = GameStart.openMenu(game);
            GameStart.tap(game, GameStart.find(menu, game.getString(R.string.float_player_invite_tag)));
            frame(game, menu); // the page slides in
            final ListView friends = (ListView) menu.findViewById(R.id.mm_float_player_invite_listview);
            pullDown(game, friends);
            assertTrue(GameStart.idleUntil(new GameStart.Condition() {
                @Override
                public boolean holds() {
                    return GameStart.find(friends, "Bianca") != null;
                }
            }));
            GameStart.tap(game, ((View) GameStart.find(friends, "Bianca").getParent()).findViewById(R.id.float_player_invite_acceptBtn));
            final String invited = game.getString(R.string.float_label_invited);
            assertTrue(GameStart.idleUntil(new GameStart.Condition() {
                @Override
                public boolean holds() {
                    return GameStart.find(friends, invited) != null;
                }
            }));
            List<Message> sent = RongIMClient.getInstance().getSentMessages();
            Message invite = sent.get(sent.size() - 1);
            assertEquals("201", invite.getTargetId());

            // the player leaves the game and the room; the chat server hands the invite on (as its bytes) to the
            // friend's app, whose chat listener (this app's, playing Bianca's) shows the invite to the room
            GameCoreStandIn.setGameRunning(false);
            final int room = GameStart.ROOM;
            assertTrue(GameStart.idleUntil(new GameStart.Condition() {
                @Override
                public boolean holds() {
                    return !server.pomelo.playersIn(room).contains(self);
                }
            }));
            Message delivered = new Message(1, Conversation.ConversationType.PRIVATE, String.valueOf(self),
                    new PrivatePushMessage(((PrivatePushMessage) invite.getContent()).encode()));
            RongIMClient.getInstance().getOnReceiveMessageListener().onReceived(delivered, 0);
            assertTrue(GameStart.idleUntil(new GameStart.Condition() {
                @Override
                public boolean holds() {
                    return ShadowDialog.getLatestDialog() instanceof InviteJoinDialog && ShadowDialog.getLatestDialog().isShowing();
                }
            }));
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(text(dialog, R.id.invite_join_dialog_content1).contains("HostPlayer"));
            assertEquals("2/8", text(dialog, R.id.invite_join_dialog_capacity2));
            assertEquals("v1.2.5", text(dialog, R.id.invite_join_dialog_mode2));

            // Join joins the room
            GameStart.tap(game, dialog.findViewById(R.id.invite_join_dialog_confirm));
            assertTrue(GameStart.idleUntil(new GameStart.Condition() {
                @Override
                public boolean holds() {
                    return server.pomelo.playersIn(room).contains(self);
                }
            }));
            assertFalse(dialog.isShowing());
        } finally {
            server.stop();
        }
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Time passes and the overlay's window is drawn once, as frames would (a ViewPager moves its page while drawn). */
    static void frame(McOnlineFloatActivity game, View window) throws InterruptedException {
        GameStart.idle(1000);
        GameStart.layout(game, window);
        window.draw(new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    /** A finger on the list's top drags it down 400 px, a move each 50 px (the window laid out between moves, as in frames), and lets go. */
    static void pullDown(McOnlineFloatActivity game, View list) {
        View window = list.getRootView();
        Rect place = GameStart.layout(game, window);
        float x = list.getWidth() / 2f;
        float y = 10;
        for (View v = list; v != window; v = (View) v.getParent()) {
            x += v.getLeft() - ((View) v.getParent()).getScrollX();
            y += v.getTop() - ((View) v.getParent()).getScrollY();
        }
        long now = SystemClock.uptimeMillis();
        for (int down = 0; down <= 400; down += 50) {
            dispatch(window, place, now + down, down == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y + down);
            GameStart.layout(game, window); // a frame between moves
        }
        dispatch(window, place, now + 450, MotionEvent.ACTION_UP, x, y + 400);
    }

    private static void dispatch(View window, Rect place, long time, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(time, time, action, place.left + x, place.top + y, 0);
        event.offsetLocation(-place.left, -place.top);
        window.dispatchTouchEvent(event);
    }
}
