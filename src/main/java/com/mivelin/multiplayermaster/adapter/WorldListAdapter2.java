/*
 * Lists worlds with a fixed map icon and marks the selected world with a check icon. The selection
 * is held as a world object and matched by content on each bind, so it can be a different instance
 * from the listed one.
 */
package com.mivelin.multiplayermaster.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivelin.multiplayermaster.R;
import com.mivelin.multiplayermaster.archive.WorldItem;

import java.util.List;

public class WorldListAdapter2 extends BaseAdapter {
	private Context context = null;
	private List<WorldItem> worlds = null;
	private WorldItem selectedWorld = null;

	public WorldListAdapter2(Context context, List<WorldItem> worlds) {
		this.context = context;
		this.worlds = worlds;
	}

	/**
	 * Does not refresh the rows. Call notifyDataSetChanged or updateWorlds to show the new mark.
	 */
	public void setSelectedWorld(WorldItem world) {
		selectedWorld = world;
	}

	/**
	 * Clears and refills the list passed to the constructor, so the caller's list changes too.
	 */
	public void updateWorlds(List<WorldItem> list){
		worlds.clear();
		worlds.addAll(list);
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return worlds == null ? 0 : worlds.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			// Reuses the game config row layout, so world rows look like game type rows.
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
		holder.nameText.setText(worlds.get(position).getShowName());
		holder.iconView.setBackgroundResource(R.drawable.icon_map);
		// A row is checked only when both its show name and its name equal the selected world's.
		// INVISIBLE keeps the icon's space in unchecked rows.
		if(selectedWorld!=null && selectedWorld.getShowName().equals(worlds.get(position).getShowName()) 
				&& selectedWorld.getName().equals(worlds.get(position).getName())){
			holder.checkIcon.setVisibility(View.VISIBLE);
		}else{
			holder.checkIcon.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}

	class ViewHolder {
        TextView nameText;
        ImageView iconView;
        ImageView checkIcon;
    }
}
