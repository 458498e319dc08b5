/*
 * Assigns each face of the right arm its rectangle in the block at rows 16 and 20, from x 40.
 * setupCoords reads only isSlimArmedSkin, so the single-layer flag passed by the constructors does
 * not change the layout.
 */
package com.mivelin.multiplayermaster.core.skinpreview.lib;

public class BodyPartRightArm extends BodyPart
{
    public BodyPartRightArm()
    {
        super(BodyPartType.ARM_RIGHT);
    }

    public BodyPartRightArm(BodyPart parent)
    {
        super(BodyPartType.ARM_RIGHT);

        this.addChild(parent);
    }

    public BodyPartRightArm(boolean isSingleSkin)
    {
        super(BodyPartType.ARM_RIGHT, isSingleSkin);
    }

    public BodyPartRightArm(boolean isSingleSkin, boolean isSlimArmedSkin)
    {
        super(BodyPartType.ARM_RIGHT, isSingleSkin, isSlimArmedSkin);
    }

    @Override
    public void setupCoords()
    {
        // Slim arms use 3 instead of 4 as the third size argument for FRONT, BACK, TOP and BOTTOM.
        // This moves RIGHT from 48 to 47, BACK from 52 to 51 and BOTTOM from 48 to 47.
        if (isSlimArmedSkin)
        {
            setupFace(FaceType.FRONT, 44, 20, 3, 12);
            setupFace(FaceType.RIGHT, 47, 20, 4, 12);
            setupFace(FaceType.BACK, 51, 20, 3, 12);
            setupFace(FaceType.LEFT, 40, 20, 4, 12);
            setupFace(FaceType.TOP, 44, 16, 3, 4);
            setupFace(FaceType.BOTTOM, 47, 16, 3, 4);
        }
        else
        {
            setupFace(FaceType.FRONT, 44, 20, 4, 12);
            setupFace(FaceType.RIGHT, 48, 20, 4, 12);
            setupFace(FaceType.BACK, 52, 20, 4, 12);
            setupFace(FaceType.LEFT, 40, 20, 4, 12);
            setupFace(FaceType.TOP, 44, 16, 4, 4);
            setupFace(FaceType.BOTTOM, 48, 16, 4, 4);
        }
    }

}
