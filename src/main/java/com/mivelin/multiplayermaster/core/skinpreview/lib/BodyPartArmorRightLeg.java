/*
 * Defines the right leg armor overlay from the texture block at x 0 to 16, y 32 to 48, flagged as
 * armor so draw adds its padding.
 */
package com.mivelin.multiplayermaster.core.skinpreview.lib;

public class BodyPartArmorRightLeg extends BodyPart
{
    public BodyPartArmorRightLeg()
    {
        super(BodyPartType.ARMOR_LEG_RIGHT, false);
    }

    public void setupCoords()
    {
        setupFace(FaceType.FRONT, 4, 36, 4, 12);
        setupFace(FaceType.RIGHT, 8, 36, 4, 12);
        setupFace(FaceType.BACK, 12, 36, 4, 12);
        setupFace(FaceType.LEFT, 0, 36, 4, 12);
        setupFace(FaceType.TOP, 4, 32, 4, 4);
        setupFace(FaceType.BOTTOM, 8, 32, 4, 4);

        setIsArmor(Boolean.valueOf(true));
    }
}
