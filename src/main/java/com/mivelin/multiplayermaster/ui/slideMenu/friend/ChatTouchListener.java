/*
 * Touch handler for the chat screen's transfer button. It collapses the expanded input panel when
 * a touch lands above a limit derived from the panel's position. It never consumes the event.
 */
package com.mivelin.multiplayermaster.ui.slideMenu.friend;

import android.view.MotionEvent;
import android.view.View;

import com.mivelin.multiplayermaster.core.analytics.DensityUtil;

final class ChatTouchListener implements View.OnTouchListener {

  private final MyPrivateChatActivity chatActivity;

  private ChatTouchListener(MyPrivateChatActivity chatActivity) {
    this.chatActivity = chatActivity;
  }

  public static View.OnTouchListener create(MyPrivateChatActivity activity) {
    return new ChatTouchListener(activity);
  }

  @Override
  public boolean onTouch(View view, MotionEvent motionEvent) {
    if(chatActivity.extendPanel != null) {
			// Example: a screen height of 1920 and a panel Y of 1200 give a limit of 720, so a
			// touch at Y 500 collapses the panel while a touch at Y 900 does nothing.
			float activityPanelYLimit = DensityUtil.getScreenHeight() - chatActivity.extendPanel.getY();
			if(chatActivity.inputPanelShown && motionEvent.getY() < activityPanelYLimit) {
				chatActivity.setInputExpanded(false);
				return false;
			}
		}
    return false;
  }
}
