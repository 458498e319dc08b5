/*
 * Click handler for a comment's reply icon. It passes its captured row position to the adapter's
 * OnReplyClickListener and does nothing when none is set.
 */
package com.mivelin.multiplayermaster.adapter;

import android.view.View;

final class ReplyClickListener implements View.OnClickListener {

    private final CommentListAdapter2 adapter;

    private final int                 position;

    private ReplyClickListener(CommentListAdapter2 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public static View.OnClickListener create(CommentListAdapter2 adapter, int position) {
        return new ReplyClickListener(adapter, position);
    }

    @Override
    public void onClick(View v) {
        // The listener is read at click time, so one set after the row was bound is still reached.
        if (adapter.getListener() != null) {
            adapter.listener.onReplyClick(position);
        }
    }
}
