/*
 * Adds wolf bookkeeping to TameableAnimalSpawner: it records the mob ids returned by native spawns
 * per client id, trims each client's list to a limit, and clears a client's mobs on request.
 * Requests made outside the idle state travel as messages to the idle side. There, setup registers
 * the spawn and clear handlers, plus an onMobDied command that removes dead mobs from the recorded
 * lists. Spawns and clears reach mobsByOwner through tasks posted to the frame callback queue.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.mcmob;

import com.mivelin.multiplayermaster.core.GameBridge;
import com.mivelin.multiplayermaster.core.jni.FrameCallbackQueue;
import com.mivelin.multiplayermaster.core.jni.NativeBridge;
import com.mivelin.multiplayermaster.floatwindow.manager.FloatWatchManager;
import com.mivelin.multiplayermaster.floatwindow.players.GameState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WolfManager extends TameableAnimalSpawner {

    private static final WolfManager instance = new WolfManager();
    /**
     * Maps a client id to that client's mob ids, oldest first; package-private and read directly
     * by ClearMobRunnable.
     */
    Map<String, List<String>> mobsByOwner = new HashMap<>();
    /**
     * Most mob ids kept per client; it is 1 until setup sets it.
     */
    private int maxPerKey = 1;

    public static WolfManager getInstance() {
        return instance;
    }


    final void clearLocal(String clientId) {
        FrameCallbackQueue.getInstance().post(ClearMobRunnable.create(this, clientId));
    }

    /**
     * In the idle state the clear runs here; otherwise a ClearWolfMsg is sent so the idle side's
     * ClearMsgHandler performs it.
     */
    public void clearMob(String clientId) {
        if (GameState.isIdle()) {
            clearLocal(clientId);
        } else {
            FloatWatchManager.getInstance().send(new ClearWolfMsg(clientId));
        }
    }

    public void setup(int limit) {
        // registerSpawnHandler checks the idle state itself, so it is called before the same check
        // here returns.
        super.registerSpawnHandler();
        if (!GameState.isIdle()) {
            return;
        }
        maxPerKey = limit;
        // Clearing the map drops the recorded ids without calling native clear on them.
        mobsByOwner.clear();
        FloatWatchManager.getInstance().registerHandler(ClearWolfMsg.class, ClearMsgHandler.create(this));

        GameBridge bridge = GameBridge.getInstance();
        // data[0] is the id of a mob that died; it is removed from every client list that holds
        // it.
        bridge.register(new com.mivelin.multiplayermaster.mainexport.command.Command("onMobDied") {
            @Override
            public void onExecute(String... data) {
                String mob = data[0];
                com.orhanobut.logger.Logger.i("onMobDied: " + mob);
                for (Map.Entry<String, List<String>> entry : mobsByOwner.entrySet()) {
                    List<String> mobs = entry.getValue();
                    if (mobs == null) {
                        continue;
                    }
                    boolean match = false;
                    for (String string : mobs) {
                        if (string.equals(mob)) {
                            match = true;
                            break;
                        }
                    }
                    if (match) {
                        com.orhanobut.logger.Logger.i("onMobDied: remove mob " + mob);
                        // remove(Object) drops only the first equal entry in this list; the loop
                        // above only decides whether to call it.
                        mobs.remove(mob);
                    }
                }
            }

            @Override
            public void onRemoved() {

            }
        });
    }

    @Override
    protected String nativeSpawn(int type, String clientId) {
        String mob = super.nativeSpawn(type, clientId);
        // A returned id of "0" means no mob was spawned, so nothing is recorded.
        if (!mob.equals("0")) {
            List<String> mobs = mobsByOwner.get(clientId);
            if (mobs == null) {
                mobs = new ArrayList<>();
                mobsByOwner.put(clientId, mobs);
            }
            mobs.add(mob);
            // drop the oldest mobs beyond the per-owner limit
            if (mobs.size() > maxPerKey) {
                // With maxPerKey 2 and a list [a, b], spawning c gives [a, b, c]; a is cleared
                // natively and removed, which leaves [b, c].
                while (mobs.size() > maxPerKey) {
                    NativeBridge.clear(new String[]{mobs.get(0)});
                    mobs.remove(0);
                }
            }
        }
        return mob;
    }

    public void spawnWolf() {
        // spawnAnimal sends a message even in the idle state, so the spawn always goes through the
        // handler and the frame queue.
        super.spawnAnimal(14);
    }
}
