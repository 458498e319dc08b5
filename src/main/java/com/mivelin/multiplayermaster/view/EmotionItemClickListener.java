/*
 * Handles a tap on an emotion grid cell. It looks up the tapped emotion in that page's grid
 * adapter. It then sends the emotion through the pager adapter, unless the emotion is VIP-only and
 * the user is not VIP; in that case it runs the pager adapter's callback instead.
 */
package com.mivelin.multiplayermaster.view;

import android.view.View;
import android.widget.AdapterView;

import com.mivelin.multiplayermaster.core.model.EmotionInfo;
import com.mivelin.multiplayermaster.core.user.UserManager;

final class EmotionItemClickListener implements AdapterView.OnItemClickListener
{
  private final EmotionSelectView.EmotionPagerAdapter pagerAdapter;
  private final EmotionSelectView.EmotionGridAdapter gridAdapter;

  private EmotionItemClickListener(EmotionSelectView.EmotionPagerAdapter pagerAdapter, EmotionSelectView.EmotionGridAdapter gridAdapter)
  {
    this.pagerAdapter = pagerAdapter;
    this.gridAdapter = gridAdapter;
  }

  public static AdapterView.OnItemClickListener create(EmotionSelectView.EmotionPagerAdapter pagerAdapter, EmotionSelectView.EmotionGridAdapter gridAdapter)
  {
    return new EmotionItemClickListener(pagerAdapter, gridAdapter);
  }

  @Override public void onItemClick(AdapterView parent, View view, int position, long id)
  {
    EmotionInfo emotionInfo = gridAdapter.getEmotion(position);

    if (!UserManager.getInstance().isVip() && emotionInfo.isVipEmotion)
    {
      // The pager adapter's callback has to be set before taps arrive, since this branch calls it
      // without a check.
      pagerAdapter.callback.call();
    }
    else
    {
      pagerAdapter.sendEmotion(emotionInfo);
    }
  }
}
