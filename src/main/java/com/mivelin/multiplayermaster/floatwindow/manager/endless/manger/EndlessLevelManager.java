/*
 * Holds the endless-mode map info and turns a monster group into a concrete list of monsters.
 * getLevels returns the level list from the map info, and spawnMonsters draws monster types from
 * the map's group-level list, falling back to the list passed to setLevels when the map's list is
 * null or empty. setMapInfo must run before either read, since both dereference mapInfo.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.endless.manger;

import com.mivelin.multiplayermaster.core.model.endless.ELMonster;
import com.mivelin.multiplayermaster.core.model.endless.ELMonsterGroup;
import com.mivelin.multiplayermaster.core.model.endless.ELMonsterGroupLevel;
import com.mivelin.multiplayermaster.floatwindow.manager.endless.bean.ELLevel;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 无尽模式的关卡管理
 */


public class EndlessLevelManager {

    private static final EndlessLevelManager INSTANCE = new EndlessLevelManager();

    public static EndlessLevelManager getInstance() {
        return INSTANCE;
    }

    private ELMapDataMgr.ELMapInfoEx mapInfo;

    private List<ELMonsterGroupLevel> defaultLevels;

    private EndlessLevelManager() {}

    /**
     * Returns the map's own list, which EndlessGameController indexes by levelIndex.
     */
    public List<ELLevel> getLevels() {
        return mapInfo.mLevels;
    }

    /**
     * Uses only the first group level whose mLevel equals group.mLevel. From its boss or normal
     * pool it draws group.mCount monsters uniformly with replacement: a count of 3 from a pool of
     * 2 types gives 3 independent picks. If no level matches, or the count is 0, the list comes
     * back empty.
     */
    public List<ELMonster> spawnMonsters(ELMonsterGroup group, boolean isBossGroup) {
        List<ELMonster> monsters = new ArrayList<>();
        List<ELMonsterGroupLevel> levels;

        if(mapInfo.mMonsterGroupLevelList != null && !mapInfo.mMonsterGroupLevelList.isEmpty()){
            levels = mapInfo.mMonsterGroupLevelList;
        }else{
            levels = defaultLevels;
        }
        for (ELMonsterGroupLevel mgl: levels) {
            if (mgl.mLevel == group.mLevel) {
                Random rand = new Random();
                // This pool size bounds the random index. An empty pool makes Random.nextInt throw
                // as soon as mCount is positive.
                int mosterCount = (isBossGroup ? mgl.mBossMonsters.size() : mgl.mMonsters.size());
                for (int i = 0; i < group.mCount; i++) {
                    monsters.add(isBossGroup
                            ? mgl.mBossMonsters.get(rand.nextInt(mosterCount))
                            : mgl.mMonsters.get(rand.nextInt(mosterCount)));
                }
                break;
            }
        }
        return monsters;
    }

    public void setMapInfo(ELMapDataMgr.ELMapInfoEx mapInfo) {
        this.mapInfo = mapInfo;
    }

    public void setLevels(List<ELMonsterGroupLevel> levels) {
        this.defaultLevels = levels;
    }

    public void clear() {
    }
}
