/*
 * Assigns the right leg one fixed set of face rectangles in the block at rows 16 and 20, from x 0.
 * No flag is read. The isLeft field is only stored and returned by its accessors.
 */
package com.mivelin.multiplayermaster.core.skinpreview.lib;

public class BodyPartRightLeg extends BodyPart
{

    boolean     isLeft;

    public BodyPartRightLeg()
    {
        super(BodyPartType.LEG_RIGHT);
    }

    public BodyPartRightLeg(BodyPart parent)
    {
        super(BodyPartType.LEG_RIGHT);

        this.addChild(parent);
    }

    public BodyPartRightLeg(boolean isSingleSkin)
    {
        super(BodyPartType.LEG_RIGHT, isSingleSkin);
    }

    public boolean isLeft()
    {
        return isLeft;
    }

    public void setLeft(boolean isLeft)
    {
        this.isLeft = isLeft;
    }

    @Override
    public void setupCoords()
    {
        // These match BodyPartLeftLeg's single-layer rectangles with RIGHT and LEFT swapped, so
        // LEFT is at x 0 and RIGHT at x 8.
        setupFace(FaceType.FRONT, 4, 20, 4, 12);
        setupFace(FaceType.RIGHT, 8, 20, 4, 12);

        setupFace(FaceType.BACK, 12, 20, 4, 12);
        setupFace(FaceType.LEFT, 0, 20, 4, 12);

        setupFace(FaceType.TOP, 4, 16, 4, 4);
        setupFace(FaceType.BOTTOM, 8, 16, 4, 4);
    }

}
