/*
 * Holds the parameters for a paged query of one comment's detail, turning them into JSON with Gson
 * in toString. It carries the same fields as the list query plus the main comment's id and its
 * author's id.
 */
package com.mivelin.multiplayermaster.core.retrofit.comment;

import com.google.gson.Gson;

public class CommentgetDetailRequestModel {
    public int index;
    /**
     * The main comment ids are long while objId and objType are int, so each value must fit its
     * own type before it is set.
     */
    public long mainCommentId;
    public long mainCommentUserId;
    public int objId;
    public int objType;
    public int pageSize;
    public String token;
    public long userId;

    public CommentgetDetailRequestModel() {

    }

    public int getIndex() {
        return index;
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

    public int getPageSize() {
        return pageSize;
    }

    public String getToken() {
        return token;
    }

    public long getUserId() {
        return userId;
    }

    public void setIndex(int index) {
        this.index = index;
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

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        // Serializes every public field. Numeric fields left at their defaults still go out as 0,
        // and a null token is dropped under Gson's default settings. For example, setting only
        // mainCommentId to 7 gives "mainCommentId":7 along with zeros for the other numbers.
        return new Gson().toJson(this);
    }

}
