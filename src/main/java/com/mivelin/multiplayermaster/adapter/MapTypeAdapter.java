/*
 * Shows player stats entries as grid cells with an image and a title, and switches the image and
 * text color when an entry is selected. The image comes from the entry itself: getScore gives the
 * normal image and getRank the selected one, both used as drawable resource ids.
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
import com.mivelin.multiplayermaster.bean.PlayerStats;

import java.util.List;

public class MapTypeAdapter extends BaseAdapter
{

	private Context context = null;
	private List<PlayerStats> types = null;

	public MapTypeAdapter(Context context, List<PlayerStats> types)
	{
		this.context = context;
		this.types = types;
	}

	@Override
	public int getCount()
	{
		// A null list yields zero rows, so getView is never asked for one.
		return types == null ? 0 : types.size();
	}

	@Override
	public Object getItem(int position)
	{
		return position;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder = null;
		PlayerStats type = types.get(position);
		if (convertView == null)
		{
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_map_type, null);
			holder.imageView = (ImageView) convertView.findViewById(R.id.item_image);
			holder.nameText = (TextView) convertView.findViewById(R.id.name);
			convertView.setTag(holder);
		} else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		holder.imageView.setBackgroundResource(type.getScore());
		holder.nameText.setText(type.getTitle());
		// Selected entries use the select text color and the getRank drawable, and the others use
		// the normal color and the getScore drawable. Both branches set the image, so a recycled
		// cell never keeps the previous entry's look.
		if(type.getSelected())
		{
			holder.nameText.setTextColor(context.getResources().getColor(R.color.mm_main_gameList_grid_selecttext));
			holder.imageView.setBackgroundResource(type.getRank());
		}else
		{
			holder.nameText.setTextColor(context.getResources().getColor(R.color.mm_main_gameList_grid_normaltext));
			holder.imageView.setBackgroundResource(type.getScore());
		}

		return convertView;
	}

	class ViewHolder
	{
        ImageView imageView;
        TextView nameText;
    }

}
