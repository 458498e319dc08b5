/*
 * Defines the left leg armor overlay from the texture block at x 0 to 16, y 48 to 64, flagged as
 * armor so it is drawn with padding.
 */
package com.mivelin.multiplayermaster.core.skinpreview.lib;

public class BodyPartArmorLeftLeg extends BodyPart
{
    public BodyPartArmorLeftLeg()
    {
        super(BodyPartType.ARMOR_LEG_LEFT, false);
    }

    public void setupCoords()
    {
        setupFace(FaceType.FRONT, 4, 52, 4, 12);
        setupFace(FaceType.RIGHT, 8, 52, 4, 12);
        setupFace(FaceType.BACK, 12, 52, 4, 12);
        setupFace(FaceType.LEFT, 0, 52, 4, 12);
        setupFace(FaceType.TOP, 4, 48, 4, 4);
        setupFace(FaceType.BOTTOM, 8, 48, 4, 4);

        setIsArmor(Boolean.valueOf(true));
    }
}
