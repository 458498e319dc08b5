/*
 * Assigns each face of the left arm its rectangle on the skin texture through setupFace.
 * setupCoords picks one of four layouts from two inherited flags: isSingleSkin selects the upper
 * texture block or the block starting at row 48, and isSlimArmedSkin selects the narrower arm. The
 * constructors only differ in which flags they pass to BodyPart.
 */
package com.mivelin.multiplayermaster.core.skinpreview.lib;

public class BodyPartLeftArm extends BodyPart
{

    public BodyPartLeftArm()
    {
        super(BodyPartType.ARM_LEFT);
    }

    /**
     * The argument is registered through addChild on this arm, and the flags keep their BodyPart
     * defaults.
     */
    public BodyPartLeftArm(BodyPart parent)
    {
        super(BodyPartType.ARM_LEFT);

        this.addChild(parent);
    }

    public BodyPartLeftArm(boolean isSingleSkin)
    {
        super(BodyPartType.ARM_LEFT, isSingleSkin);
    }

    public BodyPartLeftArm(boolean isSingleSkin, boolean isSlimArmedSkin)
    {
        super(BodyPartType.ARM_LEFT, isSingleSkin, isSlimArmedSkin);
    }

    @Override
    public void setupCoords()
    {
        // With the single-layer flag the arm reuses the block at rows 16 and 20 from x 40, the
        // same area BodyPartRightArm reads. The slim version moves BACK, LEFT and BOTTOM one unit
        // left (51, 47, 47 instead of 52, 48, 48) and uses 3 instead of 4 as the third size
        // argument.
        if (isSingleSkin)
        {
            if (isSlimArmedSkin)
            {
                setupFace(FaceType.FRONT, 44, 20, 3, 12);
                setupFace(FaceType.BACK, 51, 20, 3, 12);
                setupFace(FaceType.TOP, 44, 16, 3, 4);
                setupFace(FaceType.BOTTOM, 47, 16, 3, 4);

                setupFace(FaceType.RIGHT, 40, 20, 4, 12);
                setupFace(FaceType.LEFT, 47, 20, 4, 12);
            }
            else
            {
                setupFace(FaceType.FRONT, 44, 20, 4, 12);
                setupFace(FaceType.RIGHT, 40, 20, 4, 12);

                setupFace(FaceType.BACK, 52, 20, 4, 12);
                setupFace(FaceType.LEFT, 48, 20, 4, 12);

                setupFace(FaceType.TOP, 44, 16, 4, 4);
                setupFace(FaceType.BOTTOM, 48, 16, 4, 4);
            }
        }
        else
        {
            // Otherwise the faces come from the block starting at x 32, rows 48 and 52. Slim again
            // narrows FRONT, BACK, TOP and BOTTOM to 3, which shifts RIGHT to 39, BACK to 43 and
            // BOTTOM to 39.
            if(isSlimArmedSkin)
            {
                setupFace(FaceType.FRONT, 36, 52, 3, 12);
                setupFace(FaceType.RIGHT, 39, 52, 4, 12);
                setupFace(FaceType.BACK, 43, 52, 3, 12);
                setupFace(FaceType.LEFT, 32, 52, 4, 12);
                setupFace(FaceType.TOP, 36, 48, 3, 4);
                setupFace(FaceType.BOTTOM, 39, 48, 3, 4);
            }
            else
            {
                setupFace(FaceType.FRONT, 36, 52, 4, 12);
                setupFace(FaceType.RIGHT, 40, 52, 4, 12);
                setupFace(FaceType.BACK, 44, 52, 4, 12);
                setupFace(FaceType.LEFT, 32, 52, 4, 12);
                setupFace(FaceType.TOP, 36, 48, 4, 4);
                setupFace(FaceType.BOTTOM, 40, 48, 4, 4);
            }
        }
    }

}
