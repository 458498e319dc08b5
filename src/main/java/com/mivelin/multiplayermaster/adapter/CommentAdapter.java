/*
 * Gives CommentListAdapter the name the battle comment screen uses, and nothing more.
 */
package com.mivelin.multiplayermaster.adapter;

import android.content.Context;

/**
 * The reply list of a comment under the name the battle comment screen uses: CommentListAdapter.
 */
public class CommentAdapter extends CommentListAdapter {

    public CommentAdapter(Context context) {
        super(context);
    }

    /**
     * Adds nothing to OnCommentClickListener; it only gives that listener this name.
     */
    public interface CommentAdapterListener extends OnCommentClickListener {
    }
}
