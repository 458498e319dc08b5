/*
 * Click handler that finishes the add-friend activity it was created for, so the attached view
 * acts as a close button.
 */
package com.mivelin.multiplayermaster.ui.slideMenu.friend;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {

  private final MyAddFriendActivity activity;

  private FinishClickListener(MyAddFriendActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(MyAddFriendActivity activity) {
    return new FinishClickListener(activity);
  }

  @Override
  public void onClick(View v) {
    activity.finish();
  }
}
