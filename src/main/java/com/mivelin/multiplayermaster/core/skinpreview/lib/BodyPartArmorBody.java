/*
 * Defines the body armor overlay: six faces of the 8x12x4 torso layer taken from the texture rows
 * starting at y 32, flagged as armor so draw enlarges it.
 */
package com.mivelin.multiplayermaster.core.skinpreview.lib;

public class BodyPartArmorBody extends BodyPart
{
    public BodyPartArmorBody()
    {
        super(BodyPartType.ARMOR_BODY,false);
    }

    public void setupCoords()
    {
        setupFace(FaceType.FRONT, 20, 36, 8, 12);
        setupFace(FaceType.RIGHT, 28, 36, 4, 12);
        setupFace(FaceType.BACK, 32, 36, 8, 12);
        setupFace(FaceType.LEFT, 16, 36, 4, 12);
        setupFace(FaceType.TOP, 20, 32, 8, 4);
        setupFace(FaceType.BOTTOM, 28, 32, 8, 4);

        setIsArmor(Boolean.valueOf(true));
    }
}
