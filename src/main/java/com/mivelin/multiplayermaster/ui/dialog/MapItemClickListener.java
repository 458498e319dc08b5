/*
 * Row-tap listener for MapSelectDialog's map list; it forwards only the tapped position, and the
 * dialog handles selecting the map and closing.
 */
package com.mivelin.multiplayermaster.ui.dialog;

import android.view.View;
import android.widget.AdapterView;

final class MapItemClickListener implements AdapterView.OnItemClickListener {
    private final MapSelectDialog owner;

    private MapItemClickListener(MapSelectDialog owner) {
        this.owner = owner;
    }

    public static AdapterView.OnItemClickListener create(MapSelectDialog owner) {
        return new MapItemClickListener(owner);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        owner.onMapItemClick(position);
	}
	
}
