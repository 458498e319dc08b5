/*
 * A plain mutable vector with public fields; the empty constructor leaves all three at zero, and
 * the other constructor goes through setAll.
 */
package com.mivelin.multiplayermaster.core.skinpreview.pre3d.vos;

/**
 * A point or vector in the preview's 3D scene.
 */
public class Number3d {
    public float x;
    public float y;
    public float z;

    public Number3d() {
    }

    public Number3d(float x, float y, float z) {
        setAll(x, y, z);
    }

    public void setAll(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }
}
