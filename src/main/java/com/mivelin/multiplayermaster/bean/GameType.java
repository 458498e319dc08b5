/*
 * Game category with public id, name and icon fields, set either directly or through the
 * three-argument constructor. toString prints all three, with the icon shown through the
 * Drawable's own toString.
 */
package com.mivelin.multiplayermaster.bean;

import android.graphics.drawable.Drawable;

public class GameType {

    public int typeId;
    public String typeName;
    public Drawable typeIcon;

    public GameType() {
    }

    public GameType(int typeId, String typeName, Drawable typeIcon) {
        this.typeId = typeId;
        this.typeName = typeName;
        this.typeIcon = typeIcon;
    }

    @Override
    public String toString() {
        return "GameType{" +
                "typeId=" + typeId +
                ", typeName='" + typeName + '\'' +
                ", typeIcon=" + typeIcon +
                '}';
    }
}
