/*
 * Opens the add-friend dialog for a tapped search result. It skips list position 0 and maps
 * position n to results index n-1, so a tap at position 3 shows results[2].
 */
package com.mivelin.multiplayermaster.ui.slideMenu.friend;

import android.view.View;
import android.widget.AdapterView;

final class ItemClickListener implements AdapterView.OnItemClickListener {
    private final AddFriendFragment fragment;

    private ItemClickListener(AddFriendFragment fragment) {
        this.fragment = fragment;
    }

    public static AdapterView.OnItemClickListener create(AddFriendFragment layoutInflater) {
        return new ItemClickListener(layoutInflater);
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        if(position>0){
            fragment.showAddDialog(fragment.results.get(position-1));
        }

    }
}
