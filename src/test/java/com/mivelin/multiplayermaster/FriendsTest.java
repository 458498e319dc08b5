package com.mivelin.multiplayermaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.mivelin.multiplayermaster.core.analytics.GameServerManager;
import com.mivelin.multiplayermaster.core.retrofit.model.FriendListInfo;
import com.mivelin.multiplayermaster.core.user.FriendManager;
import com.mivelin.multiplayermaster.core.user.UserManager;
import com.mivelin.multiplayermaster.serverapi.netgen.bean.FriendInfo;
import com.mivelin.multiplayermaster.serverapi.netgen.bean.GameInfo;
import com.mivelin.multiplayermaster.stubs.GameServerStandIn;
import com.mivelin.multiplayermaster.ui.dialog.NormalDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.rong.imkit.rongim.PrivatePushMessage;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A signed-in player's friends: the list from the side menu, then a search and friend applications. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FriendsTest {

    @Test
    public void friendsAreListedFoundAndAsked() throws Exception {
        GameServerStandIn server = AppStart.startServer();
        try {
            MainActivity main = SignInSteps.signIn(AppStart.launch(), "token-friends", "AlexanderM").main;
            long me = UserManager.getInstance().getUserId();
            long bianca = FriendInviteTest.biancasPhone(server); // her app is connected
            // Carla is a known user but never a friend, so only the search can find her.
            server.accounts.addUser(user(202, "Bruno"));
            server.accounts.addUser(user(203, "Carla"));
            // Only Bianca and Bruno become friends, so the list is expected to settle at two rows.
            server.accounts.addFriend(me, bianca);
            server.accounts.addFriend(me, 202);

            Activity friends = AppStart.open(openMenuEntry(main, "Friends"), "friends");
            final ListView friendList = (ListView) friends.findViewById(R.id.mm_friends_listview);
            assertTrue(AppStart.idleUntil(new AppStart.Condition() {
                @Override
                public boolean holds() {
                    return AppStartTest.rooms(friendList).getCount() == 2;
                }
            }));
            // Adapter item 1 is expected to be Bruno, so Bianca, whose app is connected, comes
            // first.
            assertEquals("Bruno", ((FriendInfo) AppStartTest.rooms(friendList).getItem(1)).nickName);
            AppStart.layout(friends);
            // Bianca's connected app gives the free state; Bruno, who has no app connection, is
            // offline.
            assertEquals(friends.getString(R.string.mm_friends_myfriend_list_free), status(friendList, "Bianca"));
            assertEquals(friends.getString(R.string.mm_friends_myfriend_list_offline), status(friendList, "Bruno"));
            // Bianca joins a room; the pulled list shows her in a game
            GameInfo sky = Lobby.room(7, "Sky Castle");
            // The creator id is what her row shows as the room's name, checked below as "301".
            sky.creatorId = 301;
            server.addRoom(sky);
            server.pomelo.addPlayer(7, (int) bianca, "Bianca");
            Lobby.pull(friends, friendList);
            final String gaming = friends.getString(R.string.mm_friends_myfriend_list_gaming);
            // The layout is redone on every poll because status() reads the shown label, which
            // changes only when the rows are bound and laid out again.
            assertTrue(AppStart.idleUntil(new AppStart.Condition() {
                @Override
                public boolean holds() {
                    AppStart.layout(friends);
                    return gaming.equals(status(friendList, "Bianca"));
                }
            }));
            // her row names her room (its creator's id); on the Friends tab, a finger on Join joins it
            View row = (View) GameStart.find(friendList, "Bianca").getParent().getParent();
            // Her row is the grandparent of the name text, one level above the parent that
            // status() uses.
            assertEquals("301", ((TextView) row.findViewById(R.id.mm_redblue_friend_gaming_room)).getText().toString());
            // The game is installed before the join so that starting the game does not stop at a
            // missing game.
            Lobby.installGame();
            ShopListsTest.tap(((ViewGroup) ((ViewGroup) friends.findViewById(R.id.mm_friends_content_tabs)).getChildAt(0)).getChildAt(1));
            AppStart.frame(friends); // the friends tab's page slides in
            ShopListsTest.tap(row.findViewById(R.id.mm_friend_join_btn));
            assertTrue(AppStart.idleUntil(new AppStart.Condition() {
                @Override
                public boolean holds() {
                    return server.pomelo.playersIn(7).contains(me);
                }
            }));
            // The started activity's game_info extra must name room 7.
            assertEquals(7, ((GameInfo) AppStart.waitForNextActivity(friends).getParcelableExtra("game_info")).gameId); // the game starts

            AppStart.layout(friends);
            ShopListsTest.tap(friends.findViewById(R.id.mm_friends_title_add_friends));
            Activity add = AppStart.open(AppStart.waitForNextActivity(friends), "add-friend");
            // The key "b" is expected to give two results, and the first of them gets the message.
            sendMessageToFirst(add, search(add, "b", 2));
            assertTrue(AppStart.idleUntil(new AppStart.Condition() {
                @Override
                public boolean holds() {
                    return add.getString(R.string.friends_add_friend_tips_201).equals(ShadowToast.getTextOfLatestToast());
                }
            }));

            // a new search: the next frame, before its answer, shows none of the earlier rows
            ((EditText) add.findViewById(R.id.mm_friends_add_friend_search_edit)).setText("carla");
            AppStart.layout(add);
            add.findViewById(R.id.mm_friends_add_friend_search_button).performClick(); // its answer not yet in
            // AppStart.layout returns the view tree that GameStart.find searches; no shown text
            // may still read "Bruno".
            assertEquals(null, GameStart.find(AppStart.layout(add), "Bruno"));
            final ListView carla = (ListView) add.findViewById(R.id.mm_friend_addfriend_search_list);
            assertTrue(AppStart.idleUntil(new AppStart.Condition() {
                @Override
                public boolean holds() {
                    return AppStartTest.rooms(carla).getCount() == 1;
                }
            }));
            // Carla's row is the only result, and sending to her is expected to bring up a
            // NormalDialog.
            sendMessageToFirst(add, carla);
            assertTrue(AppStart.idleUntil(new AppStart.Condition() {
                @Override
                public boolean holds() {
                    return ShadowDialog.getLatestDialog() instanceof NormalDialog;
                }
            }));
            // The server holds exactly one application from this player, addressed to Carla's id,
            // 203.
            assertEquals(Collections.singletonList(203L), server.accounts.applicationsFrom(me));
            // the sign-in connected the chat, so the friend request's notice reached Carla there
            List<Message> sent = RongIMClient.getInstance().getSentMessages();
            assertEquals(1, sent.size());
            assertEquals("203", sent.get(0).getTargetId());
            assertTrue(((PrivatePushMessage) sent.get(0).getContent()).getContent().contains("mulitplayer_request_friend"));
        } finally {
            server.stop();
        }
    }

    /** Two refreshes before the first answer (a second tap on a room's join) list each friend once. */
    @Test
    public void friendsRefreshedTwiceAreListedOnce() throws Exception {
        GameServerStandIn server = AppStart.startServer();
        try {
            SignInSteps.signIn(AppStart.launch(), "token-twice", "AlexanderM");
            server.accounts.addUser(user(202, "Bruno"));
            server.accounts.addFriend(UserManager.getInstance().getUserId(), 202);
            // Both requests are made before either answer arrives, so the two answers overlap.
            FriendManager.getInstance().refreshFriends();
            FriendManager.getInstance().refreshFriends();
            assertTrue(AppStart.idleUntil(new AppStart.Condition() {
                @Override
                public boolean holds() {
                    // The wait ends at the first answer; the idle below lets the second one land
                    // before the count is checked.
                    return !GameServerManager.getInstance().getFriendBoxIds().isEmpty();
                }
            }));
            GameStart.idle(5000); // the second answer comes in too
            // After both answers, Bruno's id appears once and not twice.
            assertEquals(Collections.singletonList("202"), GameServerManager.getInstance().getFriendBoxIds());
        } finally {
            server.stop();
        }
    }

    /** Searches on the add-friend screen and waits for the given number of results. */
    static ListView search(Activity add, String key, final int found) throws InterruptedException {
        ((EditText) add.findViewById(R.id.mm_friends_add_friend_search_edit)).setText(key);
        // The screen is laid out after the text changes and before the tap.
        AppStart.layout(add);
        ShopListsTest.tap(add.findViewById(R.id.mm_friends_add_friend_search_button));
        final ListView results = (ListView) add.findViewById(R.id.mm_friend_addfriend_search_list);
        assertTrue(AppStart.idleUntil(new AppStart.Condition() {
            @Override
            public boolean holds() {
                // The count must equal the expected number exactly before the wait runs out.
                return AppStartTest.rooms(results).getCount() == found;
            }
        }));
        return results;
    }

    /** Taps the list's first shown row (below its pull header), then "send message" in the dialog that it shows. */
    static void sendMessageToFirst(Activity screen, ListView list) throws Exception {
        AppStart.layout(screen);
        // Adapter position 1 is the first result because position 0 is the pull header;
        // subtracting the first visible position turns it into a child index, so with nothing
        // scrolled this is child 1.
        ShopListsTest.tap(list.getChildAt(1 - list.getFirstVisiblePosition()));
        GameStart.idle(500); // a list reports its row's click once the row has shown pressed
        GameStart.tap(screen, ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.mm_friend_myfriend_list_dialog_sendmessage_rl));
    }

    /** Taps the side menu's entry with this title (the menu open) and answers the screen it starts. */
    static Intent openMenuEntry(MainActivity main, String title) throws Exception {
        ListView entries = (ListView) main.findViewById(R.id.item_list_view);
        // setSelection scrolls entry i into view so that it has a laid-out child; that child's
        // index is i minus the first visible position.
        for (int i = 0; i < entries.getCount(); i++) {
            entries.setSelection(i);
            AppStart.layout(main);
            View row = entries.getChildAt(i - entries.getFirstVisiblePosition());
            ArrayList<View> titles = new ArrayList<View>();
            // Collects the row's views whose text contains the title, ignoring case, so a title
            // that is part of a longer entry also matches.
            row.findViewsWithText(titles, title, View.FIND_VIEWS_WITH_TEXT);
            if (!titles.isEmpty()) {
                AppStart.tap(row);
                AppStart.endRipple(row);
                // Returns the intent that the tapped entry started, for the caller to open.
                return AppStart.waitForNextActivity(main);
            }
        }
        // No entry in the whole menu carried the title.
        throw new AssertionError("no menu entry " + title);
    }

    /** The online state that the friend's row shows beside his name. */
    static String status(ListView friendList, String name) {
        // The name label's parent is the row part that also holds the online label.
        View row = (View) GameStart.find(friendList, name).getParent();
        return ((TextView) row.findViewById(R.id.mm_friend_myfriend_list_online)).getText().toString();
    }

    /**
     * Builds a user with only an id and a nickname.
     */
    static FriendListInfo.UserInfo user(long userId, String nickName) {
        FriendListInfo.UserInfo user = new FriendListInfo.UserInfo();
        user.setUserId(userId);
        user.setOnlineNickName(nickName);
        return user;
    }
}
