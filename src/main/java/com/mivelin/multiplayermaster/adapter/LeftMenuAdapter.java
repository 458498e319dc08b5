/*
 * Builds the rows of a side menu from MenuItem2 entries and picks each row's extras by comparing
 * the item's icon resource id with known drawables. The tip flags set through the setters are
 * combined with AppPrefs, CloudConfig, the market's latest version and UserManager's user state to
 * decide whether a row shows its small tip icon. Each setter calls notifyDataSetChanged so the
 * visible rows are bound again. Wallet and stamp rows show a balance in moneyText, and the VIP row
 * shows an expiry or status in vipText. A click reaches the listener only after the row's ripple
 * animation completes.
 */
package com.mivelin.multiplayermaster.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivelin.multiplayermaster.R;
import com.mivelin.multiplayermaster.bean.MenuItem2;
import com.mivelin.multiplayermaster.core.config.CloudConfig;
import com.mivelin.multiplayermaster.core.user.UserManager;
import com.mivelin.multiplayermaster.mainexport.AppContext;
import com.mivelin.multiplayermaster.utils.AppPrefs;
import com.mivelin.multiplayermaster.utils.OverseaMarket;
import com.andexert.library.RippleView;
import com.mojang.util.McInstallInfoUtil;

import java.util.List;

public class LeftMenuAdapter extends BaseAdapter {
  private Context context = null;
  private List<MenuItem2> menuItems = null;
  private OnMenuItemClickListener listener;
  /**
   * The friends tip starts off, while the other tip flags start on until a setter changes them.
   */
  private boolean friendsTipEnabled = false;
  private boolean mallTipEnabled = true;
  private boolean discoverTipEnabled = true;
  private boolean stampTipEnabled = true;
  private boolean toolboxTipEnabled = true;
  private boolean vipTipEnabled = true;
  private boolean updateTipEnabled = true;
  /**
   * walletIcon and stampIcon are fetched again on each bind of the matching row, so they only hold
   * the last drawable loaded.
   */
  private Drawable walletIcon;
  private Drawable stampIcon;

  public interface OnMenuItemClickListener {
    void onMenuItemClick(View view, int position);
  }

  public LeftMenuAdapter(Context context, List<MenuItem2> menuItems) {
    this.context = context;
    this.menuItems = menuItems;
  }

