/*
 * Singleton that wires map data streams to shared actions. Map info goes to the transport manager,
 * jail points to transport messages, and spawn and room points to native coordinate sends. Every
 * stream except map info is observed on SchedulerHolder's scheduler.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.endless.manger;

import com.mivelin.multiplayermaster.core.async.SchedulerHolder;
import com.mivelin.multiplayermaster.floatwindow.manager.watchfort.base.DataCache;

public class MonsterRouteController {

    private static final MonsterRouteController INSTANCE = new MonsterRouteController();

    private MonsterRouteController() {

    }

    public static MonsterRouteController getInstance() {
        return INSTANCE;
    }

    public void subscribeMapInfo() {
        // Map info comes from DataCache's async getter, with no scheduler switch.
        DataCache.getInstance().getAsync(ELMapDataMgr.ELMapInfo.class).subscribe(ApplyMapInfoAction.getInstance());
    }

    public void subscribeMoveEvents() {
        // Only this subscription has an error handler, which prints the stack trace.
        ELMapDataMgr.getInstance().observeJailPoints()
                .observeOn(SchedulerHolder.getScheduler())
                .subscribe(TransportToCoordinateAction.getInstance(), PrintErrorAction.getInstance());
    }

    public void subscribeTeleport() {
        ELMapDataMgr.getInstance().observeSpawnPoints()
                .observeOn(SchedulerHolder.getScheduler())
                .subscribe(SendCoordinateAction.getInstance());
    }

    public void subscribeSendCoords() {
        ELMapDataMgr.getInstance().observeRoomPoints()
                .observeOn(SchedulerHolder.getScheduler())
                .subscribe((SendMonsterCoordinateAction.getInstance()));
    }

    /**
     * Removes this object as DataCache's observer for ELMapDataMgr.ELMapInfo.
     */
    public void unsubscribe() {
        DataCache.getInstance().unregisterObserver(this, ELMapDataMgr.ELMapInfo.class);
    }
}
