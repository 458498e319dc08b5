/*
 * Rx error callback that casts what it receives to Throwable and hands it to the activity's
 * network-error display; a non-Throwable argument throws ClassCastException.
 */
package com.mivelin.multiplayermaster.ui.slideMenu.friend;

import rx.functions.Action1;

final class NewFriendErrorListener implements Action1 {

  private final NewFriendActivity friendActivity;

  private NewFriendErrorListener(NewFriendActivity friendActivity) {
    this.friendActivity = friendActivity;
  }

  public static Action1 create(NewFriendActivity activity) {
    return new NewFriendErrorListener(activity);
  }

  @Override
  public void call(Object o) {
    friendActivity.showNetworkError((Throwable) o);
  }
}
