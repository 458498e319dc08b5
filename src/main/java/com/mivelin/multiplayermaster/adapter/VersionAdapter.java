/*
 * Shows the names of McVersion entries in a list and colours each name by the entry's selected
 * flag. The list is held by reference, so selection changes made on the entries show up when the
 * list view next binds the rows.
 */
package com.mivelin.multiplayermaster.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivelin.multiplayermaster.R;
import com.mivelin.multiplayermaster.bean.McVersion;

import java.util.List;

public class VersionAdapter extends BaseAdapter {
    private Context context = null;
    /**
     * Held by reference from the constructor. A null list gives zero rows.
     */
    private List<McVersion> versions = null;

    public VersionAdapter(Context context, List<McVersion> versions) {
        this.context = context;
        this.versions = versions;
    }
    @Override
    public int getCount() {
        return versions == null ? 0 : versions.size();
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
    public View getView(final int position, View row, ViewGroup parent) {
        ViewHolder viewHolder;
        McVersion version = versions.get(position);
        if (row == null) {
            viewHolder = new ViewHolder();
            row = LayoutInflater.from(context).inflate(R.layout.item_mc_version, null);
            viewHolder.name = (TextView) row.findViewById(R.id.v_name);
            row.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) row.getTag();
        }
        viewHolder.name.setText(version.getName());
        // Both branches set a colour, so a recycled row never keeps the previous entry's colour.
        if(version.isSelected()){
            viewHolder.name.setTextColor(context.getResources().getColor(R.color.mm_main_gameList_gamever_selecttext));
        }else{
            viewHolder.name.setTextColor(context.getResources().getColor(R.color.mm_main_gameList_gamever_normaltext));
        }
        return row;
    }

    class ViewHolder {
        TextView name;
    }
}
