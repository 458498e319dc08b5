/*
 * Hosts a one-to-one chat built on the RongIM conversation fragment, with a custom emotion panel
 * shown over the input area. Construction resets the private-chat input plugins. onCreate then
 * binds the views and reads the intent's URI to set the title, the friend cache and the fragment
 * URI. The expanded state lives in inputPanelShown and extendPanel. The back key, EventBus
 * MutableInt events and ChatTouchListener all read or change that state through setInputExpanded.
 * Each finish posts a ChatClosedEvent.
 */
package com.mivelin.multiplayermaster.ui.slideMenu.friend;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivelin.multiplayermaster.R;
import com.mivelin.multiplayermaster.core.analytics.EventBusUtils;
import com.mivelin.multiplayermaster.core.listener.ValueBoxes.MutableInt;
import com.mivelin.multiplayermaster.core.im.InputViewHelper;
import com.mivelin.multiplayermaster.serverapi.netgen.bean.FriendInfo;
import com.mivelin.multiplayermaster.serverapi.netgen.rsp.GetUserDetailRsp;
import com.mivelin.multiplayermaster.ui.BaseActivity;
import com.mivelin.multiplayermaster.utils.im.EmotionPluginProvider;
import com.mivelin.multiplayermaster.utils.im.IMUtils;
import com.mivelin.multiplayermaster.view.EmotionSelectView;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imkit.widget.InputView;
import io.rong.imkit.widget.provider.CameraInputProvider;
import io.rong.imkit.widget.provider.ImageInputProvider;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Conversation.ConversationType;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;

