/*
 * An Action0 that, when called, switches the given emotion selector from its emotion grid to its
 * VIP tips panel; it serves as the pager adapter's callback.
 */
package com.mivelin.multiplayermaster.view;

import rx.functions.Action0;

final class EmotionPageCallback implements Action0
{
  private final EmotionSelectView emotionSelect;

  private EmotionPageCallback(EmotionSelectView emotionSelect)
  {
    this.emotionSelect = emotionSelect;
  }

  public static Action0 create(EmotionSelectView emotionSelect)
  {
    return new EmotionPageCallback(emotionSelect);
  }

  @Override public void call()
  {
    emotionSelect.showVipTips();
  }
}
