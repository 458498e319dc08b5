/*
 * Closes the private chat screen when the attached view is clicked. The activity's own finish then
 * posts the chat-closed event.
 */
package com.mivelin.multiplayermaster.ui.slideMenu.friend;

import android.view.View;

final class ChatBackClickListener implements View.OnClickListener {

  private final MyPrivateChatActivity chatActivity;

  private ChatBackClickListener(MyPrivateChatActivity chatActivity) {
    this.chatActivity = chatActivity;
  }

  public static View.OnClickListener create(MyPrivateChatActivity activity) {
    return new ChatBackClickListener(activity);
  }

  @Override
  public void onClick(View v) {
    chatActivity.finish();
  }
}
