/*
 * Forwards a view click to onSendClick on the BattleAllCommentActivity given to create, passing
 * along the same view that was clicked.
 */
package com.mivelin.multiplayermaster.ui.Battle.BedWarGame;

import android.view.View;

final class CommentViewClickListener implements View.OnClickListener {
    private final BattleAllCommentActivity activity;

    private CommentViewClickListener(BattleAllCommentActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(BattleAllCommentActivity activity) {
        return new CommentViewClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onSendClick(view);

    }
}
