/*
 * Forwards clicks on the attached view to NewFriendActivity's add-friend handler, passing the
 * clicked view along. Callers obtain it through create and see only the OnClickListener type.
 */
package com.mivelin.multiplayermaster.ui.slideMenu.friend;

import android.view.View;

final class NewFriendAddClickListener implements View.OnClickListener {

  private final NewFriendActivity friendActivity;

  private NewFriendAddClickListener(NewFriendActivity friendActivity) {
    this.friendActivity = friendActivity;
  }

  public static View.OnClickListener create(NewFriendActivity activity) {
    return new NewFriendAddClickListener(activity);
  }

  @Override
  public void onClick(View v) {
    friendActivity.onAddFriendClick(v);
  }
}
