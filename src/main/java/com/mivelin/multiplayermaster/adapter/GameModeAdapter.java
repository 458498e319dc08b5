/*
 * Shows a list of option names, each with an icon chosen by the type given at construction and a
 * check mark on the one selected row. Type 1 uses a map icon, type 2 picks a game-mode icon by
 * position, and type 3 uses a friends icon; any other type sets no icon. setSelected only stores
 * the index, so the caller must refresh the list for the check mark to move.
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

public class GameModeAdapter extends BaseAdapter {
    private Context context = null;
    private String[] names = null;
    private int type = 0;
    /**
     * -1 means no row is selected and matches no position.
     */
    private int selected = -1;

    public GameModeAdapter(Context context,String[]names,int type){
        this.context = context;
        this.names = names;
        this.type = type;
    }

    /**
     * Maps a position to an icon. Position 1 and any position above 6 fall through to the survival
     * default. Example: position 4 gives the pvp icon, and position 1 gives survival.
     */
    private int getIconForType(int pos) {
        int icon = R.drawable.mm_main_create_game_survival;
        switch (pos) {
            case 0:
                icon = R.drawable.mm_main_create_game_puzzle;
                break;

            case 2:
                icon = R.drawable.mm_main_create_game_level;
                break;

            case 3:
                icon = R.drawable.mm_main_create_game_architec;
                break;

            case 4:
                icon = R.drawable.mm_main_create_game_pvp;
                break;

            case 5:
                icon = R.drawable.mm_main_create_game_parkour;
                break;

            case 6:
                icon = R.drawable.mm_main_create_game_other;
                break;

            default:
                break;
        }
        return icon;
    }

    /**
     * Stores the index only and does not call notifyDataSetChanged.
     */
    public void setSelected(int selected) {
        this.selected = selected;
    }

    @Override
    public int getCount() {
        // A null names array counts as an empty list.
        return names == null ? 0 : names.length;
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

        GameModeViewHolder holder;
        if(view == null){
            view = LayoutInflater.from(context).inflate(R.layout.item_game_create_config, null);
            holder = new GameModeViewHolder();
            holder.name = (TextView)view.findViewById(R.id.item_name);
            holder.icon = (ImageView)view.findViewById(R.id.icon);
            holder.check = (ImageView)view.findViewById(R.id.check_icon);
            view.setTag(holder);
        } else {
            holder = (GameModeViewHolder)view.getTag();
        }
        holder.name.setText(names[pos]);
        holder.name.setTextColor(context.getResources().getColor(R.color.mm_create_game_dialog_normal));

        if(type == 1){
            holder.icon.setBackgroundResource(R.drawable.mm_main_create_game_map);
        }else if(type == 2){
            holder.icon.setBackgroundResource(getIconForType(pos));
        }else if (type == 3){
            holder.icon.setBackgroundResource(R.drawable.mm_main_create_game_friends);
        }

        // The selected row gets a visible check and the pressed text color. Other rows use
        // INVISIBLE, which keeps the check's space in the layout so the names stay aligned.
        if (selected != -1 && selected == pos) {
            holder.check.setVisibility(ImageView.VISIBLE);
            holder.name.setTextColor(context.getResources().getColor(R.color.mm_create_game_dialog_press));
        } else {
            holder.check.setVisibility(ImageView.INVISIBLE);
            holder.name.setTextColor(context.getResources().getColor(R.color.mm_create_game_dialog_normal));
        }

        return view;
    }

    class GameModeViewHolder{
        TextView name;
        ImageView icon;
        ImageView check;
    }


}
