/*
 * Adds a fixed width, height and depth to Object3d. The sizes are final and set only by the
 * constructor, and no faces are built here.
 */
package com.mivelin.multiplayermaster.core.skinpreview.pre3d.objectPrimitives;

import com.mivelin.multiplayermaster.core.skinpreview.pre3d.core.Object3d;

/**
 * A box of the given width, height and depth, centred on its position.
 */
public class Box extends Object3d {
    public final float width;
    public final float height;
    public final float depth;

    public Box(float width, float height, float depth) {
        this.width = width;
        this.height = height;
        this.depth = depth;
    }
}
