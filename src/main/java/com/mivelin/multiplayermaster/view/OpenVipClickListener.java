/*
 * When the open-VIP button is clicked, starts OpenVIPActivity from the emotion selector's context
 * with an open_vip_tag extra of open_vip_emotion, then posts a MutableInt holding 2 through
 * EventBusUtils.
 */
package com.mivelin.multiplayermaster.view;

import android.content.Intent;
import android.view.View;

import com.mivelin.multiplayermaster.core.analytics.EventBusUtils;
import com.mivelin.multiplayermaster.core.listener.ValueBoxes.MutableInt;
import com.mivelin.multiplayermaster.ui.Vip.OpenVIPActivity;

final class OpenVipClickListener implements View.OnClickListener
{
  private final EmotionSelectView owner;

  private OpenVipClickListener(EmotionSelectView owner)
  {
    this.owner = owner;
  }

  public static View.OnClickListener create(EmotionSelectView selectView)
  {
    return new OpenVipClickListener(selectView);
  }

  @Override public void onClick(View v)
  {
    Intent intent = new Intent(owner.getContext(), OpenVIPActivity.class);
    intent.putExtra("open_vip_tag", "open_vip_emotion");
    owner.getContext().startActivity(intent);
    EventBusUtils.postEvent(new MutableInt(2));
  }
}
