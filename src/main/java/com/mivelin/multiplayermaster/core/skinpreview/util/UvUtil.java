/*
 * Computes normalized texture coordinates for the six faces of a box laid out as a cross-shaped
 * unwrap whose region starts at pixel (u, v). The result holds six faces of four (u, v) corner
 * pairs each. When mirroring, the corners of each face and the left and right faces swap.
 */
package com.mivelin.multiplayermaster.core.skinpreview.util;

import java.util.List;

public class UvUtil {
    /**
     * With x, y, z taken from size, the strip from v to v+z holds top at u+z and bottom at u+z+x,
     * each x wide. The strip from v+z to v+z+y holds right, nose, left and front, starting at u,
     * u+z, u+z+x and u+2z+x. Example: u=0, v=0, size (8,8,8) on a 64x64 texture gives nose corners
     * 0.125,0.125 / 0.25,0.125 / 0.25,0.25 / 0.125,0.25. size needs three elements, and a zero
     * texture size gives Infinity or NaN rather than an exception.
     */
    public static float[][] getUV(int u, int v, List<Integer> size, int textureWidth, int textureHeight, boolean isMirror) {
        float[][] squareUV = new float[6][8];
        int x = size.get(0);
        int y = size.get(1);
        int z = size.get(2);
        // By default the pairs at 0-1, 2-3, 4-5 and 6-7 take the corners at low u/low v, high
        // u/low v, high u/high v and low u/high v. Mirroring swaps the first two pairs and the
        // last two, which flips each face horizontally.
        int ComparativePos1 = 0;
        int ComparativePos2 = 1;
        int ComparativePos3 = 2;
        int ComparativePos4 = 3;
        int ComparativePos5 = 4;
        int ComparativePos6 = 5;
        int ComparativePos7 = 6;
        int ComparativePos8 = 7;
        int leftIndex = 1;
        int rightIndex = 3;
        if (isMirror) {
            ComparativePos1 = 2;
            ComparativePos2 = 3;
            ComparativePos3 = 0;
            ComparativePos4 = 1;
            ComparativePos5 = 6;
            ComparativePos6 = 7;
            ComparativePos7 = 4;
            ComparativePos8 = 5;
            leftIndex = 3;
            rightIndex = 1;
        }

        float[] nose = new float[8];
        nose[ComparativePos1] = (float)(u + z) / (float)textureWidth;
        nose[ComparativePos2] = (float)(v + z) / (float)textureHeight;
        nose[ComparativePos3] = (float)(u + z + x) / (float)textureWidth;
        nose[ComparativePos4] = (float)(v + z) / (float)textureHeight;
        nose[ComparativePos5] = (float)(u + z + x) / (float)textureWidth;
        nose[ComparativePos6] = (float)(v + z + y) / (float)textureHeight;
        nose[ComparativePos7] = (float)(u + z) / (float)textureWidth;
        nose[ComparativePos8] = (float)(v + z + y) / (float)textureHeight;
        // Face slots are 0 nose, 1 left, 2 front, 3 right, 4 top and 5 bottom; mirroring moves
        // left to slot 3 and right to slot 1.
        squareUV[0] = nose;
        float[] left = new float[8];
        left[ComparativePos1] = (float)(u + z + x) / (float)textureWidth;
        left[ComparativePos2] = (float)(v + z) / (float)textureHeight;
        left[ComparativePos3] = (float)(u + z + x + z) / (float)textureWidth;
        left[ComparativePos4] = (float)(v + z) / (float)textureHeight;
        left[ComparativePos5] = (float)(u + z + x + z) / (float)textureWidth;
        left[ComparativePos6] = (float)(v + z + y) / (float)textureHeight;
        left[ComparativePos7] = (float)(u + z + x) / (float)textureWidth;
        left[ComparativePos8] = (float)(v + z + y) / (float)textureHeight;
        squareUV[leftIndex] = left;
        float[] front = new float[8];
        front[ComparativePos1] = (float)(u + z + x + z) / (float)textureWidth;
        front[ComparativePos2] = (float)(v + z) / (float)textureHeight;
        front[ComparativePos3] = (float)(u + z + x + z + x) / (float)textureWidth;
        front[ComparativePos4] = (float)(v + z) / (float)textureHeight;
        front[ComparativePos5] = (float)(u + z + x + z + x) / (float)textureWidth;
        front[ComparativePos6] = (float)(v + z + y) / (float)textureHeight;
        front[ComparativePos7] = (float)(u + z + x + z) / (float)textureWidth;
        front[ComparativePos8] = (float)(v + z + y) / (float)textureHeight;
        squareUV[2] = front;
        float[] right = new float[8];
        right[ComparativePos1] = (float)u / (float)textureWidth;
        right[ComparativePos2] = (float)(v + z) / (float)textureHeight;
        right[ComparativePos3] = (float)(u + z) / (float)textureWidth;
        right[ComparativePos4] = (float)(v + z) / (float)textureHeight;
        right[ComparativePos5] = (float)(u + z) / (float)textureWidth;
        right[ComparativePos6] = (float)(v + z + y) / (float)textureHeight;
        right[ComparativePos7] = (float)u / (float)textureWidth;
        // Equal to v+z+y, written in a different order.
        right[ComparativePos8] = (float)(y + (v + z)) / (float)textureHeight;
        squareUV[rightIndex] = right;
        float[] top = new float[8];
        top[ComparativePos1] = (float)(u + z) / (float)textureWidth;
        top[ComparativePos2] = (float)v / (float)textureHeight;
        top[ComparativePos3] = (float)(u + z + x) / (float)textureWidth;
        top[ComparativePos4] = (float)v / (float)textureHeight;
        top[ComparativePos5] = (float)(u + z + x) / (float)textureWidth;
        top[ComparativePos6] = (float)(v + z) / (float)textureHeight;
        top[ComparativePos7] = (float)(u + z) / (float)textureWidth;
        top[ComparativePos8] = (float)(v + z) / (float)textureHeight;
        squareUV[4] = top;
        float[] bottom = new float[8];
        bottom[ComparativePos1] = (float)(u + z + x) / (float)textureWidth;
        bottom[ComparativePos2] = (float)v / (float)textureHeight;
        // The bottom face uses u+z+x to u+z+2x, so it lies beside the top face on the first strip.
        bottom[ComparativePos3] = (float)(u + z + x + x) / (float)textureWidth;
        bottom[ComparativePos4] = (float)v / (float)textureHeight;
        bottom[ComparativePos5] = (float)(u + z + x + x) / (float)textureWidth;
        bottom[ComparativePos6] = (float)(v + z) / (float)textureHeight;
        bottom[ComparativePos7] = (float)(u + z + x) / (float)textureWidth;
        bottom[ComparativePos8] = (float)(v + z) / (float)textureHeight;
        squareUV[5] = bottom;
        return squareUV;
    }
}
