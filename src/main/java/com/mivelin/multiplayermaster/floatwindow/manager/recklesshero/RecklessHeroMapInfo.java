/*
 * Data holder read from the map_info JSON file in RecklessHeroSkillManager.onStart and saved in
 * DataCache; it holds a direction string and a start coordinate.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.recklesshero;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

@Keep
@KeepClassMembers
public class RecklessHeroMapInfo {
    public String mapDirection;
    public RecklessHeroCoordinate start;

    @Keep
    @KeepClassMembers
    public static class RecklessHeroCoordinate {
        public int x;
        public int y;
        public int z;
        public int yaw;
    }
}
