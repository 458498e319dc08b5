/*
 * Lifecycle hook that links cached map data to transport. onStart subscribes to the cached
 * RecklessHeroMapInfo and feeds it through MapInfoHandler, transportTo asks TransportManager for a
 * named coordinate, and onStop completes TransportManager.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.recklesshero;

import com.mivelin.multiplayermaster.floatwindow.manager.ExtendedLifecycleListener;
import com.mivelin.multiplayermaster.floatwindow.manager.TransportManager;
import com.mivelin.multiplayermaster.floatwindow.manager.watchfort.base.DataCache;

public class MapTransportManager implements ExtendedLifecycleListener {
    private static MapTransportManager instance = new MapTransportManager();

    private MapTransportManager() {

    }

    public static MapTransportManager getInstance() {
        return instance;
    }

    @Override
    public void onStart() {
        DataCache.getInstance().getAsync(RecklessHeroMapInfo.class).subscribe(MapInfoHandler.getInstance());
    }

    @Override
    public void onStop() {
        TransportManager.getInstance().onCompleted();
    }

    /**
     * The game manager calls this right after onStart. The name passes through unchanged, and
     * TransportCoordinateProvider ignores it and returns the map start.
     */
    public void transportTo(String coordinateName) {
        TransportManager.getInstance().requestCoordinate(coordinateName);
    }
}
