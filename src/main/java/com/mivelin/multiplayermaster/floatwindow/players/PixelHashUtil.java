/*
 * Encodes bitmap pixels as a hex string of eight lowercase hex digits per pixel in RGBA order, so
 * bitmaps with identical pixels give identical strings.
 */
package com.mivelin.multiplayermaster.floatwindow.players;

import android.graphics.Bitmap;

public class PixelHashUtil {

    public static String intToHex(int value) {
        // Moves the alpha byte of an ARGB int to the end: 0x80FF0000 gives "ff000080".
        return String.format("%02x", (byte) ((value >> 16) & 0xFF))
                + String.format("%02x", (byte) ((value >> 8) & 0xFF))
                + String.format("%02x", (byte) (value & 0xFF))
                + String.format("%02x", (byte) ((value >> 24) & 0xFF));
    }

    public static String bitmapToHex(Bitmap bmp) {
        int width = bmp.getWidth();
        int height = bmp.getHeight();
        // One int per pixel, read row by row with a stride equal to the width.
        int[] pixels = new int[width * height];
        bmp.getPixels(pixels, 0, width, 0, 0, width, height);
        return pixelsToHex(pixels);
    }

    public static String pixelsToHex(int[] pixels) {
        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < pixels.length; i++) {
            sb.append(intToHex(pixels[i]));
        }
        return sb.toString();
    }
}
