package com.mivelin.multiplayermaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.mivelin.multiplayermaster.core.im.EmotionMessage;
import com.mivelin.multiplayermaster.core.retrofit.model.FriendListInfo;
import com.mivelin.multiplayermaster.core.user.UserManager;
import com.mivelin.multiplayermaster.stubs.GameServerStandIn;
import com.mivelin.multiplayermaster.ui.slideMenu.friend.MyPrivateChatActivity;

import java.util.List;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * A friend's "send message" starts Rong IM's private chat, which opens the app's chat screen with that friend; a
 * message written there goes to the friend, and the input bar holds the app's stickers button.
 */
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
            AppStart.layout(friends);
            ShopListsTest.tap(((ViewGroup) ((ViewGroup) friends.findViewById(R.id.mm_friends_content_tabs)).getChildAt(0)).getChildAt(1));
            AppStart.frame(friends); // the friends tab's page slides in
            FriendsTest.sendMessageToFirst(friends, friendList);

            Intent chat = AppStart.waitForNextActivity(friends);
            assertEquals("rong", chat.getData().getScheme());
            ActivityInfo taker = main.getPackageManager().resolveActivity(chat, 0).activityInfo;
            assertEquals(MyPrivateChatActivity.class.getName(), taker.name);
            chat.setClassName(taker.packageName, taker.name);
            Activity screen = AppStart.open(chat, "chat");
            assertEquals("Bianca", ((TextView) screen.findViewById(R.id.title_textview)).getText().toString());

            // the device tells of its network, as it does when it comes up: the app connects to the chat
            screen.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            AppStart.idleUntil(new ChatConnected());
            View root = AppStart.layout(screen);
            ((EditText) find(root, EditText.class, null)).setText("See you at the castle");
            tap(find(root, Button.class, "Send"));
            List<Message> sent = RongIMClient.getInstance().getSentMessages();
            assertEquals(1, sent.size());
            assertEquals("201", sent.get(0).getTargetId());
            assertEquals("See you at the castle", ((TextMessage) sent.get(0).getContent()).getContent());

            assertTrue("the app's sticker plugin has its button", find(root, Button.class, screen.getString(R.string.mm_romgim_stickers)).isShown());

            // the button opens the sticker panel: its first sticker shows whole, and a finger on it sends it
            tap(find(root, Button.class, screen.getString(R.string.mm_romgim_stickers)));
            AppStart.frame(screen);
            View sticker = ((GridView) find(root, GridView.class, null)).getChildAt(0).findViewById(R.id.emotion_icon_iv);
            assertTrue("its cell holds it whole", ((View) sticker.getParent()).getHeight() >= sticker.getHeight());
            tap(sticker);
            assertEquals("0", ((EmotionMessage) RongIMClient.getInstance().getSentMessages().get(1).getContent()).getContent());
        } finally {
            server.stop();
        }
    }

    /** The first shown view of that type (with that text, for a text view) in the tree, or null. */
    static View find(View view, Class<? extends View> type, String text) {
        if (type.isInstance(view) && (text == null || text.equals(((TextView) view).getText().toString()))) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), type, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static void tap(View view) {
        AppStart.tap(view);
        ShadowLooper.idleMainLooper();
    }

    static class ChatConnected implements AppStart.Condition {
        @Override
        public boolean holds() {
            return RongIMClient.getInstance().getCurrentConnectionStatus() == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED;
        }
    }
}
