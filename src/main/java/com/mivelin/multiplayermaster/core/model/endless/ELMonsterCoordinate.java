/*
 * Integer x, y and z position read from the JSON keys of the same names; ELMonsterGroup lists
 * these as spawn points.
 */
package com.mivelin.multiplayermaster.core.model.endless;

import com.google.gson.annotations.SerializedName;

public class ELMonsterCoordinate {
    @SerializedName("x")
    public int mX;

    @SerializedName("y")
    public int mY;

    @SerializedName("z")
    public int mZ;
}
