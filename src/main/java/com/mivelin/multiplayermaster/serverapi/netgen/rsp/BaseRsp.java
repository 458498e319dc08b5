/*
 * Holds the reply code and parcels it as one int that subclasses extend.
 */
package com.mivelin.multiplayermaster.serverapi.netgen.rsp;

import android.os.Parcel;

/**
 * The common part of every game-server reply: its code, 200 on success (JSON "code").
 */
public class BaseRsp {
    public int code;

    public BaseRsp() {
    }

    /** Reads what writeToParcel wrote; subclasses read their own fields after it. */
    protected BaseRsp(Parcel in) {
        this.code = in.readInt();
    }

    /**
     * Writes only code; subclasses call this first and then write their own fields, so read order
     * matches.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(code);
    }
}
