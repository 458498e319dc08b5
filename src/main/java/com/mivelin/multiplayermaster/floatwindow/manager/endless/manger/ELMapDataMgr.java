/*
 * Loads the map configuration and exposes its coordinate lists. loadMapInfo reads the "map_info"
 * JSON into ELMapInfoEx. applyMapInfo gives the full object to EndlessLevelManager and caches a
 * reduced ELMapInfo in DataCache, and the observe methods map that cached value to a coordinate.
 * register subscribes this instance in DataCache and starts the load only while GameState is idle.
 * The load runs on the io scheduler and is delivered on the main thread.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.endless.manger;

import rx.Observable;
import rx.Subscriber;

import com.google.gson.annotations.SerializedName;
import com.mivelin.multiplayermaster.core.model.endless.ELMonsterCoordinate;
import com.mivelin.multiplayermaster.core.model.endless.ELMonsterGroupLevel;
import com.mivelin.multiplayermaster.floatwindow.manager.endless.bean.ELLevel;
import com.mivelin.multiplayermaster.floatwindow.manager.watchfort.base.DataCache;
import com.mivelin.multiplayermaster.floatwindow.players.GameState;
import com.mivelin.multiplayermaster.floatwindow.players.FloatHelper;

import java.util.List;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

public class ELMapDataMgr {
    /**
     * Eagerly created singleton; the private constructor keeps it the only instance.
     */
    private static final ELMapDataMgr INSTANCE = new ELMapDataMgr();

    private ELMapDataMgr() {
    }

    public static ELMapDataMgr getInstance() {
        return INSTANCE;
    }

    /**
     * RandomUtils.nextInt(0, size) returns an index in [0, size), so with 4 points the index is 0
     * to 3. The list must be non-empty, because an empty list gives index 0 and get throws.
     */
    static ELMonsterCoordinate randomSpawnPoint(ELMapInfo info) {
        return info.mSpawnPoints.get(org.apache.commons.lang3.RandomUtils.nextInt(0, info.mSpawnPoints.size()));
    }

    // Emits the "map_info" configuration to the subscriber
    static void loadMapInfo(Subscriber subscriber) {
        // Any exception, whether from reading or from the subscriber's onNext, goes to onError,
        // and onCompleted is then skipped.
        try {
            subscriber.onNext((ELMapInfoEx) FloatHelper.readJsonFile("map_info", ELMapInfoEx.class));
            subscriber.onCompleted();
        } catch (Exception e) {
            subscriber.onError(e);
        }
    }

    static void applyMapInfo(ELMapInfoEx ex) {
        // A null result is ignored, so neither EndlessLevelManager nor the cache is updated.
        if (ex != null) {
            EndlessLevelManager.getInstance().setMapInfo(ex);
            // Only the three point lists are copied, and only by reference. mLevels stays null in
            // the cached ELMapInfo, and the monster group levels stay with EndlessLevelManager.
            ELMapInfo info = new ELMapInfo();
            info.mJailPoints = ex.mJailPoints;
            info.mRoomPoionts = ex.mRoomPoionts;
            info.mSpawnPoints = ex.mSpawnPoints;
            DataCache.getInstance().save(info);
        }
    }

    /**
     * Same uniform pick as randomSpawnPoint, over the jail points; the same non-empty rule
     * applies.
     */
    static ELMonsterCoordinate randomJailPoint(ELMapInfo info) {
        return info.mJailPoints.get(org.apache.commons.lang3.RandomUtils.nextInt(0, info.mJailPoints.size()));
    }

    static ELMonsterCoordinate randomRoomPoint(ELMapInfo info) {
        return info.mRoomPoionts.get(org.apache.commons.lang3.RandomUtils.nextInt(0, info.mRoomPoionts.size()));
    }

    public void register() {
        // Registers this instance for ELMapInfo; unregister removes the same pair.
        DataCache.getInstance().registerObserver(this, ELMapInfo.class);
        if (GameState.isIdle()) {
            Observable.create(MapInitAction.getInstance()).subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(MapInfoAction.getInstance(), PrintStackTraceAction.getInstance());
        }
    }

    public void unregister() {
        DataCache.getInstance().unregisterObserver(this, ELMapInfo.class);
    }

    /**
     * Each observe method reads the cached ELMapInfo asynchronously and maps it through a shared
     * function object to one coordinate.
     */
    public Observable<ELMonsterCoordinate> observeSpawnPoints() {
        return DataCache.getInstance().getAsync(ELMapInfo.class)
                .map(MapInfoExFunc.getInstance());
    }

    public Observable<ELMonsterCoordinate> observeJailPoints() {
        return DataCache.getInstance().getAsync(ELMapInfo.class)
                .map(MapInfoConvertFunc.getInstance());
    }

    public Observable<ELMonsterCoordinate> observeRoomPoints() {
        return DataCache.getInstance().getAsync(ELMapInfo.class)
                .map(MapIdFunc.getInstance());
    }

    /**
     * Full JSON shape of the map file. Gson fills fields by their SerializedName keys, and the
     * Keep annotations preserve them through ProGuard.
     */
    @Keep
    @KeepClassMembers
    public static class ELMapInfoEx {

        @SerializedName("spawns")
        public List<ELMonsterCoordinate> mSpawnPoints;
        @SerializedName("room_coordinate")
        public List<ELMonsterCoordinate> mRoomPoionts;
        @SerializedName("jail_coordinate")
        public List<ELMonsterCoordinate> mJailPoints;
        @SerializedName("scenes")
        public List<ELLevel> mLevels;
        @SerializedName("monsterGroupLevel")
        public List<ELMonsterGroupLevel> mMonsterGroupLevelList;

    }

    /**
     * Cached subset of ELMapInfoEx with the same keys but without monsterGroupLevel.
     */
    @Keep
    @KeepClassMembers
    public static class ELMapInfo {

        @SerializedName("spawns")
        public List<ELMonsterCoordinate> mSpawnPoints;
        @SerializedName("room_coordinate")
        public List<ELMonsterCoordinate> mRoomPoionts;
        @SerializedName("jail_coordinate")
        public List<ELMonsterCoordinate> mJailPoints;
        @SerializedName("scenes")
        public List<ELLevel> mLevels;

    }
}
