/*
 * Runnable that, when run, passes every mob id recorded for one client in WolfManager's
 * mobsByOwner map to the native clear call, one id at a time, and then empties that client's list.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.mcmob;

import java.util.List;

final class ClearMobRunnable implements Runnable {

    private final WolfManager owner;
    private final String clientId;

    private ClearMobRunnable(WolfManager owner, String clientId) {
        this.owner = owner;
        this.clientId = clientId;
    }

    public static Runnable create(WolfManager owner, String clientId) {
        return new ClearMobRunnable(owner, clientId);
    }

    @Override
    public void run() {
        if (owner.mobsByOwner.containsKey(clientId)) {
            List<String> mobs = owner.mobsByOwner.get(clientId);
            if (mobs != null) {
                rx.Observable.from(mobs).subscribe(NativeClearAction.getInstance());
                // The list is emptied but stays in the map under the client key, so later spawns
                // for this client append to the same list.
                mobs.clear();
            }
        }
    }
}
