/*
 * Passes the radius straight to RoundedTransform; only its class name, which enters the cache key,
 * differs.
 */
package com.mivelin.multiplayermaster.utils;

/**
 * Round avatar transformation of the profile editor: the same rounding as RoundedTransform.
 */
public class AvatarTransformation extends RoundedTransform {

    public AvatarTransformation(float radius) {
        super(radius);
    }
}
