/*
 * Carries a reply to post under an existing comment and turns it into JSON in toString. It holds
 * the reply text, the main comment and its author, the comment being answered and its author, and
 * the target object and poster identity. Setters fill it one field at a time with no checks
 * between fields.
 */
package com.mivelin.multiplayermaster.core.retrofit.comment;

import com.google.gson.Gson;

public class CommitReCommentRequestModel {
    public String context;
    /**
     * mainCommentId and mainCommentUserId name the top-level comment, while reCommentId and
     * reCommentUserId name the comment being answered.
     */
    public long mainCommentId;
    public long mainCommentUserId;
    public int objId;
    public int objType;
    /**
     * All four ids are long and default to 0 if never set. Gson writes that 0 rather than leaving
     * the key out.
     */
    public long reCommentId;
    public long reCommentUserId;
    public String token;
    public long userId;

    public CommitReCommentRequestModel() {

    }

    public String getContext() {
        return context;
    }

    public long getMainCommentId() {
        return mainCommentId;
    }

    public long getMainCommentUserId() {
        return mainCommentUserId;
    }

    public int getObjId() {
        return objId;
    }

    public int getObjType() {
        return objType;
    }

    public long getReCommentId() {
        return reCommentId;
    }

    public long getReCommentUserId() {
        return reCommentUserId;
    }

    public String getToken() {
        return token;
    }

    public long getUserId() {
        return userId;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public void setMainCommentId(long mainCommentId) {
        this.mainCommentId = mainCommentId;
    }

    public void setMainCommentUserId(long mainCommentUserId) {
        this.mainCommentUserId = mainCommentUserId;
    }

    public void setObjId(int objId) {
        this.objId = objId;
    }

    public void setObjType(int objType) {
        this.objType = objType;
    }

    public void setReCommentId(long reCommentId) {
        this.reCommentId = reCommentId;
    }

    public void setReCommentUserId(long reCommentUserId) {
        this.reCommentUserId = reCommentUserId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        // Gson uses the field names as keys: for example, reCommentId set to 42 gives
        // "reCommentId":42 in the output.
        return new Gson().toJson(this);
    }

}
