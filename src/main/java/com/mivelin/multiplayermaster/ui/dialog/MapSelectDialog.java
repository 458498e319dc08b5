/*
 * Full-width dialog that lists maps of one type, marks the selected map and lets the user pick
 * another or go to the map download screen. The dialog and its inner adapter hold the same list.
 * Taps are routed through small listener classes in this package, which call back into the
 * package-private methods here. A pick notifies the MapSelectListener, checks the map in the
 * adapter and closes the dialog. The views exist only after onCreate runs, which happens on the
 * first show.
 */
package com.mivelin.multiplayermaster.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mivelin.multiplayermaster.R;
import com.mivelin.multiplayermaster.core.model.TinyGameMapInfo;
import com.mivelin.multiplayermaster.ui.BaseActivity;
import com.mivelin.multiplayermaster.ui.tinyGame.TinyGameMapDownloadActivity;

import java.util.List;

public class MapSelectDialog extends BaseFullWidthDialog {

    /**
     * Package-private, like maps and selectListener, so the listener classes and this dialog share
     * one state.
     */
    MapListAdapter adapter = null;
    private BaseActivity activity = null;
    List<TinyGameMapInfo> maps = null;
    MapSelectListener selectListener = null;
    /**
     * Passed as the "map_type" extra when the download screen opens.
     */
    private int mapType = 1;
    /**
     * Kept so show can request a new layout; it is null until onCreate has run.
     */
    View listView;

    public MapSelectDialog(BaseActivity activity, int mapType, List<TinyGameMapInfo> maps) {
        super(activity);
        this.activity = activity;
        this.maps = maps;
        this.mapType = mapType;

        // Built in the constructor so selectMap works before the dialog is shown.
        adapter = new MapListAdapter(activity, maps);

    }

    /**
     * Starts the download screen for a result, so the activity's onActivityResult receives it
     * under request code 3.
     */
    final void openMapDownload() {
        Intent intent = new Intent(activity, TinyGameMapDownloadActivity.class);
        intent.putExtra("map_type", mapType);
        activity.startActivityForResult(intent, 3);
    }

    /**
     * The position must be a valid index into maps. The listener gets the map before the check
     * mark moves, and selectMap then redraws the rows with the new selection.
     */
    void onMapItemClick(int position) {
        if (selectListener != null) {
            TinyGameMapInfo map = maps.get(position);
            adapter.notifyDataSetChanged();
            selectListener.onMapSelected(map);
        }

        selectMap(maps.get(position));
        dismiss();
    }

    /**
     * Can be called before show to preselect a map; the adapter matches maps by name, not by
     * identity.
     */
    public void selectMap(TinyGameMapInfo map) {
        adapter.setSelectedMap(map);
        adapter.notifyDataSetChanged();
    }

    public void setMapSelectListener(MapSelectListener listener) {
        selectListener = listener;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        setContentView(R.layout.dialog_game_create_config_map);
        listView = findViewById(R.id.item_list);

        ListView itemList = (ListView) findViewById(R.id.item_list);
        itemList.setAdapter(adapter);
        itemList.setOnItemClickListener(MapItemClickListener.create(this));

        // Any touch on the root view closes the dialog.
        View view = findViewById(R.id.main);
        view.setOnTouchListener(MapTouchListener.create(this));

        // The confirm button goes to map download and does not report a selection.
        View confirmBtn = findViewById(R.id.mm_createrb_map_btn);
        confirmBtn.setOnClickListener(MapConfirmClickListener.create(this));
    }

    public interface MapSelectListener {
        void onMapSelected(TinyGameMapInfo map);
    }

    @Override
    public void show() {
        // super.show runs onCreate the first time, so listView is set before it is used below.
        super.show();
        // the list was detached while its maps changed: measure and lay it out again with them
        listView.requestLayout();
    }

    /**
     * Holds the same list as the dialog and marks the selected map with a check icon.
     */
    private class MapListAdapter extends BaseAdapter {

        private Context context = null;
        private List<TinyGameMapInfo> maps = null;
        private TinyGameMapInfo selectedMap = null;

        MapListAdapter(Context context, List<TinyGameMapInfo> maps) {
            this.context = context;
            this.maps = maps;
        }

        void setSelectedMap(TinyGameMapInfo map) {
            selectedMap = map;
        }

        /**
         * A null list shows an empty list instead of failing.
         */
        public int getCount() {
            return maps != null ? maps.size() : 0;
        }

        /**
         * Returns the boxed position, not the map; code needing the map reads maps directly.
         */
        public Object getItem(int pos) {
            return Integer.valueOf(pos);
        }

        public long getItemId(int pos) {
            return (long) pos;
        }

        public View getView(int pos, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                // Rows are inflated only when there is no recycled view, and the holder is stored
                // in the tag for reuse.
                convertView = LayoutInflater.from(context).inflate(R.layout.item_game_create_config, null);
                holder = new ViewHolder();
                holder.nameText = (TextView) convertView.findViewById(R.id.item_name);
                holder.iconView = (ImageView) convertView.findViewById(R.id.icon);
                holder.checkIcon = (ImageView) convertView.findViewById(R.id.check_icon);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            TinyGameMapInfo map = maps.get(pos);

            holder.nameText.setText(map.mapName);
            holder.iconView.setBackgroundResource(R.drawable.icon_map);

            // Compares by mapName, so every row whose name equals the selected map's name shows
            // the check.
            if (selectedMap != null && selectedMap.mapName.equals(map.mapName)) {
                holder.checkIcon.setVisibility(View.VISIBLE);
            } else {
                holder.checkIcon.setVisibility(View.GONE);
            }

            return convertView;
        }

        class ViewHolder {
            TextView nameText;
            ImageView iconView;
            ImageView checkIcon;
        }
    }
}
