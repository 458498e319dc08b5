/*
 * Names the six faces of a box-shaped part, each with a code from 0 to 5. next rotates among the
 * four side faces.
 */
package com.mivelin.multiplayermaster.core.skinpreview.lib;

public enum FaceType
{
    FRONT(0),
    LEFT(1),
    RIGHT(2),
    TOP(3),
    BOTTOM(4),
    BACK(5);
    ;

    private Integer code = 0;

    FaceType(Integer code)
    {
        this.code = code;
    }

    /**
     * Clockwise goes FRONT, RIGHT, BACK, LEFT, then FRONT again, and the other direction is the
     * reverse. TOP, BOTTOM and null fall through to FRONT. The empty else; ends each chain, so the
     * second else pairs with if (clockwise).
     */
    public static FaceType next(FaceType ft, boolean clockwise)
    {
        if (clockwise)
            if (ft == FaceType.FRONT)
                return FaceType.RIGHT;
            else if (ft == FaceType.RIGHT)
                return FaceType.BACK;
            else if (ft == FaceType.BACK)
                return FaceType.LEFT;
            else if (ft == FaceType.LEFT)
                return FaceType.FRONT;
            else;

        else if (ft == FaceType.FRONT)
            return FaceType.LEFT;
        else if (ft == FaceType.LEFT)
            return FaceType.BACK;
        else if (ft == FaceType.BACK)
            return FaceType.RIGHT;
        else if (ft == FaceType.RIGHT)
            return FaceType.FRONT;
        else;

        return FaceType.FRONT;
    }
}
