/*
 * Accepts a click and runs onDebouncedClick only when more than 1000 ms have passed since the last
 * accepted click; clicks inside that window are dropped.
 */
package com.mivelin.multiplayermaster.floatwindow.players;

import android.view.View;

import java.util.Calendar;

public abstract class DebouncedClickListener implements View.OnClickListener {

  private long lastClickTime = 0;

  @Override
  public void onClick(View v) {

    long curTime = Calendar.getInstance().getTimeInMillis();

    if (curTime - lastClickTime > 1000) {
      lastClickTime = curTime;
      onDebouncedClick(v);
    }
  }

  public abstract void onDebouncedClick(View v);
}
