/*
 * Action1 callback that ties a list position to BattleAllCommentActivity.onCommentDetailLoaded:
 * each emitted value is cast to CommentDetailModel and handed on with the position captured at
 * creation.
 */
package com.mivelin.multiplayermaster.ui.Battle.BedWarGame;

import com.mivelin.multiplayermaster.core.retrofit.comment.CommentDetailModel;

import rx.functions.Action1;

final class CommentDetailSubscriber implements Action1 {
    private final BattleAllCommentActivity activity;
    private final int position;

    private CommentDetailSubscriber(BattleAllCommentActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    public static Action1 create(BattleAllCommentActivity activity, int position) {
        return new CommentDetailSubscriber(activity, position);
    }

    @Override
    public void call(Object obj) {
        // An emitted value of any other type throws ClassCastException here.
        activity.onCommentDetailLoaded(position, (CommentDetailModel) obj);

    }
}
