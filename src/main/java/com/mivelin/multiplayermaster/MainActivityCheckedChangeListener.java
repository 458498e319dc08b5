/*
 * Passes the id of the newly checked button in a radio group to the activity's onBottomTabChecked.
 */
package com.mivelin.multiplayermaster;

import android.widget.RadioGroup;

final class MainActivityCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
  private final MainActivity activity;

  private MainActivityCheckedChangeListener(MainActivity activity) {
    this.activity = activity;
  }

  public static RadioGroup.OnCheckedChangeListener of(MainActivity activity) {
    return new MainActivityCheckedChangeListener(activity);
  }

  @Override
  public void onCheckedChanged(RadioGroup radioGroup, int i) {
    // RadioGroup gives the checked button's view id here, or -1 when the selection is cleared.
    this.activity.onBottomTabChecked(i);
  }
}
