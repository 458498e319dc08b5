/*
 * Maps texture ids to bitmaps in a HashMap.
 */
package com.mivelin.multiplayermaster.core.skinpreview.pre3d.core;

import android.graphics.Bitmap;
import java.util.HashMap;
import java.util.Map;

/**
 * The bitmaps of the preview's textures, by texture id.
 */
public class TextureManager {
    private final Map<String, Bitmap> textures = new HashMap<>();

    public void addTexture(String id, Bitmap bitmap) {
        // Adding an id again replaces its bitmap.
        textures.put(id, bitmap);
    }

    public Bitmap getTexture(String id) {
        // Returns null both for an unknown id and for an id stored with a null bitmap; contains
        // tells the two apart.
        return textures.get(id);
    }

    public boolean contains(String id) {
        return textures.containsKey(id);
    }

    public void reset() {
        // Only empties the map; the bitmaps themselves are left as they are.
        textures.clear();
    }
}
