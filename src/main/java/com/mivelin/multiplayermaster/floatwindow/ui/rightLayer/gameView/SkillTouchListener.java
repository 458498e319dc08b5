/*
 * Touch listener that delegates to Skill.touch and returns its result, so the Skill decides
 * whether the event is consumed.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView;

import android.view.MotionEvent;
import android.view.View;

final class SkillTouchListener implements View.OnTouchListener {
  private final Skill skill;

  private SkillTouchListener(Skill skill) {
    this.skill = skill;
  }

  public static View.OnTouchListener of(Skill skill) {
    return new SkillTouchListener(skill);
  }

  @Override public boolean onTouch(View v, MotionEvent event) {
    return skill.touch(v, event);
  }
}
