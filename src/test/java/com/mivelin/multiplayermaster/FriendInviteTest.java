/*
 * Plays an invite between two accounts against a local game server. The test installs the game and
 * adds one room. It signs the player in and builds a second, connected account over plain HTTP and
 * a raw pomelo socket. It makes the two accounts friends and posts a pending friend application
 * from a third user. The player joins the room and enters its world, then invites the friend from
 * the overlay's players tab and checks that the Messages page lists the application. The last chat
 * message sent must target the friend. Then the player leaves the room, that message is replayed
 * into the app's receive listener, and the shown dialog's Join must put the player back in the
 * room.
 */
package com.mivelin.multiplayermaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mivelin.multiplayermaster.core.retrofit.ServerHosts;
import com.mivelin.multiplayermaster.core.user.UserManager;
import com.mivelin.multiplayermaster.floatwindow.McOnlineFloatActivity;
import com.mivelin.multiplayermaster.serverapi.netgen.bean.GameInfo;
import com.mivelin.multiplayermaster.serverapi.protocol.RouteNames;
import com.mivelin.multiplayermaster.stubs.GameCoreStandIn;
import com.mivelin.multiplayermaster.stubs.GameServerStandIn;
import com.mivelin.multiplayermaster.ui.dialog.InviteJoinDialog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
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
 * A signed-in player in a room invites a friend, another signed-in account whose app is connected, from the overlay's
 * players tab (its invite page, loaded on its first visit; its Messages page, on its first visit, lists the
 * friend applications the server holds); the
 * invite goes out as a chat message, and delivered to a receiving app's chat listener it shows the invite dialog
 * for that room, whose Join joins it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class, qualifiers = "w640dp-h360dp-land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FriendInviteTest {

    @Test
    public void anInvitedFriendSeesTheRoomAndJoinsIt() throws Exception {
        // The finally block stops the server whatever fails, which also closes what the app and
        // the friend's socket were talking to.
        GameServerStandIn server = GameStart.startServer();
        try {
            GameCoreStandIn.installGame(GameStart.GAME_VERSION);
            GameInfo castle = AppStartTest.room(GameStart.ROOM, "Sky Castle");
            // The room's version must match the installed game, and its creator id is the one
            // rooms and the dialog show.
            castle.gameVer = GameStart.GAME_VERSION;
            castle.creatorId = GameStart.CREATOR;
            server.addRoom(castle);
            MainActivity main = GameStart.signedIn();
            // The player's own id is read after sign-in; it links the friendship, becomes the
            // replayed invite's sender and is what the server's room membership is checked for.
            final long self = UserManager.getInstance().getUserId();
            // The friend's account exists only once biancasPhone has signed it in; its socket
            // stays open, so the server counts it online and its row can be invited.
            long bianca = biancasPhone(server);
            server.accounts.addFriend(self, bianca);
            // Carla has asked to be the player's friend; no request has come in to the app since
            server.accounts.addUser(FriendsTest.user(203, "Carla"));
            // The application goes straight to the server with an empty session key, so no notice
            // of it reaches the app; json reads the reply, which is what makes the connection
            // actually send the request before the app looks.
            json(post(System.getProperty(ServerHosts.OVERRIDE_PROPERTY) + "/friend_application", "userId=203&friendId=" + self, ""));

            final ListView rooms = (ListView) main.findViewById(R.id.game_listview);
            // The lobby must show the room's row before it can be tapped.
            assertTrue(Lobby.until(new Lobby.Shows(rooms, "Sky Castle")));
            Lobby.tap(rooms, "Sky Castle");
            McOnlineFloatActivity game = GameStart.openGame();
            // The game reports the player's own client entering the world at 10, 64, 10; the idle
            // lets the overlay react before the menu is opened.
            GameCoreStandIn.enterWorld(GameStart.SELF_CLIENT, 10, 64, 10);
            GameStart.idle(1000);

            // the players tab's invite page loads the friends on its first visit; Bianca is online
            View menu = GameStart.openMenu(game);
            GameStart.tap(game, GameStart.find(menu, game.getString(R.string.float_player_invite_tag)));
            // The tab's page only moves while it is drawn, so frame idles and draws the menu
            // window once before its list is searched.
            frame(game, menu); // the page slides in
            final ListView friends = (ListView) menu.findViewById(R.id.mm_float_player_invite_listview);
            assertTrue(GameStart.idleUntil(new GameStart.Condition() {
                @Override
                public boolean holds() {
                    return GameStart.find(friends, "Bianca") != null;
                }
            }));
            // find only answers shown views, so a null here means the empty-list tip is not
            // visible.
            assertNull(GameStart.find(menu, game.getString(R.string.friends_no_friend))); // no "no friend" tip beside her
            // The invite button sits in the same row as the name label, so it is reached through
            // the label's parent.
            GameStart.tap(game, ((View) GameStart.find(friends, "Bianca").getParent()).findViewById(R.id.float_player_invite_acceptBtn));
            final String invited = game.getString(R.string.float_label_invited);
            // The row switches to the invited label only after the app's asynchronous send, so the
            // looper runs until that label shows.
            assertTrue(GameStart.idleUntil(new GameStart.Condition() {
                @Override
                public boolean holds() {
                    return GameStart.find(friends, invited) != null;
                }
            }));
            // a finger on the Messages page's title: its first visit lists the applications the server holds
            GameStart.tap(game, GameStart.find(menu, game.getString(R.string.float_player_message_tag)));
            // As with the invite page, the Messages page needs a drawn frame before its first
            // visit loads the applications.
            frame(game, menu);
            assertTrue(GameStart.idleUntil(new GameStart.Condition() {
                @Override
                public boolean holds() {
                    return GameStart.find(menu, "Carla") != null;
                }
            }));
            // The chat client keeps what it sent; the invite is the latest message, and its target
            // must be the friend's id.
            List<Message> sent = RongIMClient.getInstance().getSentMessages();
            Message invite = sent.get(sent.size() - 1);
            assertEquals(String.valueOf(bianca), invite.getTargetId());

            // the player leaves the game and the room; the chat server hands the invite on (as its bytes) to the
            // friend's app, whose chat listener (this app's, playing Bianca's) shows the invite to the room
            GameCoreStandIn.setGameRunning(false);
            // Copied into a final local so that the anonymous conditions below can read it.
            final int room = GameStart.ROOM;
            assertTrue(GameStart.idleUntil(new GameStart.Condition() {
                @Override
                public boolean holds() {
                    return !server.pomelo.playersIn(room).contains(self);
                }
            }));
            // The delivered message is rebuilt from the sent content's encoded bytes, as a private
            // conversation sent by the player's own id, so the receiving side must decode it as it
            // would bytes from the chat server.
            Message delivered = new Message(1, Conversation.ConversationType.PRIVATE, String.valueOf(self),
                    new PrivatePushMessage(((PrivatePushMessage) invite.getContent()).encode()));
            // Handing it to the listener that the app registered plays its arrival on the
            // receiving app.
            RongIMClient.getInstance().getOnReceiveMessageListener().onReceived(delivered, 0);
            assertTrue(GameStart.idleUntil(new GameStart.Condition() {
                @Override
                public boolean holds() {
                    // Both checks are needed: the latest dialog must be the invite dialog and it
                    // must still be showing.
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
                    // Join has worked once the server lists the player in the room again; the
                    // dialog must then be closed.
                    return server.pomelo.playersIn(room).contains(self);
                }
            }));
            assertFalse(dialog.isShowing());
        } finally {
            server.stop();
        }
    }

    /**
     * Reads the text of a dialog's view by id; a missing id throws a NullPointerException and a
     * view that is not a TextView throws a ClassCastException.
     */
    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Time passes and the overlay's window is drawn once, as frames would (a ViewPager moves its page while drawn). */
    static void frame(McOnlineFloatActivity game, View window) throws InterruptedException {
        // The second of idle lets a sliding page finish; the window is then laid out at its own
        // size and drawn into an offscreen bitmap of that size, so it must have a non-zero size,
        // since createBitmap refuses zero.
        GameStart.idle(1000);
        GameStart.layout(game, window);
        window.draw(new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    /** Bianca's app's connection to the game server's pomelo side. */
    static Socket biancasConnection;

    /**
     * Bianca's phone: her app signs her in with Facebook (a new account), names her, signs in to the game server and
     * enters its pomelo connector over a connection that stays open (held here); answers her account's id.
     */
    static long biancasPhone(GameServerStandIn server) throws Exception {
        // The system property is the server override's base URL, shared with the app so both reach
        // the same local server.
        String base = System.getProperty(ServerHosts.OVERRIDE_PROPERTY);
        // Signing in with a token the server has not seen creates a new account.
        HttpURLConnection login = post(base + "/login/facebook", "accessToken=token-bianca", "");
        // The session key is the cookie's value: splitting "mcboxkey=abc; Path=/" on '=' and ';'
        // gives mcboxkey, abc, Path and /, and index 1 is abc.
        String key = login.getHeaderField("Set-Cookie").split("[=;]")[1];
        // The new account's id is read from the login reply's result.userSimple.userId.
        long id = json(login).getAsJsonObject("result").getAsJsonObject("userSimple").get("userId").getAsLong();
        // The reply is read only so that the request is sent and completed before the next one.
        json(post(base + "/user/nickname", "userId=" + id + "&nickName=Bianca", key));
        // The online login answers the token that the pomelo connector accepts on entry.
        String token = json(post(base + "/login/online", "userId=" + id, key)).get("token").getAsString();
        // The socket is kept in the static field, so the connection, and with it the account's
        // online state, outlive this call and the test.
        biancasConnection = new Socket("127.0.0.1", server.pomelo.getPort());
        // One newline-ended line: request id 1, the entry route and a JSON body holding the token.
        biancasConnection.getOutputStream().write(("1 " + RouteNames.entry + " {\"token\":\"" + token + "\"}\n").getBytes(StandardCharsets.UTF_8));
        // Blocks for one reply line, so the account has entered before its id is returned.
        new BufferedReader(new InputStreamReader(biancasConnection.getInputStream(), StandardCharsets.UTF_8)).readLine(); // entered
        return id;
    }

    /**
     * The cookie is always set, even with an empty key; the request is only sent once its reply or
     * headers are read, so every caller reads one of them.
     */
    private static HttpURLConnection post(String url, String form, String key) throws IOException {
        HttpURLConnection request = (HttpURLConnection) new URL(url).openConnection();
        request.setDoOutput(true);
        request.setRequestProperty("Cookie", "mcboxkey=" + key);
        request.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        return request;
    }

    private static JsonObject json(HttpURLConnection request) throws IOException {
        // The whole reply body is read and parsed as one JSON object; a reply that is not an
        // object throws IllegalStateException.
        return JsonParser.parseString(new String(request.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
    }
}
