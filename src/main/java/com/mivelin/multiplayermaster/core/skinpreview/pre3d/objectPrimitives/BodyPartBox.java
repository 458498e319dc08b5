/*
 * Extends Box with what a skin body part needs: the uv table, its bone name and its parent bone
 * name as plain strings, and a rotation centre that can be set after construction.
 */
package com.mivelin.multiplayermaster.core.skinpreview.pre3d.objectPrimitives;

import com.mivelin.multiplayermaster.core.skinpreview.pre3d.vos.Number3d;

/**
 * A box of a skin's body part: its six faces' texture coordinates, its bone and parent bone, and
 * the point it turns around.
 */
public class BodyPartBox extends Box {
    /**
     * Stored as passed, not copied.
     */
    public final float[][] uv;
    public final String boneName;
    public final String parentBoneName;
    /**
     * Starts at the origin until setRotationCenter is called.
     */
    private Number3d rotationCenter = new Number3d();

    public BodyPartBox(float width, float height, float depth, float[][] uv, String boneName, String parentBoneName) {
        super(width, height, depth);
        this.uv = uv;
        this.boneName = boneName;
        this.parentBoneName = parentBoneName;
    }

    public void setRotationCenter(Number3d center) {
        // Keeps the caller's instance, so later changes to it move the centre too.
        this.rotationCenter = center;
    }

    public Number3d getRotationCenter() {
        return rotationCenter;
    }
}
