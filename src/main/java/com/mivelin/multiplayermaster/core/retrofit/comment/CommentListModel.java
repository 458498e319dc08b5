/*
 * Models a comment-list response as nested beans. The outer object carries a msg and a ResultBean,
 * which holds a StatisticsBean with a total count and a list of CommentsBean, and each of those
 * may carry its own list of ReplyBean. Every level has only private fields with plain getters and
 * setters and no logic, so any level the payload lacks stays null or 0. Readers walk it from the
 * top down: getResult, then getComments, then getReply on each comment.
 */
package com.mivelin.multiplayermaster.core.retrofit.comment;

import com.mivelin.multiplayermaster.serverapi.netgen.rsp.BaseRsp;

import java.util.List;

/**
 * Whatever BaseRsp declares is inherited alongside msg and result.
 */
public class CommentListModel extends BaseRsp {

  private String msg;
  /**
   * Null until set, so callers must check it before calling getComments or getStatistics on it.
   */
  private ResultBean result;

  public String getMsg() {
    return msg;
  }

  public ResultBean getResult() {
    return result;
  }

  public void setMsg(String msg) {
    this.msg = msg;
  }

  public void setResult(ResultBean result) {
    this.result = result;
  }

  /**
   * Static nested, so instances can be built without an enclosing CommentListModel.
   */
  public static class ResultBean {

    private StatisticsBean statistics;
    private List<CommentsBean> comments;

    public StatisticsBean getStatistics() {
      return statistics;
    }

    /**
     * Returns the stored list itself rather than a copy, so changes a caller makes show up in this
     * object. The result is null if the list was never set.
     */
    public List<CommentsBean> getComments() {
      return comments;
    }

    public void setStatistics(StatisticsBean statistics) {
      this.statistics = statistics;
    }

    public void setComments(List<CommentsBean> comments) {
      this.comments = comments;
    }

    public static class StatisticsBean {

      /**
       * Defaults to 0 when never set, and readers cannot tell that apart from a real count of
       * zero.
       */
      private int totalCount;

      public int getTotalCount() {
        return totalCount;
      }

      public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
      }
    }

    /**
     * One top-level comment. Its ids are long while ReplyBean uses int for its ids, so an id taken
     * from a reply widens without loss, but going the other way needs a narrowing cast.
     */
    public static class CommentsBean {

      private String commentContent;
      private long commentId;
      private String commentUserFace;
      private long commentUserId;
      private String createTime;
      private int likeCount;
      private int moreReply;
      private String nickName;
      /**
       * Null when absent, so check it before iterating.
       */
      private List<ReplyBean> reply;

      public String getCommentContent() {
        return commentContent;
      }

      public long getCommentId() {
        return commentId;
      }

      public String getCommentUserFace() {
        return commentUserFace;
      }

      public long getCommentUserId() {
        return commentUserId;
      }

      public String getCreateTime() {
        return createTime;
      }

      public int getLikeCount() {
        return likeCount;
      }

      public int getMoreReply() {
        return moreReply;
      }

      public String getNickName() {
        return nickName;
      }

      public List<ReplyBean> getReply() {
        return reply;
      }

      public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
      }

      public void setCommentId(long commentId) {
        this.commentId = commentId;
      }

      public void setCommentUserFace(String commentUserFace) {
        this.commentUserFace = commentUserFace;
      }

      public void setCommentUserId(long commentUserId) {
        this.commentUserId = commentUserId;
      }

      public void setCreateTime(String createTime) {
        this.createTime = createTime;
      }

      public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
      }

      public void setMoreReply(int moreReply) {
        this.moreReply = moreReply;
      }

      public void setNickName(String nickName) {
        this.nickName = nickName;
      }

      public void setReply(List<ReplyBean> reply) {
        this.reply = reply;
      }

      /**
       * Static nested, so instances need no enclosing CommentsBean.
       */
      public static class ReplyBean {

        private String content;
        private String createTime;
        private int id;
        /**
         * The field name begins with "is" while the accessors are isFirstComment and
         * setFirstComment. A tool that maps by bean property sees the name firstComment, and one
         * that maps by field sees isFirstComment, so renaming either side changes the key that
         * tool uses.
         */
        private boolean isFirstComment;
        private String nickName;
        private int objectId;
        private int objectType;
        private int patentId;
        private int patentUserId;
        private int publisherId;
        private int replyCId;
        private int replyUserId;
        private String updateTime;

        public String getContent() {
          return content;
        }

        public String getCreateTime() {
          return createTime;
        }

        public int getId() {
          return id;
        }

        public String getNickName() {
          return nickName;
        }

        public int getObjectId() {
          return objectId;
        }

        public int getObjectType() {
          return objectType;
        }

        public int getPatentId() {
          return patentId;
        }

        public int getPatentUserId() {
          return patentUserId;
        }

        public int getPublisherId() {
          return publisherId;
        }

        public int getReplyCId() {
          return replyCId;
        }

        public int getReplyUserId() {
          return replyUserId;
        }

        public String getUpdateTime() {
          return updateTime;
        }

        public boolean isFirstComment() {
          return isFirstComment;
        }

        public void setContent(String content) {
          this.content = content;
        }

        public void setCreateTime(String createTime) {
          this.createTime = createTime;
        }

        public void setFirstComment(boolean firstComment) {
          isFirstComment = firstComment;
        }

        public void setId(int id) {
          this.id = id;
        }

        public void setNickName(String nickName) {
          this.nickName = nickName;
        }

        public void setObjectId(int objectId) {
          this.objectId = objectId;
        }

        public void setObjectType(int objectType) {
          this.objectType = objectType;
        }

        public void setPatentId(int patentId) {
          this.patentId = patentId;
        }

        public void setPatentUserId(int patentUserId) {
          this.patentUserId = patentUserId;
        }

        public void setPublisherId(int publisherId) {
          this.publisherId = publisherId;
        }

        public void setReplyCId(int replyCId) {
          this.replyCId = replyCId;
        }

        public void setReplyUserId(int replyUserId) {
          this.replyUserId = replyUserId;
        }

        public void setUpdateTime(String updateTime) {
          this.updateTime = updateTime;
        }
      }
    }
  }
}
