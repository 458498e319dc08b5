/*
 * Rx callback that hands each received announcement response to the activity's showAnnouncement.
 */
package com.mivelin.multiplayermaster;

import com.mivelin.multiplayermaster.core.retrofit.model.BaseOAnnouncementResp;

final class MainActivityAnnouncementCallback implements rx.functions.Action1 {
  private final MainActivity activity;

  private MainActivityAnnouncementCallback(MainActivity activity) {
    this.activity = activity;
  }

  public static rx.functions.Action1 of(MainActivity activity) {
    return new MainActivityAnnouncementCallback(activity);
  }

  @Override
  public void call(Object o) {
    // Casts the emitted item, so anything other than a BaseOAnnouncementResp fails with a
    // ClassCastException.
    this.activity.showAnnouncement((BaseOAnnouncementResp) o);
  }
}
