/*
 * Describes one texture use. The constructor always adds one default TexEnvxVo, so a new TextureVo
 * already carries modulate mode.
 */
package com.mivelin.multiplayermaster.core.skinpreview.pre3d.vos;

import java.util.ArrayList;

/**
 * A texture put on an object: its id in the texture manager, its environment settings and
 * whether it repeats.
 */
public class TextureVo {
    public String textureId;
    public final ArrayList<TexEnvxVo> textureEnvs = new ArrayList<>();
    /**
     * Both default to true.
     */
    public boolean repeatU = true;
    public boolean repeatV = true;

    public TextureVo(String textureId) {
        this.textureId = textureId;
        textureEnvs.add(new TexEnvxVo());
    }
}
