/*
 * Defines the torso: six faces of an 8x12x4 box whose front starts at 20,20 in the texture, with
 * constructors for the single-skin flag or one attached child.
 */
package com.mivelin.multiplayermaster.core.skinpreview.lib;

public class BodyPartBody extends BodyPart
{
    public BodyPartBody()
    {
        super(BodyPartType.BODY);
    }

    public BodyPartBody(boolean singleSkinSet)
    {
        super(BodyPartType.BODY,singleSkinSet);
    }

    public BodyPartBody(BodyPart child)
    {
        super(BodyPartType.BODY);
        // Runs after the super constructor, so the child is added once all faces are set up.
        addChild(child);
    }

    public void setupCoords()
    {
        setupFace(FaceType.FRONT, 20, 20, 8, 12);
        setupFace(FaceType.RIGHT, 28, 20, 4, 12);
        setupFace(FaceType.BACK, 32, 20, 8, 12);
        setupFace(FaceType.LEFT, 16, 20, 4, 12);
        setupFace(FaceType.TOP, 20, 16, 8, 4);
        setupFace(FaceType.BOTTOM, 28, 16, 8, 4);
    }
}
