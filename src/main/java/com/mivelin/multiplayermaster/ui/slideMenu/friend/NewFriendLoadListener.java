/*
 * Rx success callback that casts each emitted item to FriendListInfo and passes it to the activity
 * to show the friend list; an item of any other type throws ClassCastException.
 */
package com.mivelin.multiplayermaster.ui.slideMenu.friend;

import com.mivelin.multiplayermaster.core.retrofit.model.FriendListInfo;

import rx.functions.Action1;

final class NewFriendLoadListener implements Action1 {

  private final NewFriendActivity friendActivity;

  private NewFriendLoadListener(NewFriendActivity friendActivity) {
    this.friendActivity = friendActivity;
  }

  public static Action1 create(NewFriendActivity activity) {
    return new NewFriendLoadListener(activity);
  }

  @Override
  public void call(Object o) {
    friendActivity.showFriendList((FriendListInfo) o);
  }
}
