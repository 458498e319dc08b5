/*
 * Gathers the app's int and string constants and maps a tiny-game type to its game mode and map
 * type. Groups of values are tagged with marker annotations that have source retention, so the
 * tags disappear at compile time and are not checked at runtime. getTinyGameMode falls back to the
 * red-blue mode, and getTinyGameMapType falls back to the vocation map type, for any value they do
 * not list.
 */
package com.mivelin.multiplayermaster.core.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class Constants {

    /**
     * Marks the float-type ints. Only the values 1 to 7 carry this tag; FLOAT_TYPE_NORMAL does
     * not.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface FloatType {}

    public static final int FLOAT_TYPE_NORMAL = 0;

    @FloatType
    public static final int FLOAT_TYPE_SERVER_ONLINE = 1;

    @FloatType
    public static final int FLOAT_TYPE_RED_BLUE = 2;

    @FloatType
    public static final int FLOAT_TYPE_WAR_VOCATION = 3;

    @FloatType
    public static final int FLOAT_TYPE_WATCH_FORT = 4;

    @FloatType
    public static final int FLOAT_TYPE_PARKOUR = 5;

    @FloatType
    public static final int FLOAT_TYPE_ASSASSIN = 6;

    @FloatType
    public static final int FLOAT_TYPE_ENDLESS = 7;

    /**
     * Used as the fallback winner count in GameConfigPrefs.getCreateRoomValue when no count has
     * been saved.
     */
    public static final int DEFAULT_PVP_WINNER_CNT = 10;

    public static final int DEFAULT_PVP_STOP_TIME = 10;

    public static final int USER_NORMAL = 0;
    public static final int USER_VIP = 1;
    public static final int USER_EXPIRED_VIP = 2;

    /**
     * Game-mode values run from 8 to 13, and getTinyGameMode always returns one of them.
     */
    public static final int MC_GAME_MODE_WAR_OF_RED_BLUE_PVP = 8;

    public static final int MC_GAME_MODE_WAR_OF_VOCATION_PVP = 9;

    public static final int MC_GAME_MODE_WAR_OF_WATCH_FORT = 10;

    public static final int MC_GAME_MODE_PARKOUR = 11;

    public static final int MC_GAME_MODE_ASSASSIN = 12;

    public static final int MC_GAME_MODE_ENDLESS = 13;

    /**
     * Map-type values are not contiguous: 1, 2, then 13 to 15.
     */
    public static final int MC_GAME_MAP_TYPE_VOCATION = 1;

    public static final int MC_GAME_MAP_TYPE_WATCH_FORT = 2;

    public static final int MC_GAME_MAP_TYPE_PARKOUR = 13;

    public static final int MC_GAME_MAP_TYPE_ASSASSIN = 14;

    public static final int MC_GAME_MAP_TYPE_ENDLESS = 15;

    public static final String MAP_INFO_FILE_NAME = "map_info";

    public static final String MAP_RANDOM_RESPAWN_POINT = "map_random_respawn_point";

    public static final String RECKLESS_HERO_MAP_ID = "reckless_hero_map_id";

    public static final String RECKLESS_HERO_MAP_HARD = "reckless_hero_map_hard";

    public static final String WATCH_FORT_HERO_DIANNA_NAME = "Diana";

    public static final String WATCH_FORT_HERO_DIANNA_SKILL = "召唤狼";

    @Retention(RetentionPolicy.SOURCE)
    public @interface TinyGameType{}

    /**
     * Tiny-game types are 0, 1, 2, 3, 5 and 9. The same numbers appear as the last argument that
     * each launcher's init passes to dispatch.
     */
    @TinyGameType
    public static final int TINY_GAME_TYPE_RED_BLUE = 0;

    @TinyGameType
    public static final int TINY_GAME_TYPE_WAR_OF_VOCATION = 1;

    @TinyGameType
    public static final int TINY_GAME_TYPE_WATCH_FORT = 2;

    @TinyGameType
    public static final int TINY_GAME_TYPE_PARKOUR = 3;

    @TinyGameType
    public static final int TINY_GAME_TYPE_ASSASSIN = 5;

    @TinyGameType
    public static final int TINY_GAME_TYPE_ENDLESS = 9;

    @Retention(RetentionPolicy.SOURCE)
    public @interface VipType {}

    @Retention(RetentionPolicy.SOURCE)
    public @interface VipLevel {}

    /**
     * VIP levels run from 0 to 4. MyPersonalInfo.setVipLevel takes one of them, and its field
     * starts at 0.
     */
    @VipLevel
    public static final int VIP_LEVEL_NONE = 0;

    @VipLevel
    public static final int VIP_LEVEL_ONE  = 1;

    @VipLevel
    public static final int VIP_LEVEL_TWO = 2;

    @VipLevel
    public static final int VIP_LEVEL_THREE = 3;

    @VipLevel
    public static final int VIP_LEVEL_PRO = 4;

    /**
     * Example: 2 gives 10 and 5 gives 12. Type 0 and any unlisted value, such as 4, fall through
     * to 8, the red-blue mode.
     */
    public static int getTinyGameMode(@TinyGameType int tinyGameType) {
        switch (tinyGameType) {
            case Constants.TINY_GAME_TYPE_WATCH_FORT:
                return Constants.MC_GAME_MODE_WAR_OF_WATCH_FORT;
            case Constants.TINY_GAME_TYPE_WAR_OF_VOCATION:
                return Constants.MC_GAME_MODE_WAR_OF_VOCATION_PVP;
            case Constants.TINY_GAME_TYPE_PARKOUR:
                return Constants.MC_GAME_MODE_PARKOUR;
            case Constants.TINY_GAME_TYPE_ASSASSIN:
                return Constants.MC_GAME_MODE_ASSASSIN;
            case Constants.TINY_GAME_TYPE_ENDLESS:
                return Constants.MC_GAME_MODE_ENDLESS;
        }

        return Constants.MC_GAME_MODE_WAR_OF_RED_BLUE_PVP;
    }

    /**
     * Type 2 gives 2, 3 gives 13, 5 gives 14 and 9 gives 15. Types 1 and 0 and any unlisted value
     * all return 1, the vocation map type, so red-blue and vocation share a map type.
     */
    public static int getTinyGameMapType(@TinyGameType int tinyGameType) {
        switch (tinyGameType) {
            case Constants.TINY_GAME_TYPE_WATCH_FORT:
                return Constants.MC_GAME_MAP_TYPE_WATCH_FORT;
            case Constants.TINY_GAME_TYPE_PARKOUR:
                return Constants.MC_GAME_MAP_TYPE_PARKOUR;
            case TINY_GAME_TYPE_ASSASSIN:
                return Constants.MC_GAME_MAP_TYPE_ASSASSIN;
            case TINY_GAME_TYPE_ENDLESS:
                return Constants.MC_GAME_MAP_TYPE_ENDLESS;
        }

        return MC_GAME_MAP_TYPE_VOCATION;
    }


}
