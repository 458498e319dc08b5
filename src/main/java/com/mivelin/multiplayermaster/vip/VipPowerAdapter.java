/*
 * A list adapter that shows VIP perks as rows of an icon and a name, each drawn locked or unlocked
 * against a chosen VIP level. Each setter stores its value and calls notifyDataSetChanged so the
 * list redraws. getView reuses rows through a holder kept in the view's tag. It picks the icon,
 * color and text from the item's level and type and from selectedLevel, and an item's own nonzero
 * text color is applied last.
 */
package com.mivelin.multiplayermaster.vip;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivelin.multiplayermaster.R;
import com.mivelin.multiplayermaster.bean.VipPower;
import com.mivelin.multiplayermaster.floatwindow.players.StringUtils;
import com.mivelin.multiplayermaster.mainexport.AppContext;

import java.util.List;

public class VipPowerAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<VipPower> items;
    /**
     * The level perks are compared against. A value of 0 or less draws every perk as locked.
     */
    private int selectedLevel;
    /**
     * Unlocked names use this color only when it is exactly black; any other value gives them a
     * fixed color instead.
     */
    private int textColor;

    public int getSelectedLevel() {
        return selectedLevel;
    }

    public void setSelectedLevel(int selectedLevel) {
        this.selectedLevel = selectedLevel;
        notifyDataSetChanged();
    }

    public VipPowerAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    public void setItems(List<VipPower> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        notifyDataSetChanged();
    }

    public VipPower getVipItem(int position) {
        return items.get(position);
    }

    @Override
    public int getCount() {
        // If no items were ever set, the adapter reports zero rows instead of failing.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return getVipItem(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        PowerItemHolder holder;
        // A new row gets its views looked up once and stored in a holder, and a recycled row reads
        // the holder back from its tag.
        if (view == null) {
            holder = new PowerItemHolder();
            view = inflater.inflate(R.layout.item_vip_power, null);
            holder.icon = (ImageView) view.findViewById(R.id.iv_power_vip_icon);
            holder.name = (TextView) view.findViewById(R.id.tv_power_vip_name);
            view.setTag(holder);
        } else {
            holder = (PowerItemHolder) view.getTag();
        }
        VipPower item = getVipItem(position);
        if (item != null) {
            if (selectedLevel > 0) {
                // Perks at or below the level are unlocked. With selectedLevel 2, a level 2 perk
                // is unlocked and a level 3 perk is locked.
                if (item.getLevel() <= selectedLevel) {
                    if (item.getUnlockedIcon() != 0) {
                        // This branch runs only when the item has a nonzero unlocked icon. A badge
                        // perk ignores that icon and shows one drawable per selected level from 1
                        // to 4; any other level sets no icon here.
                        if(!StringUtils.equalsNullSafe(item.getType(),"badge"))
                            holder.icon.setImageResource(item.getUnlockedIcon());
                        else {
                            switch(selectedLevel){
                                case 1:
                                    holder.icon.setImageResource(R.drawable.vip_zgbz_icon1);
                                    break;
                                case 2:
                                    holder.icon.setImageResource(R.drawable.vip_zgbz_icon_vip_2);
                                    break;
                                case 3:
                                    holder.icon.setImageResource(R.drawable.vip_zgbz_icon_vip_3);
                                    break;
                                case 4:
                                    holder.icon.setImageResource(R.drawable.vip_zgbz_icon_vip_4);
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                    // Unlocked names use textColor only when it is black and the fixed color
                    // otherwise.
                    if (textColor == Color.parseColor("#000000")) {
                        holder.name.setTextColor(textColor);
                    } else {
                        holder.name.setTextColor(Color.parseColor("#ffc44b"));
                    }
                } else {
                    if (item.getLockedIcon() != 0) {
                        holder.icon.setImageResource(item.getLockedIcon());
                    }
                    holder.name.setTextColor(Color.parseColor("#b2a79b"));
                }
            } else {
                if (item.getLockedIcon() != 0) {
                    holder.icon.setImageResource(item.getLockedIcon());
                }
                holder.name.setTextColor(Color.parseColor("#b2a79b"));
            }
            if (item.getName() != null) {
                // A non-null name is shown as given except for the ft type. That type shows a
                // string chosen by selectedLevel: levels 2, 3 and 4 each have their own, and every
                // other level gets the default string.
                if(!StringUtils.equalsNullSafe(item.getType(),"ft")) {
                    holder.name.setText(item.getName());
                }else{
                    switch(selectedLevel){
                        case 2:
                            holder.name.setText(AppContext.getString2(R.string.mm_vip_intros_1m_kick));
                            break;
                        case 3:
                            holder.name.setText(AppContext.getString2(R.string.mm_vip_intros_5m_kick));
                            break;
                        case 4:
                            holder.name.setText(AppContext.getString2(R.string.mm_vip_intros_no_kick));
                            break;
                        default:
                            holder.name.setText(AppContext.getString2(R.string.mm_vip_intros_Protect_kick));
                            break;
                    }
                }
            }
            // A nonzero per-item color overrides whichever locked or unlocked color was set above.
            if (item.getTextColor() != 0) {
                holder.name.setTextColor(item.getTextColor());
            }
        }
        return view;
    }

    /**
     * Caches the icon and name views of one row so that recycled rows skip findViewById.
     */
    private class PowerItemHolder {
        ImageView icon;
        TextView name;
    }
}
