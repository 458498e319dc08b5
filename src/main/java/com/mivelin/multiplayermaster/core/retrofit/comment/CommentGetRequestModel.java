/*
 * Holds the parameters of a paged comment query for one object and turns them into JSON in
 * toString, using Gson on the public fields. Instances are built with the empty constructor and
 * then filled through setters.
 */
package com.mivelin.multiplayermaster.core.retrofit.comment;

import com.google.gson.Gson;

public class CommentGetRequestModel {
    public int index;
    public int objId;
    public int objType;
    public int pageSize;
    /**
     * Null until set. Gson skips null fields by default, so an unset token is left out of the JSON
     * rather than written as null.
     */
    public String token;
    public long userId;

    public CommentGetRequestModel() {

    }

    public int getIndex() {
        return index;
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
        // Builds a new Gson on each call. Unset int and long fields still appear in the output as
        // 0: for example, setting only objId to 5 gives "objId":5 next to "index":0 and
        // "pageSize":0.
        return new Gson().toJson(this);
    }

}
