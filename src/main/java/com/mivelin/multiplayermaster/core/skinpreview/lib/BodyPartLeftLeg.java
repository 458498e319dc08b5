/*
 * Assigns each face of the left leg its rectangle on the skin texture. There is no slim variant,
 * so only isSingleSkin picks between the block at rows 16 and 20 and the block at rows 48 and 52.
 */
package com.mivelin.multiplayermaster.core.skinpreview.lib;

public class BodyPartLeftLeg extends BodyPart
{

    public BodyPartLeftLeg()
    {
        super(BodyPartType.LEG_LEFT);
    }

    public BodyPartLeftLeg(BodyPart parent)
    {
        super(BodyPartType.LEG_LEFT);

        this.addChild(parent);
    }

    public BodyPartLeftLeg(boolean isSingleSkin)
    {
        super(BodyPartType.LEG_LEFT, isSingleSkin);
    }

    @Override
    public void setupCoords()
    {
        // These are the same rectangles BodyPartRightLeg uses, with RIGHT (x 0) and LEFT (x 8)
        // swapped.
        if (isSingleSkin)
        {
            setupFace(FaceType.FRONT, 4, 20, 4, 12);
            setupFace(FaceType.RIGHT, 0, 20, 4, 12);

            setupFace(FaceType.BACK, 12, 20, 4, 12);
            setupFace(FaceType.LEFT, 8, 20, 4, 12);

            setupFace(FaceType.TOP, 4, 16, 4, 4);
            setupFace(FaceType.BOTTOM, 8, 16, 4, 4);
        }
        else
        {
            setupFace(FaceType.FRONT, 20, 52, 4, 12);
            setupFace(FaceType.RIGHT, 24, 52, 4, 12);
            setupFace(FaceType.BACK, 28, 52, 4, 12);
            setupFace(FaceType.LEFT, 16, 52, 4, 12);
            setupFace(FaceType.TOP, 20, 48, 4, 4);
            setupFace(FaceType.BOTTOM, 24, 48, 4, 4);
        }
    }

}
