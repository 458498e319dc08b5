/*
 * Offers a list of player counts as checkable rows, with one row checked at a time. The selection
 * is a position set by setSelected or found by selectValue. Each row's label comes either from a
 * format string or from the number plus a suffix.
 */
package com.mivelin.multiplayermaster.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.mivelin.multiplayermaster.R;

import java.util.List;

/**
 * 玩家人数适配器
 */
public class PlayerNumAdapter extends BaseAdapter {
	private final Context context;
    private final List<Integer> numbers;
    /**
     * Starts at 0, so the first row is checked before any selection is made.
     */
    private int selected;
    private String suffix;

    public PlayerNumAdapter(List<Integer> numbers, Context context) {
        this.context = context;
        this.numbers = numbers;
    }

    public void setSelected(int position) {
    	this.selected = position;
    	this.notifyDataSetChanged();
    }
    
    /**
     * Does not refresh the rows, so the new suffix shows on the next bind.
     */
    public void setSuffix(String suffix) {
    	this.suffix = suffix;
    }
    
    /**
     * Selects the first row holding the value and leaves the selection unchanged when no row does.
     * Unlike setSelected, it does not refresh the rows.
     */
    public void selectValue(int value) {
    	for( int i=0; i<numbers.size(); ++i) {
    		if( numbers.get(i)==value ) {
    			this.selected = i;
    			break;
    		}
    	}
    }


    public Integer getNumber(int position) {
        return this.numbers.get(position);
    }

    public int getCount() {
        return numbers == null ? 0 : numbers.size();
    }

    public Object getItem(int position) {
        return getNumber(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_game_create_room_player_num,
                    null);
            holder = new ViewHolder();
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.icon);
            holder.nameText = (TextView) convertView.findViewById(R.id.item_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.checkBox.setChecked(position==this.selected);
        // With no suffix (null or empty) the label uses the format string. Otherwise it is the
        // number followed by the suffix, e.g. 4 and "x" give "4x".
        if (org.apache.commons.lang3.StringUtils.isEmpty(suffix)) {
            holder.nameText.setText(String.format(context.getResources().getString(R.string.mm_redblue_create_players), getNumber(position)));
        } else {
        	holder.nameText.setText(getNumber(position) + suffix);
        }
        return convertView;
    }

    static class ViewHolder {
        TextView nameText;
        CheckBox checkBox;
    }

}
