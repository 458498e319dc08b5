/*
 * Forwards clicks on the attached view to NewFriendActivity's search handler, passing the clicked
 * view along. Callers obtain it through create and see only the OnClickListener type.
 */
package com.mivelin.multiplayermaster.ui.slideMenu.friend;

import android.view.View;

final class NewFriendSearchClickListener implements View.OnClickListener {

  private final NewFriendActivity friendActivity;

  private NewFriendSearchClickListener(NewFriendActivity friendActivity) {
    this.friendActivity = friendActivity;
  }

  public static View.OnClickListener create(NewFriendActivity activity) {
    return new NewFriendSearchClickListener(activity);
  }

  @Override
  public void onClick(View v) {
    friendActivity.onSearchClick(v);
  }
}
