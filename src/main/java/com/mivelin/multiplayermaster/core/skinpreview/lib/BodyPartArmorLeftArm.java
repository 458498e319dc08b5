/*
 * Defines the left arm armor overlay in the lower-right texture region, choosing three-pixel-wide
 * front, back, top and bottom faces when the slim flag was passed to the constructor.
 */
package com.mivelin.multiplayermaster.core.skinpreview.lib;

public class BodyPartArmorLeftArm extends BodyPart
{
    public BodyPartArmorLeftArm()
    {
        super(BodyPartType.ARMOR_ARM_LEFT,false);
    }

    public BodyPartArmorLeftArm(boolean slimArms)
    {
        super(BodyPartType.ARMOR_ARM_LEFT, false, slimArms);
    }

    public void setupCoords()
    {
        if (this.isSlimArmedSkin) {
            // Slim faces shift the right and back columns left: front 52 to 55, right 55 to 59,
            // back 59 to 62, against 56 and 60 for the four-pixel version.
            setupFace(FaceType.FRONT, 52, 52, 3, 12);
            setupFace(FaceType.RIGHT, 55, 52, 4, 12);
            setupFace(FaceType.BACK, 59, 52, 3, 12);
            setupFace(FaceType.LEFT, 48, 52, 4, 12);
            setupFace(FaceType.TOP, 52, 48, 3, 4);
            setupFace(FaceType.BOTTOM, 55, 48, 3, 4);
        }
        else
        {
            setupFace(FaceType.FRONT, 52, 52, 4, 12);
            setupFace(FaceType.RIGHT, 56, 52, 4, 12);
            setupFace(FaceType.BACK, 60, 52, 4, 12);
            setupFace(FaceType.LEFT, 48, 52, 4, 12);
            setupFace(FaceType.TOP, 52, 48, 4, 4);
            setupFace(FaceType.BOTTOM, 56, 48, 4, 4);
        }

        setIsArmor(Boolean.valueOf(true));
    }
}
