/*
 * Holds a scene object's transform, geometry, textures and children. Every part is final and
 * created with the object, and the accessors return those same instances. Callers therefore change
 * an object by mutating what they get back, for example position().setAll(0, 1, 0), and never by
 * replacing a part. Children form a tree through addChild.
 */
package com.mivelin.multiplayermaster.core.skinpreview.pre3d.core;

import com.mivelin.multiplayermaster.core.skinpreview.pre3d.vos.Number3d;
import com.mivelin.multiplayermaster.core.skinpreview.pre3d.vos.TextureVo;
import java.util.ArrayList;
import java.util.List;

/**
 * An object of the preview's scene: its place, turn and size, its triangles (as vertex index
 * triples), its textures and its child objects.
 */
public class Object3d {
    private final Number3d position = new Number3d();
    private final Number3d rotation = new Number3d();
    /**
     * Starts at 1 on each axis so an untouched object keeps its size; position and rotation start
     * at zero.
     */
    private final Number3d scale = new Number3d(1, 1, 1);
    private final Faces faces = new Faces();
    private final Textures textures = new Textures();
    /**
     * Nothing stops the same child being added twice, or an object being added to itself.
     */
    private final List<Object3d> children = new ArrayList<>();

    public Number3d position() {
        return position;
    }

    public Number3d rotation() {
        return rotation;
    }

    public Number3d scale() {
        return scale;
    }

    public Faces faces() {
        return faces;
    }

    public Textures textures() {
        return textures;
    }

    public void addChild(Object3d child) {
        children.add(child);
    }

    public List<Object3d> children() {
        return children;
    }

    /** The triangles, three vertex indices each. */
    public static class Faces {
        /**
         * Indices are shorts, so a face can name vertices 0 to 32767 only; add(0, 1, 2) stores the
         * array {0, 1, 2}.
         */
        private final List<short[]> list = new ArrayList<>();

        public void add(short a, short b, short c) {
            list.add(new short[]{a, b, c});
        }

        public int size() {
            return list.size();
        }

        /**
         * Returns the stored array, not a copy, so writing to it changes the face.
         */
        public short[] get(int index) {
            return list.get(index);
        }
    }

    /** The textures put on the object. */
    public static class Textures {
        private final List<TextureVo> list = new ArrayList<>();

        /** Adds the texture; replace drops the ones put on before. */
        public void add(TextureVo texture, boolean replace) {
            // With replace true the list is cleared first, so after add(t, true) size() is 1.
            if (replace) {
                list.clear();
            }
            list.add(texture);
        }

        public int size() {
            return list.size();
        }

        public TextureVo get(int index) {
            return list.get(index);
        }
    }
}
