/*
 * Groups a light's position and four colours. All are final instances that start at the origin and
 * as opaque black, and they are changed in place.
 */
package com.mivelin.multiplayermaster.core.skinpreview.pre3d.vos;

/**
 * A light of the preview's scene: where it is and its colours.
 */
public class Light {
    public final Number3d position = new Number3d();
    public final Color4 ambient = new Color4();
    public final Color4 diffuse = new Color4();
    public final Color4 specular = new Color4();
    public final Color4 emissive = new Color4();
}
