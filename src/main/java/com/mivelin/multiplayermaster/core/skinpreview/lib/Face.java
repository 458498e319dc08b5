/*
 * Holds one immutable face record: the constructor sets every field once, and the getters return
 * the same values as the public final fields.
 */
package com.mivelin.multiplayermaster.core.skinpreview.lib;

/**
 * One face of a body part: its side and its rectangle in the skin texture.
 */
public class Face {
    public final FaceType type;
    public final int x;
    public final int y;
    public final int w;
    public final int h;

    /**
     * No checks are made, so negative or zero sizes are stored as given.
     */
    public Face(FaceType type, int x, int y, int w, int h) {
        this.type = type;
        this.x = x;
        this.y = y;
        this.w = w;
        this.h = h;
    }

    public FaceType getType() {
        return type;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getW() {
        return w;
    }

    public int getH() {
        return h;
    }
}
