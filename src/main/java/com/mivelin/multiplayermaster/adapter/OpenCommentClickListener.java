/*
 * Click handler for a comment's header. It opens BattleAllCommentActivity with the comment's id,
 * author id, face URL, nickname, text and creation time as extras. It holds the adapter and a row
 * position and reads the adapter's comments list only when clicked, so the position must still be
 * in range for that list at tap time.
 */
package com.mivelin.multiplayermaster.adapter;

import android.content.Intent;
import android.view.View;

import com.mivelin.multiplayermaster.ui.Battle.BedWarGame.BattleAllCommentActivity;

final class OpenCommentClickListener implements View.OnClickListener {

    private final CommentListAdapter2 adapter;

    private final int                 position;

    private OpenCommentClickListener(CommentListAdapter2 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public static View.OnClickListener create(CommentListAdapter2 adapter, int position) {
        return new OpenCommentClickListener(adapter, position);
    }

    @Override
    public void onClick(View v) {
        // Uses the adapter's context both to build the intent and to start the activity, and looks
        // up the same list entry for each extra.
        Intent intent = new Intent(adapter.context, BattleAllCommentActivity.class);
        intent.putExtra("MainCommentId", adapter.comments.get(position).getCommentId());
        intent.putExtra("CommentUserId", adapter.comments.get(position).getCommentUserId());
        intent.putExtra("CommentUserFace", adapter.comments.get(position).getCommentUserFace());
        intent.putExtra("NickName", adapter.comments.get(position).getNickName());
        intent.putExtra("CommentContent", adapter.comments.get(position).getCommentContent());
        intent.putExtra("CreateTime", adapter.comments.get(position).getCreateTime());
        adapter.context.startActivity(intent);
    }
}
