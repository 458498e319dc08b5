/*
 * Keeps one shared map from sound name to maximum distance, which the sound pack reads when it
 * writes max_distance.
 */
package com.mivelin.multiplayermaster.resource;

import java.util.HashMap;

public enum SoundDistances {
    INSTANCE;

    private HashMap<String, Integer> distances = new HashMap<>();

    public int getDistance(String key) {
        Integer v = distances.get(key);
        // Names that were never set get 100.
        return (v == null ? 100 : v);
    }
    public void setDistance(String key, int distance) {
        distances.put(key, distance);
    }
}
