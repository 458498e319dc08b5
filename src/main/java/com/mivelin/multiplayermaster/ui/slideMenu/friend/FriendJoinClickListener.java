/*
 * create captures the adapter and a row position. On click, the friend at that position in
 * adapter.friends is looked up and their games go to GameDialogs.joinGame with the view's context.
 */
package com.mivelin.multiplayermaster.ui.slideMenu.friend;

import android.view.View;

import com.mivelin.multiplayermaster.ui.BaseActivity;
import com.mivelin.multiplayermaster.utils.GameDialogs;

/**
 * Join button of a friend's row while the friend plays: joins the friend's room. The position is
 * read when the button is clicked, so a recycled row needs a new listener.
 */
final class FriendJoinClickListener implements View.OnClickListener {
    private final MyFriendListFragment.FriendAdapter adapter;
    private final int position;

    private FriendJoinClickListener(MyFriendListFragment.FriendAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public static View.OnClickListener create(MyFriendListFragment.FriendAdapter adapter, int position) {
        return new FriendJoinClickListener(adapter, position);
    }

    @Override
    public void onClick(View view) {
        // The view's context must be a BaseActivity or the cast throws, and a list with no entry
        // at position throws IndexOutOfBoundsException.
        GameDialogs.joinGame((BaseActivity) view.getContext(), adapter.friends.get(position).getGames());
    }
}
