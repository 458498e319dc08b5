package com.mivelin.multiplayermaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.widget.ListView;
import android.widget.TextView;

import com.mivelin.multiplayermaster.core.retrofit.model.FriendListInfo;
import com.mivelin.multiplayermaster.core.user.UserManager;
import com.mivelin.multiplayermaster.stubs.GameServerStandIn;
import com.mivelin.multiplayermaster.ui.slideMenu.friend.MyPrivateChatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** A friend's "send message" starts Rong IM's private chat, which opens the app's chat screen with that friend. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class PrivateChatTest {

    @Test
    public void sendMessageOpensThePrivateChat() throws Exception {
        GameServerStandIn server = AppStart.startServer();
        try {
            MainActivity main = SignInSteps.signIn(AppStart.launch(), "token-chat", "AlexanderM").main;
            FriendListInfo.UserInfo bianca = FriendsTest.user(201, "Bianca");
            bianca.setAvatarUrl(""); // no avatar chosen
            server.accounts.addUser(bianca);
            server.accounts.addFriend(UserManager.getInstance().getUserId(), 201);

            Activity friends = AppStart.open(FriendsTest.openMenuEntry(main, "Friends"), "chat-friends");
            final ListView friendList = (ListView) friends.findViewById(R.id.mm_friends_listview);
            assertTrue(AppStart.idleUntil(new AppStart.Condition() {
                @Override
                public boolean holds() {
                    return AppStartTest.rooms(friendList).getCount() == 1;
                }
            }));
            friendList.performItemClick(null, 1, 0);
            ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.mm_friend_myfriend_list_dialog_sendmessage_rl).performClick();

            Intent chat = AppStart.waitForNextActivity(friends);
            assertEquals("rong", chat.getData().getScheme());
            ActivityInfo taker = main.getPackageManager().resolveActivity(chat, 0).activityInfo;
            assertEquals(MyPrivateChatActivity.class.getName(), taker.name);
            chat.setClassName(taker.packageName, taker.name);
            Activity screen = AppStart.open(chat, "chat");
            assertEquals("Bianca", ((TextView) screen.findViewById(R.id.title_textview)).getText().toString());
        } finally {
            server.stop();
        }
    }
}