  public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
    this.listener = listener;
  }

  public void setFriendsTipEnabled(boolean friendsTipEnabled) {
    this.friendsTipEnabled = friendsTipEnabled;
    notifyDataSetChanged();
  }

  public void setDiscoverTipEnabled(boolean discoverTipEnabled) {
    this.discoverTipEnabled = discoverTipEnabled;
    notifyDataSetChanged();
  }

  public void setStampTipEnabled(boolean stampTipEnabled) {
    this.stampTipEnabled = stampTipEnabled;
    notifyDataSetChanged();
  }

  /**
   * Has the same effect as setDiscoverTipEnabled: it writes the same field and redraws.
   */
  public void setDiscoverTipEnabledFlag(boolean discoverTipEnabled) {
    this.discoverTipEnabled = discoverTipEnabled;
    notifyDataSetChanged();
  }

  public void setToolboxTipEnabled(boolean toolboxTipEnabled) {
    this.toolboxTipEnabled = toolboxTipEnabled;
    notifyDataSetChanged();
  }

  public void setVipTipEnabled(boolean vipTipEnabled) {
    this.vipTipEnabled = vipTipEnabled;
    notifyDataSetChanged();
  }

  @Override public int getCount() {
    // The list is held by reference from the constructor, so changes the caller makes show up
    // after notifyDataSetChanged. A null list gives zero rows.
    return menuItems == null ? 0 : menuItems.size();
  }

  @Override public Object getItem(int position) {
    return position;
  }

  @Override public long getItemId(int position) {
    return position;
  }

  @Override public View getView(final int position, View row, ViewGroup parent) {
    // The cast relies on recycled rows coming from this method, whose inflated root is a
    // RippleView. Any other view would throw ClassCastException.
    RippleView rowView = (RippleView) row;
    ViewHolder viewHolder;
    MenuItem2 menuItem = menuItems.get(position);
    if (rowView == null) {
      viewHolder = new ViewHolder();
      rowView = (RippleView) LayoutInflater.from(context).inflate(R.layout.item_left_menu, null);
      viewHolder.icon = (ImageView) rowView.findViewById(R.id.icon_image);
      viewHolder.title = (TextView) rowView.findViewById(R.id.item_name);
      viewHolder.tipIcon = (ImageView) rowView.findViewById(R.id.new_tip_icon);
      viewHolder.tipView = rowView.findViewById(R.id.tip_text_view);
      viewHolder.moneyText = (TextView) rowView.findViewById(R.id.mm_sliding_money_icon);
      viewHolder.vipText = (TextView) rowView.findViewById(R.id.mm_sliding_vip_txt);
      rowView.setTag(viewHolder);
    } else {
      viewHolder = (ViewHolder) rowView.getTag();
    }
    // The tip is reset first because the checks below only turn it on. The one exception is the
    // stamp check, which is placed last so that it can force the tip off.
    viewHolder.tipIcon.setVisibility(View.GONE);
    // The friends row shows the tip when friendsTipEnabled is set. Otherwise it falls back to
    // AppPrefs.isShowFriend.
    if (menuItem.getIconRes() == R.drawable.mm_sliding_friends && friendsTipEnabled) {
      viewHolder.tipIcon.setVisibility(View.VISIBLE);
    } else if(menuItem.getIconRes() == R.drawable.mm_sliding_friends) {
      if (AppPrefs.isShowFriend(context)) {
        viewHolder.tipIcon.setVisibility(View.VISIBLE);
      }
    }
    if (menuItem.getIconRes() == R.drawable.mm_slidingmenu_update) {
      OverseaMarket overseaMarket = OverseaMarket.getDefault();
      // The update row shows the tip only when a market is known and its latest version code is
      // greater than the installed one. For example, 120 against 118 shows the tip, and 118
      // against 118 does not.
      if (overseaMarket != null && overseaMarket.getLatestVersionCode() > McInstallInfoUtil.getVersionCode(context, context.getPackageName())) {
        viewHolder.tipIcon.setVisibility(View.VISIBLE);
      }
    }
    if (menuItem.getIconRes() == R.drawable.mm_sliding_discover) {
      // StringUtils.equals treats two nulls as equal, so the tip appears only when the cloud URL
      // and the stored URL really differ.
      if (!org.apache.commons.lang3.StringUtils.equals(CloudConfig.getInstance().getInformationUrl(), AppPrefs.getInfoUrl())) {
        viewHolder.tipIcon.setVisibility(View.VISIBLE);
      }
    }
    if (menuItem.getIconRes() == R.drawable.mm_sliding_wallet) {
      viewHolder.moneyText.setVisibility(View.VISIBLE);
      walletIcon = context.getResources().getDrawable(R.drawable.mm_wallert_record_item_money_icon);
      walletIcon.setBounds(0, 0, walletIcon.getMinimumWidth(), walletIcon.getMinimumHeight());
      viewHolder.moneyText.setTextColor(
          context.getResources().getColor(R.color.mm_shop_money_text));
      viewHolder.moneyText.setCompoundDrawables(walletIcon, null, null, null);
      if (UserManager.getInstance().getUser() != null) {
        // The balance is cast to int, so any fraction is dropped. A value of -1 shows the loading
        // text, and any other value shows as a whole number.
        viewHolder.moneyText.setText(((int)UserManager.getInstance().getUser().getBalance() == -1) ? AppContext.getString2(R.string.loading) : "" + (int) UserManager.getInstance().getUser().getBalance());
      } else {
        // With no user signed in, the balance shows as "0".
        viewHolder.moneyText.setText("0");
      }
    } else {
      viewHolder.moneyText.setVisibility(View.GONE);
    }
    if (menuItem.getIconRes() == R.drawable.mm_sliding_vip) {
        if (UserManager.getInstance().isVip()) {
            viewHolder.vipText.setVisibility(View.VISIBLE);
           // Only the text before the first space is kept, so a date followed by a time shows just
           // the date. A space at index 0 or 1, or no space at all, leaves the string whole.
           String string = UserManager.getInstance().getUser().getVipExpireDate();
           int index = string.indexOf(" ");
           if (index > 1) {
               string = string.substring(0, index);
           }
           viewHolder.vipText.setText(string);
           // Levels 1 to 3 and 4 each get their own icon. Any other level leaves whatever compound
           // drawable the recycled view already had.
           switch (UserManager.getInstance().getVipLevel()) {
               case 1:
                   Drawable vip1 = context.getResources().getDrawable(R.drawable.mm_open_vip_lv1);
                   vip1.setBounds(0, 0, vip1.getMinimumWidth(), vip1.getMinimumHeight());
                   viewHolder.vipText.setCompoundDrawables(vip1, null, null, null);
                   break;
               case 2:
                   Drawable vip2 = context.getResources().getDrawable(R.drawable.mm_open_vip_lv2);
                   vip2.setBounds(0, 0, vip2.getMinimumWidth(), vip2.getMinimumHeight());
                   viewHolder.vipText.setCompoundDrawables(vip2, null, null, null);
                   break;
               case 3:
                   Drawable vip3 = context.getResources().getDrawable(R.drawable.mm_open_vip_lv3);
                   vip3.setBounds(0, 0, vip3.getMinimumWidth(), vip3.getMinimumHeight());
                   viewHolder.vipText.setCompoundDrawables(vip3, null, null, null);
                   break;
               case 4:
                   Drawable vip4 = context.getResources().getDrawable(R.drawable.mm_open_vip_master);
                   vip4.setBounds(0, 0, vip4.getMinimumWidth(), vip4.getMinimumHeight());
                   viewHolder.vipText.setCompoundDrawables(vip4, null, null, null);
                   break;
               default:
                   break;
           }
        } else {
            viewHolder.vipText.setVisibility(View.GONE);
        }
        // This runs after the isVip branch, so a VIP type of 2 always wins. It shows the overdue
        // text even when the non-VIP branch has just hidden vipText.
        if (UserManager.getInstance().getUser() != null
                && UserManager.getInstance().getUser().getVipType() == 2) {
            viewHolder.vipText.setVisibility(View.VISIBLE);
            viewHolder.vipText.setText(context.getString(R.string.mm_vip_open_overdueed));
        }
        // The VIP tip needs all three conditions: the first-time pref, the enabled flag and a
        // pending tip on the user.
        if (AppPrefs.isFirstVipValue(context) && vipTipEnabled
            && UserManager.getInstance().hasVipTip()) {
          viewHolder.tipIcon.setVisibility(View.VISIBLE);
        }
    } else {
        viewHolder.vipText.setVisibility(View.GONE);
    }

    // The toolbox tip needs both the first-time pref and the enabled flag.
    if (menuItem.getIconRes() == R.drawable.mm_sliding_toolbox && AppPrefs.isFirstToolValue(context) && toolboxTipEnabled) {
      viewHolder.tipIcon.setVisibility(View.VISIBLE);
    }

    // The mall tip needs both the first-time pref and mallTipEnabled, which starts on.
    if (menuItem.getIconRes() == R.drawable.mm_sliding_menu_icon_mall && AppPrefs.isFirstShopValue(context) && mallTipEnabled) {
      viewHolder.tipIcon.setVisibility(View.VISIBLE);
    }

    if (menuItem.getIconRes() == R.drawable.mm_sliding_stamp) {
      // The stamp row never shows the tip, which overrides any earlier check. moneyText is made
      // visible again because the wallet check above hid it for every row that is not the wallet.
      viewHolder.tipIcon.setVisibility(View.GONE);
      viewHolder.moneyText.setVisibility(View.VISIBLE);
      stampIcon = context.getResources().getDrawable(R.drawable.mm_stamp_icon);
      stampIcon.setBounds(0, 0, stampIcon.getMinimumWidth(), stampIcon.getMinimumHeight());
      viewHolder.moneyText.setTextColor(
          context.getResources().getColor(R.color.mm_sliding_stamp_text));
      viewHolder.moneyText.setCompoundDrawables(stampIcon, null, null, null);
      if (UserManager.getInstance().getUser() != null) {
        viewHolder.moneyText.setText((int)UserManager.getInstance().getUser().getStampBalance() == -1 ? AppContext.getString2(R.string.loading) : "" + (int) UserManager.getInstance().getUser().getStampBalance());
      } else {
        viewHolder.moneyText.setText("0");
      }
    }

    // The listener is set again on every bind so a recycled row reports its current position.
    // Clicks are ignored when no listener is set.
    rowView.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
      @Override public void onComplete(RippleView rippleView) {
        if (listener != null) {
          listener.onMenuItemClick(rippleView, position);
        }
      }

    });

    // The icon is set as a background, not as the image source.
    viewHolder.icon.setBackgroundResource(menuItem.getIconRes());
    viewHolder.title.setText(menuItem.getTitle());
    // tipView depends only on the item's tip count and is separate from tipIcon. A count of 0 or
    // less hides it.
    if (menuItem.getTipCount() > 0) {
      viewHolder.tipView.setVisibility(View.VISIBLE);
    } else {
      viewHolder.tipView.setVisibility(View.GONE);
    }
    return rowView;
  }

  private class ViewHolder {
    ImageView icon;
    TextView title;
    ImageView tipIcon;
    View tipView;
    TextView moneyText;
    TextView vipText;
  }
}
