/*
 * Forwards clicks to NewFriendActivity's static refresh handler. Because that handler is static,
 * both the stored activity and the clicked view are passed as arguments.
 */
package com.mivelin.multiplayermaster.ui.slideMenu.friend;

import android.view.View;

final class NewFriendRefreshClickListener implements View.OnClickListener {

  private final NewFriendActivity friendActivity;

  private NewFriendRefreshClickListener(NewFriendActivity friendActivity) {
    this.friendActivity = friendActivity;
  }

  public static View.OnClickListener create(NewFriendActivity activity) {
    return new NewFriendRefreshClickListener(activity);
  }

  @Override
  public void onClick(View v) {
    NewFriendActivity.onRefreshClick(friendActivity, v);
  }
}
