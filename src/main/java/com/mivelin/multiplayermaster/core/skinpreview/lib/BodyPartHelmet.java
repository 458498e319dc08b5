/*
 * Defines the helmet overlay: six 8x8 faces at x 32 to 64 beside the head region, flagged as armor
 * so draw makes it two units larger than the head.
 */
package com.mivelin.multiplayermaster.core.skinpreview.lib;

public class BodyPartHelmet extends BodyPart
{
    public BodyPartHelmet()
    {
        // The default constructor sets single-skin, so getUV divides V by 32 for the helmet.
        super(BodyPartType.HELMET,true);
    }

    public BodyPartHelmet(boolean singleSkinSet)
    {
        super(BodyPartType.HELMET, singleSkinSet);
    }

    public void setupCoords()
    {
        setupFace(FaceType.FRONT, 40, 8, 8, 8);
        setupFace(FaceType.RIGHT, 48, 8, 8, 8);
        setupFace(FaceType.BACK, 56, 8, 8, 8);
        setupFace(FaceType.LEFT, 32, 8, 8, 8);
        setupFace(FaceType.TOP, 40, 0, 8, 8);
        setupFace(FaceType.BOTTOM, 48, 0, 8, 8);

        setIsArmor(Boolean.valueOf(true));
    }
}
