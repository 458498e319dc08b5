/*
 * Builds an emotion picker panel and sends the chosen emotion as a RongIM message. attachTo
 * inflates the layout, fills a ViewPager with grid pages of ten emotions each, and adds the panel
 * at the bottom centre of a given RelativeLayout. Tapping an allowed emotion sends it to the
 * conversation set by setConversation. A VIP-only emotion tapped by a user who is not VIP swaps
 * the grid for a VIP tips panel with an open-VIP button. setLayoutSize and setConversation must
 * run before attachTo, because the layout params, cell heights and pager adapter read their values
 * there.
 */
package com.mivelin.multiplayermaster.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivelin.multiplayermaster.R;
import com.mivelin.multiplayermaster.core.im.EmotionMessage;
import com.mivelin.multiplayermaster.core.model.EmotionInfo;
import com.mivelin.multiplayermaster.core.analytics.DensityUtil;
import com.mivelin.multiplayermaster.utils.im.EmotionUtil;
import com.viewpagerindicator.CirclePageIndicator;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import com.debug.log.Logger2;
import rx.functions.Action0;

import java.util.ArrayList;
import java.util.List;

public class EmotionSelectView extends LinearLayout {

  /**
   * These are static, so every instance shares one size; grid cells read layoutHeight when they
   * are first created.
   */
  public static int layoutWidth;
  public static int layoutHeight;
  View rootView;
  View emotionRect;
  View vipTipsRect;
  /**
   * Copied into the pager adapter when attachTo builds it, so later changes here don't reach the
   * adapter.
   */
  private Conversation.ConversationType conversationType;
  private String targetId;

  public EmotionSelectView(Context context) {
    super(context);
  }

  private void initViews(View view) {
    ViewPager viewPager = (ViewPager) view.findViewById(R.id.view_pager);

    CirclePageIndicator circlePageIndicator = (CirclePageIndicator) view.findViewById(R.id.circle_indicator);

    circlePageIndicator.setFillColor(Color.GRAY);
    circlePageIndicator.setPageColor(0xFFC8C8C8);
    circlePageIndicator.setStrokeColor(0xFFC8C8C8);
    circlePageIndicator.setRadius(7f);
    // The callback lets a blocked VIP tap reach showVipTips on this view.
    EmotionSelectView.EmotionPagerAdapter adapter = new EmotionSelectView.EmotionPagerAdapter(getContext(), conversationType, targetId).setCallback(
        EmotionPageCallback.create(this));

    viewPager.setAdapter(adapter);

    circlePageIndicator.setViewPager(viewPager);

    emotionRect = view.findViewById(R.id.emotion_rect);
    vipTipsRect = view.findViewById(R.id.vip_tips_rect);
    view.findViewById(R.id.open_vip_btn).setOnClickListener(OpenVipClickListener.create(this));
  }

  /**
   * Returns true as soon as the message is handed to RongIM, not when it is delivered, and returns
   * false only when there is no RongIM instance. Both callbacks only log the outcome, so a failure
   * never reaches the caller.
   */
  public static boolean sendEmotionMessage(Conversation.ConversationType conversationtype, String targetId, MessageContent mContent, String pushContent) {
    boolean sendMessage = false;

    final RongIM mInstance = RongIM.getInstance();
    if (mInstance != null) {
      RongIMClient.SendImageMessageCallback messageCallback = new RongIMClient.SendImageMessageCallback() {

        @Override public void onSuccess(Message message) {

          Logger2.debug("====> [IM] onSuccess SendImageMessage");
        }

        @Override public void onError(Message message, RongIMClient.ErrorCode errorCode) {
          Logger2.debug("====> [IM] onError SendImageMessage");
        }

        @Override public void onAttached(Message message) {
          Logger2.debug("====> [IM] onAttached SendImageMessage");
        }

        @Override public void onProgress(Message message, int i) {
          Logger2.debug("====> [IM] onProgress SendImageMessage");
        }
      };

      RongIMClient.ResultCallback<Message> callback = new RongIMClient.ResultCallback<Message>() {
        public void logSuccess(Message message) {
          Logger2.debug("====> [IM] onSuccess ResultCallback");
        }

        @Override public void onSuccess(Message message) {
          logSuccess(message);
        }

        @Override public void onError(RongIMClient.ErrorCode e) {
          Logger2.debug("====> [IM] onError ResultCallback");
        }
      };
      mInstance.sendMessage(conversationtype, targetId, mContent, pushContent, null, messageCallback, callback);
      sendMessage = true;
    }
    return sendMessage;
  }

