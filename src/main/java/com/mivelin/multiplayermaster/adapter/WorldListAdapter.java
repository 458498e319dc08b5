/*
 * Shows world names with a type-based icon and marks the row whose world folder name matches the
 * selected name. Each row takes its label from names and its folder from worlds at the same index,
 * so setWorlds must be given a list at least as long as names before the list draws. Selection is
 * kept as a folder name rather than a position, so it follows a world if the order changes.
 * setWorlds also builds a map from each world's canonical folder path to its name.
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

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

public class WorldListAdapter extends BaseAdapter {
    private Context               context            = null;
    private String[]              names              = null;
    private int                   type               = 0;
    private int                   selected           = -1;
    private List<WorldItem>       worlds;
    private HashMap<String,String> pathToName;
    private String selectedName;
    /**
     * When true, the next bind of position 0 draws that row as checked once and then clears the
     * flag.
     */
    private Boolean selectFirst                =false;



    public WorldListAdapter(Context context, String[] names, int type) {
        this.context = context;
        this.names = names;
        this.type = type;
    }

    /**
     * Same position-to-icon mapping as GameModeAdapter: position 1 and positions above 6 get the
     * survival icon.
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
    public String getSelectedName() {
        return selectedName;
    }

    /**
     * world must be non-null and have a folder. Only the folder's last name segment is stored, so
     * any world whose folder has that name is drawn as selected.
     */
    public void setSelectedWorld(WorldItem world) {
        selectedName = world.getFolder().getName();
    }

    /**
     * getCanonicalPath can throw IOException. The catch ends the whole loop, so worlds after the
     * failing one are not added to the map.
     */
    public void setWorlds(List<WorldItem> worlds) {
        this.worlds = worlds;
        pathToName = new HashMap<String, String>();
        try {
            for(WorldItem item : worlds){
                pathToName.put(item.getFolder().getCanonicalPath().toString(), item.getName());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    public void setNames(String[] names){
        this.names = names;
    }

    @Override
    public int getCount() {
        // The row count follows names, not worlds.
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
        WorldViewHolder holder;
        if(view == null){
            view = LayoutInflater.from(context).inflate(R.layout.item_game_create_config,null,false);
            holder = new WorldViewHolder();
            holder.name = (TextView)view.findViewById(R.id.item_name);
            holder.icon = (ImageView)view.findViewById(R.id.icon);
            holder.check = (ImageView)view.findViewById(R.id.check_icon);
            view.setTag(holder);
        } else {
            holder = (WorldViewHolder) view.getTag();
        }

        // Read before the label is set because the selection check below compares this folder
        // name.
        holder.folder = worlds.get(pos).getFolder().getName();

        holder.name.setText(names[pos]);
        holder.name.setTextColor(context.getResources().getColor(R.color.mm_create_game_dialog_normal));

        if(type == 1){
            holder.icon.setBackgroundResource(R.drawable.mm_main_create_game_map);
        }else if(type == 2){
            holder.icon.setBackgroundResource(getIconForType(pos));
        }else if (type == 3){
            holder.icon.setBackgroundResource(R.drawable.mm_main_create_game_friends);
        }

        // While no world has been selected, getSelectedName is null, equals returns false, and no
        // row is checked by this test.
        if (holder.folder.equals(getSelectedName())) {
            holder.check.setVisibility(ImageView.VISIBLE);
            holder.name.setTextColor(context.getResources().getColor(R.color.mm_create_game_dialog_press));
        } else {
            holder.check.setVisibility(ImageView.INVISIBLE);
            holder.name.setTextColor(context.getResources().getColor(R.color.mm_create_game_dialog_normal));
        }

        // Runs after the folder check so it can override that result for row 0.
        if (pos == 0 && selectFirst) {
            holder.check.setVisibility(ImageView.VISIBLE);
            holder.name.setTextColor(context.getResources().getColor(R.color.mm_create_game_dialog_press));
            // Cleared on the first draw of row 0, so later rebinds of that row use only the folder
            // check.
            selectFirst = false;
        }
        return view;
    }

    class WorldViewHolder{
        TextView name;
        String folder;
        ImageView icon;
        ImageView check;
    }

}
