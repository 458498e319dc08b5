/*
 * Lists game types with an icon and a name, and marks one selected row with a check icon and a
 * highlight color. The caller supplies the list and picks the row through setSelectedPosition.
 * getView reads that position on each bind, so the caller must refresh the list after changing it.
 */
package com.mivelin.multiplayermaster.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivelin.multiplayermaster.R;
import com.mivelin.multiplayermaster.bean.GameType;

import java.util.List;

public class GameCreateConfigAdapter extends BaseAdapter {
    private final Context context;
    private final List<GameType> items;
    /**
     * The value -1 matches no row, so nothing is marked until a position is set.
     */
    private int selectedPosition = -1;

    public GameCreateConfigAdapter(List<GameType> items, Context context) {
        this.context = context;
        this.items = items;
    }

    /**
     * Does not call notifyDataSetChanged, so rows redraw with the new mark only after the caller
     * refreshes.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    public GameType getConfigItem(int position) {
        return this.items.get(position);
    }

    /**
     * Throws IllegalArgumentException when the list is null, instead of reporting zero rows.
     */
    public int getCount() {
        if (this.items == null) {
            throw new IllegalArgumentException("no data to show");
        }
        return this.items.size();
    }

    public Object getItem(int position) {
        return getConfigItem(position);
    }

    /**
     * For any position below the list size this is the position itself, e.g. position 2 of 5 gives
     * 2.
     */
    public long getItemId(int position) {
        return position % this.items.size();
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public View getView(int position, View convertView, ViewGroup parent) {
        GameType item = getConfigItem(position);
        GameCreateConfigAdapter.ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_game_create_config,
                    null);
            holder = new ViewHolder();
            holder.nameText = (TextView) convertView.findViewById(R.id.item_name);
            holder.iconView = (ImageView) convertView.findViewById(R.id.icon);
            holder.checkIcon = (ImageView) convertView.findViewById(R.id.check_icon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Unselected rows use INVISIBLE, so the check icon keeps its space and the names stay
        // aligned.
        holder.checkIcon.setVisibility(position == this.selectedPosition ? View.VISIBLE : View.INVISIBLE);
        if (position == this.selectedPosition) {
            holder.nameText.setTextColor(context.getResources().getColor(R.color.mm_create_game_dialog_press));
        } else {
            holder.nameText.setTextColor(context.getResources().getColor(R.color.mm_create_game_dialog_normal));
        }
        // setBackground is used on KITKAT and later, and the older setBackgroundDrawable below it.
        // The TargetApi annotation covers this choice for lint.
        if (Build.VERSION.SDK_INT >=Build.VERSION_CODES.KITKAT) {
            holder.iconView.setBackground(item.typeIcon);
        } else {
            holder.iconView.setBackgroundDrawable(item.typeIcon);
        }
        holder.nameText.setText(item.typeName);
        return convertView;
    }

    class ViewHolder {
        TextView nameText;
        ImageView iconView;
        ImageView checkIcon;
    }
}
