/*
 * Forwards clicks on the attached view to NewFriendActivity's back handler, passing the clicked
 * view along. Callers obtain it through create and see only the OnClickListener type.
 */
package com.mivelin.multiplayermaster.ui.slideMenu.friend;

import android.view.View;

final class NewFriendBackClickListener implements View.OnClickListener {

  private final NewFriendActivity friendActivity;

  private NewFriendBackClickListener(NewFriendActivity friendActivity) {
    this.friendActivity = friendActivity;
  }

  public static View.OnClickListener create(NewFriendActivity activity) {
    return new NewFriendBackClickListener(activity);
  }

  @Override
  public void onClick(View v) {
    friendActivity.onBackClick(v);
  }
}
