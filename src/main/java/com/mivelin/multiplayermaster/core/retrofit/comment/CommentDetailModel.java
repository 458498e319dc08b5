/*
 * Gson fills this reply from the detail call's JSON by reflection, walking result, then comments,
 * then each comment's reply list. The getters only read back what was parsed, and the common reply
 * fields come from BaseRsp.
 */
package com.mivelin.multiplayermaster.core.retrofit.comment;

import com.mivelin.multiplayermaster.serverapi.netgen.rsp.BaseRsp;
import java.util.List;

/**
 * Response of the comment detail call: the main comment with its replies. Field names are the
 * JSON keys.
 */
public class CommentDetailModel extends BaseRsp {
    private String msg;
    /**
     * Null when the reply has no result key, so callers check it before calling getComments.
     */
    private ResultBean result;

    public String getMsg() {
        return msg;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        /**
         * Null, not empty, when the key is missing.
         */
        private List<CommentsBean> comments;

        public List<CommentsBean> getComments() {
            return comments;
        }

        public static class CommentsBean {
            /**
             * Zero when absent, since Gson leaves primitive fields at their defaults.
             */
            private long commentId;
            private long commentUserId;
            private List<ReplyBean> reply;

            public long getCommentId() {
                return commentId;
            }

            public long getCommentUserId() {
                return commentUserId;
            }

            public List<ReplyBean> getReply() {
                return reply;
            }

            public static class ReplyBean {
                private String content;
                /**
                 * Kept as the server's text; no date parsing happens here.
                 */
                private String createTime;
                private String nickName;
                private String userFace;

                public String getContent() {
                    return content;
                }

                public String getCreateTime() {
                    return createTime;
                }

                public String getNickName() {
                    return nickName;
                }

                public String getUserFace() {
                    return userFace;
                }
            }
        }
    }
}