  public EmotionSelectView setLayoutSize(int width, int height) {
    layoutWidth = width;
    layoutHeight = height;
    return this;
  }

  public EmotionSelectView setConversation(Conversation.ConversationType conversationType, String targetId) {
    this.conversationType = conversationType;
    this.targetId = targetId;
    return this;
  }

  public void show() {
    // rootView is null until attachTo runs, so show and hide need attachTo to have been called
    // first.
    rootView.setVisibility(VISIBLE);
    showEmotionRect();
  }

  public void attachTo(Context context, RelativeLayout rootView) {
    // The layout is inflated with no parent and added with explicit params below. What goes into
    // the container is this inflated layout, not this LinearLayout itself.
    this.rootView = LayoutInflater.from(context).inflate(R.layout.view_select_emotion, null);

    initViews(this.rootView);
    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(layoutWidth, layoutHeight);

    params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    params.addRule(RelativeLayout.CENTER_HORIZONTAL);
    rootView.addView(this.rootView, params);
  }

  public void hide() {
    rootView.setVisibility(GONE);
    // Resetting to the emotion grid means the next show opens on the grid, not on the VIP tips.
    showEmotionRect();
  }

  public void showVipTips() {
    emotionRect.setVisibility(GONE);
    vipTipsRect.setVisibility(VISIBLE);
  }

  public void showEmotionRect() {
    emotionRect.setVisibility(VISIBLE);
    vipTipsRect.setVisibility(GONE);
  }

  static class EmotionPagerAdapter extends PagerAdapter {
    /**
     * Built once in the constructor and kept, so instantiateItem only adds an existing page and
     * destroyItem only removes it.
     */
    List<View> pages = new ArrayList<View>();
    /**
     * Set through setCallback; EmotionItemClickListener reads this field directly for VIP-only
     * taps.
     */
    Action0 callback;
    private Context context;
    private Conversation.ConversationType conversationType;
    private String targetId;

    public EmotionPagerAdapter(Context context, Conversation.ConversationType conversationType, String targetId) {
      this.context = context;
      this.conversationType = conversationType;
      this.targetId = targetId;
      loadPages();
    }

    private GridView createGridPage(EmotionInfo[] infos) {

      GridView view = new GridView(context);
      // Five columns with ten emotions per page give two rows, which matches applyItemLayout
      // halving the height.
      view.setNumColumns(5);
      view.setVerticalSpacing(DensityUtil.dpToPx(20.f));
      view.setGravity(Gravity.CENTER);
      view.setFastScrollEnabled(false);
      view.setVerticalScrollBarEnabled(false);
      EmotionSelectView.EmotionGridAdapter adapter = new EmotionSelectView.EmotionGridAdapter(context, infos);
      view.setAdapter(adapter);

      view.setOnItemClickListener(EmotionItemClickListener.create(this, adapter));

      return view;
    }

    private void loadPages() {
      int totalEmotionCount = EmotionUtil.getEmotionCount();
      int startIndex = 0;
      int pageSize = 10;
      // Each page holds up to ten emotions. For example, 23 emotions make pages of indexes 0-9,
      // 10-19 and 20-22.
      while (startIndex < totalEmotionCount) {
        List<EmotionInfo> pageInfos = new ArrayList<EmotionInfo>();
        for (int i = 0; i < pageSize; i++) {
          int currentIndex = startIndex + i;
          if (currentIndex >= totalEmotionCount) {
            break;
          }
          String emotionDesc = EmotionUtil.getEmotionDesc(currentIndex);
          EmotionInfo emotionInfo = new EmotionInfo(currentIndex, emotionDesc);
          // Emotions past the free ones are reserved for VIP users
          if (currentIndex >= EmotionUtil.getFreeEmotionCount()) {
            emotionInfo.isVipEmotion = true;
          }
          pageInfos.add(emotionInfo);
        }

        if (pageInfos.size() == 0) {
          return;
        }
        pages.add(createGridPage(pageInfos.toArray(new EmotionInfo[pageInfos.size()])));
        startIndex += pageSize;
      }
    }

