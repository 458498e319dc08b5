/*
 * Holds a parsed skin geometry: texture size defaulting to 64x64, its bones, a name lookup and a
 * parent.
 */
package com.mivelin.multiplayermaster.core.skinpreview.model;

import java.util.List;
import java.util.Map;

public class Geometry {
    public String name;
    public int skinWidth = 64;
    public int skinHeight = 64;
    public List<Bone> bones;
    public Map<String, Bone> bonesMap;
    public Geometry parent;
}
