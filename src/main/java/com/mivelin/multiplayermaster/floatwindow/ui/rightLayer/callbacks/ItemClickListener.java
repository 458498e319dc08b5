package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.callbacks;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

/**
 * Forwards list item clicks, together with the bound data, to the panel.
 */
final class ItemClickListener implements AdapterView.OnItemClickListener {

    private final RightLayerPanel target;
    private final List data;

    private ItemClickListener(RightLayerPanel target, List data) {
        this.target = target;
        this.data = data;
    }

    public static AdapterView.OnItemClickListener newItemClickListener(RightLayerPanel target, List data) {
        return new ItemClickListener(target, data);
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // Positions index into the list given at creation; in-place changes to it are seen, but a
        // replacement list is not.
        RightLayerPanel.onItemClicked(target, data, parent, view, position, id);
    }
}
