package com.mivelin.multiplayermaster.adapter;

import android.content.Context;

import com.mivelin.multiplayermaster.core.retrofit.comment.CommentDetailModel;

import java.util.List;

/**
 * The reply list of a comment under the names the battle comment screen uses: CommentListAdapter
 * with setListener and setData.
 */
public class CommentAdapter extends CommentListAdapter {

    public CommentAdapter(Context context) {
        super(context);
    }

    public void setListener(CommentAdapterListener listener) {
        setOnCommentClickListener(listener);
    }

    public void setData(List<CommentDetailModel.ResultBean.CommentsBean.ReplyBean> replies) {
        setReplies(replies);
    }

    public interface CommentAdapterListener extends OnCommentClickListener {
    }
}
