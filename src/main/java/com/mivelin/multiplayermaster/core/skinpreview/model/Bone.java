/*
 * Plain data holder for one bone of a parsed skin geometry: pivot, position, parent name, render
 * flags and cubes.
 */
package com.mivelin.multiplayermaster.core.skinpreview.model;

import java.util.List;

public class Bone {
    public List<Float> pivot;
    public List<Float> pos;
    public String name;
    public String parent;
    public String material;
    public Boolean neverRender = false;
    public Boolean reset = false;
    public Boolean mirror = false;
    public List<Cube> cubes;
}
