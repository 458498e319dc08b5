/*
 * Turns a view click into a call to onReplyIconClick on the BattleAllCommentActivity given to
 * create, forwarding the clicked view as is.
 */
package com.mivelin.multiplayermaster.ui.Battle.BedWarGame;

import android.view.View;

final class CommentItemClickListener implements View.OnClickListener {
    private final BattleAllCommentActivity activity;

    private CommentItemClickListener(BattleAllCommentActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(BattleAllCommentActivity activity) {
        return new CommentItemClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onReplyIconClick(view);

    }
}
