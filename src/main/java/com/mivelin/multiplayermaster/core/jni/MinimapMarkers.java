/*
 * getMarkers asks the game for its marker records, parses each one into a MinimapMarker and
 * returns them in a TreeMap ordered by client id. The views then read position, state and the two
 * angle fields from those markers.
 */
package com.mivelin.multiplayermaster.core.jni;

import com.mivelin.multiplayermaster.serverapi.netgen.bean.GamePlayerInfo;
import java.util.Map;
import java.util.TreeMap;

/**
 * The players' markers on the minimap, by client id, as the game reports them.
 */
public class MinimapMarkers {

    /** The markers of the players the game sees now, from its records "clientId,x,y,z,state,yaw". */
    public static Map<String, MinimapMarker> getMarkers() {
        Map<String, MinimapMarker> markers = new TreeMap<>();
        // JniCall.call never returns null, so an empty answer simply yields an empty map.
        for (String record : JniCall.call("getMarkers")) {
            String[] fields = record.split(",");
            // A record with more or fewer than six comma-separated fields is skipped without
            // notice; "a,1,2,3", with four fields, is an example.
            if (fields.length == 6) {
                MinimapMarker marker = new MinimapMarker();
                marker.clientId = fields[0];
                marker.set(Integer.parseInt(fields[1]), Integer.parseInt(fields[2]), Integer.parseInt(fields[3]), Integer.parseInt(fields[4]));
                // Example: "p1,10,64,-5,1,90.5" gives clientId "p1", position (10, 64, -5), state
                // 1, and 90.5 for both deg and rotation.
                marker.deg = Float.parseFloat(fields[5]);
                marker.rotation = marker.deg;
                // A later record with the same client id replaces the earlier one.
                markers.put(marker.clientId, marker);
            }
        }
        return markers;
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
        /**
         * getMarkers sets this to the same value as deg, and copyFrom copies it along with deg.
         */
        public float rotation;
        public String data;

        public void set(int x, int y, int z, int state) {
            position.x = x;
            position.y = y;
            position.z = z;
            this.state = state;
        }

        /**
         * Copies position, state, player and both angles; this marker's clientId, type and data
         * stay as they are, and its own Point object only receives the coordinates.
         */
        public void copyFrom(MinimapMarker other) {
            set(other.position.x, other.position.y, other.position.z, other.state);
            this.player = other.player;
            this.deg = other.deg;
            this.rotation = other.rotation;
        }
    }
}
