/*
 * Turns a view click into a call to onBackClick on the BattleAllCommentActivity given to create,
 * passing the clicked view along unchanged.
 */
package com.mivelin.multiplayermaster.ui.Battle.BedWarGame;

import android.view.View;

final class CommentClickListener implements View.OnClickListener {
    private final BattleAllCommentActivity activity;

    private CommentClickListener(BattleAllCommentActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(BattleAllCommentActivity activity) {
        return new CommentClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onBackClick(view);

    }
}
