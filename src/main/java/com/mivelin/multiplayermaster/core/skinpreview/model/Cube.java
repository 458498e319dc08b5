/*
 * Holds one cube's origin, integer size, UV origin and inflate padding.
 */
package com.mivelin.multiplayermaster.core.skinpreview.model;

import java.util.List;

public class Cube {
    public List<Float> origin;
    public List<Integer> size;
    public List<Integer> uv;
    public float inflate = 0f;
}