    void sendEmotion(EmotionInfo info) {
      String emotion = EmotionUtil.getEmotionName(info.index);
      EmotionMessage messageContent = EmotionMessage.newInstance(info);

      // The push text is the sender name from the message's user info, followed by a full-width
      // colon, a slash and the emotion's name.
      String pushContent = messageContent.getUserInfo().getName() + "：/" + emotion;

      // The message is sent only while RongIM reports a connected status; otherwise the tap has no
      // effect.
      if (RongIM.getInstance() != null && RongIM.getInstance().getCurrentConnectionStatus().getValue() == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED.getValue()) {

        EmotionSelectView.sendEmotionMessage(conversationType, targetId, messageContent, pushContent);
      }
    }

    public EmotionPagerAdapter setCallback(Action0 callback) {
      this.callback = callback;
      return this;
    }

    @Override public void destroyItem(ViewGroup container, int position, Object object) {
      container.removeView(pages.get(position));
    }

    @Override public int getCount() {
      return pages.size();
    }

    @Override public Object instantiateItem(ViewGroup container, int position) {
      container.addView(pages.get(position));
      return pages.get(position);
    }

    @Override public boolean isViewFromObject(View arg0, Object arg1) {
      // Each page is its own key, because instantiateItem returns the page view itself.
      return arg0 == arg1;
    }
  }

  public static class EmotionGridAdapter extends BaseAdapter {

    private Context context;
    private EmotionInfo[] emotions;

    private EmotionGridAdapter(Context context, EmotionInfo[] emotions) {
      this.context = context;
      this.emotions = emotions;
    }

    private void applyItemLayout(EmotionSelectView.EmotionGridAdapter.ViewHolder holder) {
      int width = -1;
      // Each cell gets half of the panel height minus 83 dp, for two rows. For example,
      // layoutHeight 500 with 83 dp as 166 px gives cells 167 px tall. A width of -1 is
      // MATCH_PARENT.
      int containerHeight = layoutHeight - DensityUtil.dpToPx(83.f);
      int height = containerHeight / 2;
      holder.infoRect.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
    }

    public EmotionInfo getEmotion(int position) {
      return this.emotions[position];
    }

    @Override public int getCount() {
      return this.emotions.length;
    }

    @Override public Object getItem(int position) {
      return this.getEmotion(position);
    }

    @Override public long getItemId(int position) {
      return (long) position;
    }

    @Override public View getView(int position, View convertView, ViewGroup container) {
      EmotionInfo emotionInfo = this.getEmotion(position);
      String emotionDesc = emotionInfo.desc;
      EmotionSelectView.EmotionGridAdapter.ViewHolder holder;
      if (convertView == null) {
        holder = new EmotionSelectView.EmotionGridAdapter.ViewHolder();
        convertView = LayoutInflater.from(this.context).inflate(R.layout.item_emotion_base_info, (ViewGroup) null);
        holder.infoRect = (RelativeLayout) convertView.findViewById(R.id.emotion_info_rect);
        holder.iconView = (ImageView) convertView.findViewById(R.id.emotion_icon_iv);
        holder.descView = (TextView) convertView.findViewById(R.id.emotion_desc_tv);
        holder.vipLabelView = convertView.findViewById(R.id.emotion_vip_label_view);

        // Sizing happens only for newly inflated rows; recycled rows keep the height they were
        // given then.
        EmotionSelectView.EmotionGridAdapter.this.applyItemLayout(holder);
        convertView.setTag(holder);
      } else {
        holder = (EmotionSelectView.EmotionGridAdapter.ViewHolder) convertView.getTag();
      }

      holder.iconView.setImageResource(EmotionUtil.getEmotionIconRes(emotionInfo.index));
      // The description text is set but stays hidden.
      holder.descView.setVisibility(View.GONE);
      holder.descView.setText(emotionDesc);

      // Both branches set the visibility because a recycled row may still show the previous
      // emotion's label.
      if (emotionInfo.isVipEmotion) {
        holder.vipLabelView.setVisibility(VISIBLE);
      } else {
        holder.vipLabelView.setVisibility(GONE);
      }

      return convertView;
    }

    static class ViewHolder {
      RelativeLayout infoRect;
      ImageView iconView;
      TextView descView;
      View vipLabelView;

      ViewHolder() {
      }
    }
  }
}
