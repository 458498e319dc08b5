/*
 * Holds an enchant's id, level and name, with int constants giving the ids. Id and level are fixed
 * at construction, while name is a public field set separately.
 */
package com.mivelin.multiplayermaster.core.jni.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Note: id and level are immutable.
 */
public class Enchant {

    /**
     * The ids run from 0 to 24 with no gaps, 25 in all, so an array of 25 slots indexed by id
     * covers every constant here.
     */
    public static final int PROTECTION = 0;
    public static final int FIRE_PROTECTION = 1;
    public static final int FEATHER_FALLING = 2;
    public static final int BLAST_PROTECTION = 3;
    public static final int PROJECTILE_PROTECTION = 4;
    public static final int THORNS = 5;
    public static final int RESPIRATION = 6;
    public static final int DEPTH_STRIDER = 7;
    public static final int AQUA_AFFINITY = 8;
    public static final int SHARPNESS = 9;
    public static final int SMITE = 10;
    public static final int BANE_OF_ARTHROPODS = 11;
    public static final int KNOCKBACK = 12;
    public static final int FIRE_ASPECT = 13;
    public static final int LOOTING = 14;
    public static final int EFFICIENCY = 15;
    public static final int SILK_TOUCH = 16;
    public static final int UNBREAKING = 17;
    public static final int FORTUNE = 18;
    public static final int POWER = 19;
    public static final int PUNCH = 20;
    public static final int FLAME = 21;
    public static final int INFINITY = 22;
    public static final int LUCK_OF_SEA = 23;
    public static final int LURE = 24;

    /**
     * With SOURCE retention this member-less annotation is dropped at compile time; nothing in
     * this class applies it or checks values against the ids.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface EnchantId {
    }

    /**
     * Enchant's id
     */
    public final int id;

    /**
     * e.g. for: Power II, this would be 2.
     */
    public final int level;

    /**
     * Name of the enchant.
     */
    public String name;

    /**
     * Neither id nor level is range checked, and name stays null until a caller assigns it.
     */
    public Enchant(int id, int level) {
        this.id = id;
        this.level = level;
    }

}