import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyPrivateChatActivity extends BaseActivity implements RongIM.ConversationBehaviorListener {

  private static long sessionCounter = 0;
  private String targetId;
  private ConversationType conversationType;
  private String title = "";
  private TextView titleTextView = null;
  private RelativeLayout conversationLayout;
  private Button backButton = null;
  private Button touchTransferButton = null;
  private volatile GetUserDetailRsp userDetail = null;
  private InputView inputView;
  /**
   * Created lazily on the first expansion and never replaced; package-private so ChatTouchListener
   * can read its position.
   */
  EmotionSelectView extendPanel = null;
  /**
   * Set only by a setInputExpanded call that completes without an exception; package-private so
   * ChatTouchListener can test it.
   */
  boolean inputPanelShown = false;

  /**
   * Empty marker posted on the event bus each time finish is called.
   */
  public class ChatClosedEvent {
  }

  public MyPrivateChatActivity() {
    // Runs when the activity object is constructed, before onCreate, so the image, camera and
    // emotion plugins are registered for private chats before the layout is inflated.
    initInputProviders();
  }

  @Override
  public void finish() {
    super.finish();
    // Posted after super.finish, so subscribers are told on every finish call, including the one
    // made from onActivityResult.
    EventBusUtils.postEvent(new ChatClosedEvent());
  }

	@Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
  	super.onActivityResult(requestCode, resultCode, data);
  	com.orhanobut.logger.Logger.d("======> code == %d", resultCode);
  	// Only request code 1000 returning result code 2 closes the chat; any other pair leaves it
  	// open.
  	if(requestCode == 1000 && resultCode == 2)
  		finish();
  }
	
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_im_conversation);

    EventBusUtils.registerSubscriber(this);

    // bindViews must run first: readIntent calls refreshTitle, which dereferences titleTextView.
    bindViews();
    readIntent(getIntent());

    // Routes RongIM conversation click callbacks to this activity; every handler below returns
    // false, so none of them consumes the click.
    RongIM.setConversationBehaviorListener(this);
  }

  @Override
  protected void onResume() {
    super.onResume();

    // Re-applies the title read from the intent each time the screen returns to the foreground.
    refreshTitle();
  }

  @Override
  protected void onPause() {
    super.onPause();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(MutableInt mit) {
    if(mit.value == 0) {
      if(inputPanelShown) {
        setInputExpanded(false);
      }
    } else if(mit.value == 1) {
      setInputExpanded(true);
    } else if(mit.value == 2) {
      setInputExpanded(false);
    }
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Key code 4 is Android's back key. While the panel is open, back collapses it and consumes
    // the event instead of leaving the screen.
    boolean pressBack = 4 == keyCode;
    if(pressBack && inputPanelShown) {
      setInputExpanded(false);
      return true;
    } else {
      return super.onKeyDown(keyCode, event);
    }
  }

  @Override
  public boolean onUserPortraitClick(Context context, ConversationType conversationType, UserInfo userInfo) {
    return false;
  }

  @Override
  public boolean onUserPortraitLongClick(Context context, ConversationType conversationType, UserInfo userInfo) {
    return false;
  }

  @Override
  public boolean onMessageClick(Context context, View view, Message message) {
    if(message.getContent() instanceof ImageMessage) {
      ImageMessage imageMessage = (ImageMessage) message.getContent();

    }

    return false;
  }

  @Override
  public boolean onMessageLinkClick(Context context, String s) {
    return false;
  }

  @Override
  public boolean onMessageLongClick(Context context, View view, Message message) {
    return false;
  }

  private void setConversationUri(ConversationType conversationType, String targetId) {
    ConversationFragment fragment = (ConversationFragment) getSupportFragmentManager().findFragmentById(R.id.conversation);
    String packageName = getApplicationInfo().packageName;
    Uri.Builder uriBuilder = Uri.parse("rong://" + packageName).buildUpon();
    uriBuilder.appendPath("conversation").appendPath(conversationType.getName().toLowerCase()).appendQueryParameter("targetId", targetId);
    fragment.setUri(uriBuilder.build());
  }

  /**
   * Collapsing restores the default plugin icon, hides the extend inputs and hides the panel.
   * Expanding shows a close icon and sizes the panel to the plugins layout's current width and
   * height. If any step throws, the exception is printed and inputPanelShown keeps its previous
   * value.
   */
  void setInputExpanded(boolean expand) {
    getInputView2();
    try {
      if(!expand) {
        InputViewHelper.setDefaultExtendIcon(inputView);
        inputView.setExtendInputsVisibility(View.GONE);
        toggleExtendPanel(0, 0, false);
      } else {
        InputViewHelper.setExtendIcon(inputView, R.drawable.close_64x64);
        LinearLayout root = InputViewHelper.getPluginsLayout(inputView);
        com.orhanobut.logger.Logger.d("====> [IM] input view plugs layout w:%d  h:%d", root.getWidth(), root.getHeight());
        toggleExtendPanel(root.getWidth(), root.getHeight(), true);
      }
      inputPanelShown = expand;
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void toggleExtendPanel(int width, int height, boolean toggle) {
    // Width and height are used only when the panel is first created. Later expansions reuse the
    // existing panel at its original size, and hiding ignores both values.
    if(toggle) {
      if(extendPanel == null) {
        extendPanel = new EmotionSelectView(MyPrivateChatActivity.this);
        extendPanel.setLayoutSize(width, height).setConversation(ConversationType.PRIVATE, targetId).attachTo(MyPrivateChatActivity.this, conversationLayout);
      }
      extendPanel.show();
    } else {
      if(extendPanel != null) {
        extendPanel.hide();
      }
    }
  }

  private void readIntent(Intent intent) {
    // The intent's data URI must be non-null and carry targetId and title query parameters, plus a
    // last path segment naming a conversation type.
    this.targetId = intent.getData().getQueryParameter("targetId");
    this.title = intent.getData().getQueryParameter("title");

    cacheFriendInfo();

    refreshTitle();

    // Uppercased with the English locale so the string matches enum constant names whatever the
    // device locale; an unknown name makes valueOf throw IllegalArgumentException.
    String conversationTypeStr = intent.getData().getLastPathSegment().toUpperCase(Locale.ENGLISH);
    this.conversationType = ConversationType.valueOf(conversationTypeStr);

    setConversationUri(conversationType, targetId);
  }

  private void bindViews() {
    this.titleTextView = (TextView) findViewById(R.id.title_textview);
    this.conversationLayout = (RelativeLayout) findViewById(R.id.conversation_rly);
    this.backButton = (Button) findViewById(R.id.back_btn);

    this.backButton.setOnClickListener(ChatBackClickListener.create(this));

    // Touches on the transfer button go to ChatTouchListener, which always returns false, so they
    // still reach the button's normal handling.
    findViewById(R.id.touch_event_transfer_btn).setOnTouchListener(ChatTouchListener.create(this));
  }

  private void initInputProviders() {
    // getInputView2 takes index 0 of the registered private-chat provider list.
    InputProvider.ExtendProvider[] providers = new InputProvider.ExtendProvider[]{
        new ImageInputProvider(RongContext.getInstance()),//图片消息
        new CameraInputProvider(RongContext.getInstance()),//相机，小视频消息
        EmotionPluginProvider.create()
    };
    RongIM.resetInputExtensionProvider(Conversation.ConversationType.PRIVATE, providers);
  }

  private void refreshTitle() {
    this.titleTextView.setText(title);
  }

  private void cacheFriendInfo() {
    // Refreshes the cache only when RongIM already holds user info for targetId, because the
    // avatar is taken from that entry's portrait URI.
    if(!org.apache.commons.lang3.StringUtils.isEmpty(targetId) && RongUserInfoManager.getInstance() != null && RongUserInfoManager.getInstance().getUserInfo(targetId) != null) {
      FriendInfo test = new FriendInfo();
      // targetId must be a decimal integer here; otherwise Integer.valueOf throws
      // NumberFormatException out of onCreate.
      test.boxId = Integer.valueOf(targetId);
      test.nickName = this.title;
      test.avatarUrl = RongUserInfoManager.getInstance().getUserInfo(targetId).getPortraitUri().toString();
      IMUtils.refreshUserCache(test);
    }
  }

  private InputView getInputView2() {
    if(inputView == null) {
      // Cached after the first lookup, so later calls keep returning the same InputView.
      inputView = ((InputProvider.ExtendProvider) (RongContext.getInstance().getRegisteredExtendProviderList(Conversation.ConversationType.PRIVATE).get(0))).getInputView();
    }
    return inputView;
  }
}
