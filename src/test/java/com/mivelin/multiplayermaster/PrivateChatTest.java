/*
 * Follows a private chat from the friends list through Rong IM's chat screen and back to the
 * Messages tab. Bianca is added on the server as user 201 and made a friend of the signed-in user.
 * Her send-message action yields a rong-scheme intent that resolves to MyPrivateChatActivity,
 * which the test then opens. RongIMClient's sent-message list records what left the app: a text, a
 * picture, a sticker, a picture and a sticker, read by index in that order. find walks a view tree
 * for widgets that have no id here, and tap idles the main looper so posted work finishes before
 * each check.
 */
package com.mivelin.multiplayermaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mivelin.multiplayermaster.core.im.EmotionMessage;
import com.mivelin.multiplayermaster.core.retrofit.model.FriendListInfo;
import com.mivelin.multiplayermaster.core.user.UserManager;
import com.mivelin.multiplayermaster.stubs.GameServerStandIn;
import com.mivelin.multiplayermaster.ui.slideMenu.friend.MyPrivateChatActivity;
import com.mivelin.multiplayermaster.utils.im.EmotionUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imkit.widget.InputView;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/**
 * A friend's "send message" starts Rong IM's private chat, which opens the app's chat screen with that friend; a
 * message written there goes to the friend, and the input bar holds the app's stickers button. The text, the friend's
 * answer, a picture picked with the image plugin (its row opened first with the "+") and a sticker show in the
 * conversation; the "+" brings the plugins back after the stickers, for a picture and a sticker more; and the friends
 * screen's Messages tab lists it with the friend's name; a tap there opens it again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PrivateChatTest {

    @Test
    public void sendMessageOpensThePrivateChat() throws Exception {
        GameServerStandIn server = AppStart.startServer();
        try {
            MainActivity main = SignInSteps.signIn(AppStart.launch(), "token-chat", "AlexanderM").main;
            FriendListInfo.UserInfo bianca = FriendsTest.user(201, "Bianca");
            // An empty avatar URL is the friend's no-avatar case.
            bianca.setAvatarUrl(""); // no avatar chosen
            server.accounts.addUser(bianca);
            // Friendship runs between the signed-in user's id and 201, the id the chat's target
            // must carry.
            server.accounts.addFriend(UserManager.getInstance().getUserId(), 201);

            Activity friends = AppStart.open(FriendsTest.openMenuEntry(main, "Friends"), "chat-friends");
            final ListView friendList = (ListView) friends.findViewById(R.id.mm_friends_listview);
            assertTrue(AppStart.idleUntil(new AppStart.Condition() {
                @Override
                public boolean holds() {
                    // The screen loads its friends from the server, so the test waits for exactly
                    // one.
                    return AppStartTest.rooms(friendList).getCount() == 1;
                }
            }));
            AppStart.layout(friends);
            // The second tab inside the tab strip's first child is the friends tab.
            ShopListsTest.tap(((ViewGroup) ((ViewGroup) friends.findViewById(R.id.mm_friends_content_tabs)).getChildAt(0)).getChildAt(1));
            AppStart.frame(friends); // the friends tab's page slides in
            FriendsTest.sendMessageToFirst(friends, friendList);

            // The send-message action is not started directly. The intent is resolved through the
            // package manager, and its rong scheme must reach MyPrivateChatActivity.
            Intent chat = AppStart.waitForNextActivity(friends);
            assertEquals("rong", chat.getData().getScheme());
            ActivityInfo taker = main.getPackageManager().resolveActivity(chat, 0).activityInfo;
            assertEquals(MyPrivateChatActivity.class.getName(), taker.name);
            // setClassName makes the intent explicit, so open starts the activity the resolution
            // chose.
            chat.setClassName(taker.packageName, taker.name);
            Activity screen = AppStart.open(chat, "chat");
            assertEquals("Bianca", ((TextView) screen.findViewById(R.id.title_textview)).getText().toString());

            // the device tells of its network, as it does when it comes up: the app connects to the chat
            screen.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            // The wait's result is not asserted, but sending below needs the connection it waits
            // for.
            AppStart.idleUntil(new ChatConnected());
            View root = AppStart.layout(screen);
            ((EditText) find(root, EditText.class, null)).setText("See you at the castle");
            // Send passes the text from the first EditText in the tree to the target friend.
            tap(find(root, Button.class, "Send"));
            List<Message> sent = RongIMClient.getInstance().getSentMessages();
            assertEquals(1, sent.size());
            // The target id is Bianca's user id as text.
            assertEquals("201", sent.get(0).getTargetId());
            assertEquals("See you at the castle", ((TextMessage) sent.get(0).getContent()).getContent());
            AppStart.layout(screen);
            assertTrue("the text shows in the conversation", find(root, TextView.class, "See you at the castle").isShown());

            // Bianca answers (the test plays the IM server, which delivers it): the answer shows below
            RongIMClient.getInstance().getOnReceiveMessageListener().onReceived(
                    new Message(100, Conversation.ConversationType.PRIVATE, "201", TextMessage.obtain("On my way")), 0);
            // onReceived is called directly and its display is posted, so the looper is idled
            // before checking.
            ShadowLooper.idleMainLooper();
            AppStart.layout(screen);
            assertTrue("the answer shows", find(root, TextView.class, "On my way").isShown());

            // the plugin row starts closed; a finger on the "+" opens it, and its image plugin opens the system's picture picker;
            // the picture picked (the test plays the picker) is sent and shows
            View plus = ((ViewGroup) ((ViewGroup) find(root, InputView.class, null)).getChildAt(0)).getChildAt(0);
            // The "+" is the first child of the first child of the InputView, found by position
            // because it has no id here.
            assertFalse("the plugin row starts closed", find(root, Button.class, "image").isShown());
            tap(plus);
            AppStart.layout(screen);
            assertTrue("the plugin row shows", find(root, Button.class, "image").isShown());
            tap(find(root, Button.class, "image"));
            // The image plugin starts the system picker for a result, asking for any image type.
            ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
            assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
            assertEquals("image/*", pick.intent.getType());
            // A 64 by 48 picture file is made whose uri the test returns as the picker's answer.
            Uri picture = picture(screen, 64, 48);
            shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picture));
            ShadowLooper.idleMainLooper();
            // Index 1 is the second message sent; its thumbnail uri must be the picked picture.
            assertEquals(picture, ((ImageMessage) RongIMClient.getInstance().getSentMessages().get(1).getContent()).getThumUri());
            AppStart.layout(screen);
            ListView messages = (ListView) find(root, ListView.class, null);
            // The newest row is the last child of the message list, and its drawable keeps the
            // picture's 64 by 48 size.
            ImageView shown = (ImageView) messages.getChildAt(messages.getChildCount() - 1);
            assertTrue("the picture shows", shown.isShown());
            assertEquals(64, shown.getDrawable().getIntrinsicWidth());
            assertEquals(48, shown.getDrawable().getIntrinsicHeight());

            assertTrue("the app's sticker plugin has its button", find(root, Button.class, screen.getString(R.string.mm_romgim_stickers)).isShown());

            // the button opens the sticker panel: its first sticker shows whole, and a finger on it sends it
            tap(find(root, Button.class, screen.getString(R.string.mm_romgim_stickers)));
            AppStart.frame(screen);
            // The first cell of the sticker grid is sticker 0.
            View sticker = ((GridView) find(root, GridView.class, null)).getChildAt(0).findViewById(R.id.emotion_icon_iv);
            // The cell must be at least as tall as the sticker, so the sticker is not cut off.
            assertTrue("its cell holds it whole", ((View) sticker.getParent()).getHeight() >= sticker.getHeight());
            tap(sticker);
            // Index 2 is the sticker; its content is the sticker's number as text.
            assertEquals("0", ((EmotionMessage) RongIMClient.getInstance().getSentMessages().get(2).getContent()).getContent());
            AppStart.layout(screen);
            ImageView stickerShown = (ImageView) screen.findViewById(R.id.emotion_im_tv);
            assertTrue("the sticker shows in the conversation", stickerShown.isShown());
            // The shown drawable must come from the resource EmotionUtil gives for sticker 0.
            assertEquals(EmotionUtil.getEmotionRes(0), shadowOf(stickerShown.getDrawable()).getCreatedFromResId());

            // the "+" (a close sign while the stickers show) closes them and brings the plugin row back: a picture is sent,
            // then a sticker again
            tap(plus);
            AppStart.layout(screen);
            tap(find(root, Button.class, "image"));
            // The same picture uri is answered again, so index 3 matches it.
            shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(picture));
            ShadowLooper.idleMainLooper();
            assertEquals(picture, ((ImageMessage) RongIMClient.getInstance().getSentMessages().get(3).getContent()).getThumUri());
            tap(find(root, Button.class, screen.getString(R.string.mm_romgim_stickers)));
            AppStart.frame(screen);
            tap(((GridView) find(root, GridView.class, null)).getChildAt(0).findViewById(R.id.emotion_icon_iv));
            // Five messages in all: text, picture, sticker, picture, sticker.
            assertEquals(5, RongIMClient.getInstance().getSentMessages().size());

            // back on the friends screen, the Messages tab lists the conversation: Bianca, and the sticker as its last message
            tap(screen.findViewById(R.id.back_btn));
            AppStart.frame(friends);
            View list = null;
            // The loop keeps the last ConversationListFragment's view; list stays null if no such
            // fragment exists.
            for (Fragment page : ((FragmentActivity) friends).getSupportFragmentManager().getFragments()) {
                list = page instanceof ConversationListFragment ? page.getView() : list;
            }
            final View conversations = list;
            assertTrue(AppStart.idleUntil(new AppStart.Condition() {
                @Override
                public boolean holds() {
                    // The conversation list fills in after return, so the test waits until
                    // Bianca's name appears.
                    return find(conversations, TextView.class, "Bianca") != null;
                }
            }));
            AppStart.frame(friends);
            View name = find(conversations, TextView.class, "Bianca");
            // getGlobalVisibleRect returns true only when part of the name is on screen, which
            // isShown alone does not show.
            assertTrue("the Messages tab shows it", name.getGlobalVisibleRect(new Rect()));
            // The last message preview is "/" followed by sticker 0's name.
            assertTrue(find(conversations, TextView.class, "/" + EmotionUtil.getEmotionName(0)).isShown());

            // a tap on it opens the conversation again, with what was written
            ShopListsTest.tap(name);
            GameStart.idle(500); // a list reports its row's click once the row has shown pressed
            Intent again = AppStart.waitForNextActivity(friends);
            // The reopened intent carries Bianca's id as its targetId query parameter.
            assertEquals("201", again.getData().getQueryParameter("targetId"));
            again.setClassName(taker.packageName, taker.name);
            Activity reopened = AppStart.open(again, "chat-again");
            assertEquals("Bianca", ((TextView) reopened.findViewById(R.id.title_textview)).getText().toString());
            // The earlier text must show again, loaded from the kept conversation.
            assertTrue(find(AppStart.layout(reopened), TextView.class, "See you at the castle").isShown());
        } finally {
            server.stop();
        }
    }

    /** The first shown view of that type (with that text, for a text view) in the tree, or null. */
    static View find(View view, Class<? extends View> type, String text) {
        // The node itself is checked before its children, giving a depth-first pre-order search.
        // The TextView cast runs only when text is given, so type must then be a TextView kind, as
        // Button and TextView are.
        if (type.isInstance(view) && (text == null || text.equals(((TextView) view).getText().toString()))) {
            return view;
        }
        // The loop runs only for a ViewGroup; any other view falls through to null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), type, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A picture of that size, saved as a file; its uri is what a picker answers. */
    static Uri picture(Activity screen, int width, int height) throws Exception {
        // The bitmap is filled red and saved as a PNG, for which the quality argument 100 has no
        // effect.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        // Both picker answers reuse this same file and uri.
        File file = new File(screen.getExternalFilesDir(null), "castle.png");
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return Uri.fromFile(file);
    }

    static void tap(View view) {
        AppStart.tap(view);
        // Idling after the tap runs what the tap posted before the caller checks the screen.
        ShadowLooper.idleMainLooper();
    }

    static class ChatConnected implements AppStart.Condition {
        @Override
        public boolean holds() {
            // Holds once Rong IM's client reports CONNECTED; any other status keeps the wait
            // going.
            return RongIMClient.getInstance().getCurrentConnectionStatus() == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED;
        }
    }
}
