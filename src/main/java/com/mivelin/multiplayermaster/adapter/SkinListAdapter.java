/*
 * Lists skins, labelling each row with the file name from the item's path and putting a check mark
 * on the selected position. setSelected only stores the index, so the caller must refresh the list
 * to move the mark. getView compares each position against getSelected.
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
import com.mivelin.multiplayermaster.bean.SkinItem2;

import java.io.File;
import java.util.ArrayList;

public class SkinListAdapter extends BaseAdapter {
    private ArrayList<SkinItem2> skins = null;
    /**
     * -1 means nothing is selected and matches no row.
     */
    private int selected = -1;
    private Context context;

    public SkinListAdapter(Context context,ArrayList<SkinItem2> skins){
        this.context = context;
        this.skins = skins;
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    @Override
    public int getCount() {
        return skins == null ? 0 : skins.size();
    }

    @Override
    public Object getItem(int pos) {
        return pos;
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(int pos, View view, ViewGroup pa) {
        SkinViewHolder holder;
       if(view == null){
           view = LayoutInflater.from(context).inflate(R.layout.mm_create_skin_item,null);
           holder = new SkinViewHolder();
           holder.icon = (ImageView)view.findViewById(R.id.mm_create_skin_item_icon);
           holder.name = (TextView)view.findViewById(R.id.mm_create_skin_item_name);
           holder.check = (ImageView)view.findViewById(R.id.mm_create_skin_item_check);
           view.setTag(holder);
       } else {
           holder = (SkinViewHolder)view.getTag();
       }

        // The name is shown only when the file exists, and a missing file gives an empty label.
        // Example: an existing path ending in steve.png shows "steve.png".
        File file = new File(skins.get(pos).getPath());
        String name = "";
        if (file.exists()) {
            name = file.getName();
        }
        holder.name.setText(name);
        if (getSelected() == pos) {
            holder.check.setVisibility(ImageView.VISIBLE);
        } else {
            // GONE removes the check's space, so unselected rows lay out without it.
            holder.check.setVisibility(ImageView.GONE);
        }
        return view;
    }

    /**
     * icon is looked up when a row is inflated, but getView never sets anything on it.
     */
    class SkinViewHolder{
        ImageView icon;
        TextView name;
        ImageView check;
    }


}
