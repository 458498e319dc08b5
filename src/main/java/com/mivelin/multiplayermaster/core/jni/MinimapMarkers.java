package com.mivelin.multiplayermaster.core.jni;

import com.mivelin.multiplayermaster.serverapi.netgen.bean.GamePlayerInfo;
import java.util.Map;
import java.util.TreeMap;

/**
 * The players' markers on the minimap, by client id, as the game last reported them.
 */
public class MinimapMarkers {
    private static final Map<String, MinimapMarker> MARKERS = new TreeMap<>();

    /** A copy of the current markers. */
    public static synchronized Map<String, MinimapMarker> getMarkers() {
        return new TreeMap<>(MARKERS);
    }

    /** Replaces the markers with those the game reported. */
    public static synchronized void setMarkers(Map<String, MinimapMarker> markers) {
        MARKERS.clear();
        MARKERS.putAll(markers);
    }

    /** A block position in the world. */
    public static class Point {
        public int x;
        public int y;
        public int z;
    }

    /** One player on the minimap: where, in which state, and who. */
    public static class MinimapMarker {
        public String clientId;
        public final Point position = new Point();
        /** The position, as the minimap views name it. */
        public final Point mapPoint = position;
        public int state;
        /** The player as the minimap views read it. */
        public GamePlayerInfo player;
        /** The kind of marker the views draw. */
        public int type;
        /** The direction the player faces, in degrees, as the views name it. */
        public float deg;
        public float rotation;
        public String data;

        public void set(int x, int y, int z, int state) {
            position.x = x;
            position.y = y;
            position.z = z;
            this.state = state;
        }

        public void copyFrom(MinimapMarker other) {
            set(other.position.x, other.position.y, other.position.z, other.state);
            this.player = other.player;
            this.deg = other.deg;
            this.rotation = other.rotation;
        }
    }
}
