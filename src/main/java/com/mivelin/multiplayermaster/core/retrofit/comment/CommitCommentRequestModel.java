/*
 * Carries a new comment to post on an object, turning it into JSON in toString: the text, a score,
 * the target object and the poster's identity.
 */
package com.mivelin.multiplayermaster.core.retrofit.comment;

import com.google.gson.Gson;

public class CommitCommentRequestModel {
    /**
     * The comment text is stored under the name context, so that is the key Gson writes for it.
     */
    public String context;
    public int objId;
    public int objType;
    /**
     * A plain int with no range check, so an unset score is sent as 0.
     */
    public int score;
    public String token;
    public long userId;

    public CommitCommentRequestModel() {

    }

    public String getContext() {
        return context;
    }

    public int getObjId() {
        return objId;
    }

    public int getObjType() {
        return objType;
    }

    public int getScore() {
        return score;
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

    public void setObjId(int objId) {
        this.objId = objId;
    }

    public void setObjType(int objType) {
        this.objType = objType;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        // Builds a new Gson on each call. A null context or token drops that key from the output.
        return new Gson().toJson(this);
    }

}
