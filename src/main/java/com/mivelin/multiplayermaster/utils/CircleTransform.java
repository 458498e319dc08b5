/*
 * Passes the radius to RoundedTransform unchanged; its class name gives it its own Picasso cache
 * key.
 */
package com.mivelin.multiplayermaster.utils;

/**
 * Round avatar transformation of the friend and login screens: the same rounding as
 * RoundedTransform.
 */
public class CircleTransform extends RoundedTransform {

    public CircleTransform(float radius) {
        super(radius);
    }
}
