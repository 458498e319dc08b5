/*
 * Holds one RGBA colour as plain public ints, with opaque black as the default.
 */
package com.mivelin.multiplayermaster.core.skinpreview.pre3d.vos;

/**
 * A colour of the preview's scene, red, green, blue and alpha from 0 to 255.
 */
public class Color4 {
    public int r;
    public int g;
    public int b;
    public int a = 255;

    public void setAll(int r, int g, int b, int a) {
        this.r = r;
        this.g = g;
        this.b = b;
        this.a = a;
    }

    /** From a 0xAARRGGBB value. */
    public void setAll(long argb) {
        // Shifts and masks out each byte: 0x80FF4020 gives a 128, r 255, g 64 and b 32. Bits above
        // the low 32 are ignored.
        setAll((int) (argb >> 16) & 0xff, (int) (argb >> 8) & 0xff, (int) argb & 0xff, (int) (argb >> 24) & 0xff);
    }
}
