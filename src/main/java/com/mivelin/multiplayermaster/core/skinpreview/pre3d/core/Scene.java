/*
 * Collects the preview's objects and lights. Each list and the colour are created once and
 * returned live, so callers fill them in place, for example backgroundColor().setAll(0xFF202020L).
 */
package com.mivelin.multiplayermaster.core.skinpreview.pre3d.core;

import com.mivelin.multiplayermaster.core.skinpreview.pre3d.vos.Color4;
import com.mivelin.multiplayermaster.core.skinpreview.pre3d.vos.Light;
import java.util.ArrayList;
import java.util.List;

/**
 * The preview's scene: its objects, its lights and its background colour.
 */
public class Scene {
    private final List<Object3d> children = new ArrayList<>();
    private final List<Light> lights = new ArrayList<>();
    /**
     * Starts as opaque black, since Color4's alpha defaults to 255.
     */
    private final Color4 backgroundColor = new Color4();

    /**
     * Holds only top-level objects; their children stay in each Object3d.
     */
    public void addChild(Object3d child) {
        children.add(child);
    }

    public List<Object3d> children() {
        return children;
    }

    public List<Light> lights() {
        return lights;
    }

    public Color4 backgroundColor() {
        return backgroundColor;
    }
}
