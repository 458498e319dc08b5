/*
 * Item-click adapter that passes the fragment and all four arguments of each list click,
 * unchanged, to the static MyFriendListFragment.onItemClick. Any position offset is left to that
 * method.
 */
package com.mivelin.multiplayermaster.ui.slideMenu.friend;

import android.view.View;
import android.widget.AdapterView;

final class FriendListItemClickListener implements AdapterView.OnItemClickListener {
    private final MyFriendListFragment fragment;

    private FriendListItemClickListener(MyFriendListFragment fragment) {
        this.fragment = fragment;
    }

    public static AdapterView.OnItemClickListener create(MyFriendListFragment fragment) {
        return new FriendListItemClickListener(fragment);
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long viewId) {
        MyFriendListFragment.onItemClick(fragment, adapterView, view, position, viewId);
    }
}
