/*
 * Defines the right arm armor overlay in the texture block at x 40, y 32, with narrower
 * three-pixel faces when the slim flag reaches setupCoords through the constructor.
 */
package com.mivelin.multiplayermaster.core.skinpreview.lib;

public class BodyPartArmorRightArm extends BodyPart
{
    public BodyPartArmorRightArm()
    {
        super(BodyPartType.ARMOR_ARM_RIGHT,false);
    }

    public BodyPartArmorRightArm(boolean slimArms)
    {
        super(BodyPartType.ARMOR_ARM_RIGHT, false, slimArms);
    }

    public void setupCoords()
    {
        if (this.isSlimArmedSkin)
        {
            // Slim layout: front 44 to 47, right 47 to 51, back 51 to 54, where the four-pixel
            // layout uses 44, 48 and 52 as column starts.
            setupFace(FaceType.FRONT, 44, 36, 3, 12);
            setupFace(FaceType.RIGHT, 47, 36, 4, 12);
            setupFace(FaceType.BACK, 51, 36, 3, 12);
            setupFace(FaceType.LEFT, 40, 36, 4, 12);
            setupFace(FaceType.TOP, 44, 32, 3, 4);
            setupFace(FaceType.BOTTOM, 47, 32, 3, 4);
        }
        else
        {
            setupFace(FaceType.FRONT, 44, 36, 4, 12);
            setupFace(FaceType.RIGHT, 48, 36, 4, 12);
            setupFace(FaceType.BACK, 52, 36, 4, 12);
            setupFace(FaceType.LEFT, 40, 36, 4, 12);
            setupFace(FaceType.TOP, 44, 32, 4, 4);
            setupFace(FaceType.BOTTOM, 48, 32, 4, 4);
        }

        setIsArmor(Boolean.valueOf(true));
    }
}
