/*
 * Defines the head cube: six 8x8 faces in the texture's top-left 32x16 block, with constructors
 * for the single-skin flag or one attached child.
 */
package com.mivelin.multiplayermaster.core.skinpreview.lib;

public class BodyPartHead extends BodyPart
{
    public BodyPartHead()
    {
        super(BodyPartType.HEAD);
    }

    public BodyPartHead(boolean singleSkinSet)
    {
        super(BodyPartType.HEAD, singleSkinSet);
    }

    public BodyPartHead(BodyPart child)
    {
        super(BodyPartType.HEAD);
        addChild(child);
    }

    public void setupCoords()
    {
        setupFace(FaceType.FRONT, 8, 8, 8, 8);
        setupFace(FaceType.RIGHT, 16, 8, 8, 8);
        setupFace(FaceType.BACK, 24, 8, 8, 8);
        setupFace(FaceType.LEFT, 0, 8, 8, 8);
        setupFace(FaceType.TOP, 8, 0, 8, 8);
        setupFace(FaceType.BOTTOM, 16, 0, 8, 8);

        // Sets the flag off explicitly, so a head reports no child rendering even when built with
        // a child.
        setRenderChildren(false);
    }
}
