/*
 * Bridges endless mode and the game engine. Most commands go through callAgent, which sends a
 * command name and its arguments to McGameAgent under the "Endless" target. Spawning and equipment
 * go straight to NativeBridge. Enabling, gaming state and respawn are posted to
 * FrameCallbackQueue. init registers the onMobDied and onPlayerDied engine commands, which become
 * EventBus events; unregisterCallbacks removes them by name.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.endless.manger;

import com.mivelin.multiplayermaster.core.GameBridge;
import com.mivelin.multiplayermaster.core.McGameAgent;
import com.mivelin.multiplayermaster.core.analytics.EventBusUtils;
import com.mivelin.multiplayermaster.core.jni.FrameCallbackQueue;
import com.mivelin.multiplayermaster.core.jni.NativeBridge;
import com.mivelin.multiplayermaster.core.model.endless.ELMonsterCoordinate;
import com.mivelin.multiplayermaster.core.model.tinygame.McEquipment;
import com.mivelin.multiplayermaster.core.model.tinygame.McWeapon;
import com.mivelin.multiplayermaster.floatwindow.manager.endless.bean.event.MobDiedEvent;
import com.mivelin.multiplayermaster.floatwindow.manager.endless.bean.event.PlayerDiedEvent;
import com.mivelin.multiplayermaster.mainexport.command.Command;

public class EndlessAgent {
    private static final EndlessAgent INSTANCE = new EndlessAgent();

    public static EndlessAgent getInstance() {
        return INSTANCE;
    }

    public static void setEntityJson(String json, String assetPath, boolean force) {
        callAgent("setEntityJson", json, assetPath, force);
    }

    /**
     * The first element of args is the command name and the rest are its arguments. The engine's
     * string array reply is returned to the caller.
     */
    private static String[] callAgent(Object... args) {
        return McGameAgent.getInstance().invoke("Endless", args);
    }

    public static void setTarget(String entityId, String targetId) {
        callAgent("setTarget", entityId, targetId);
    }

    public static void setEnabled(boolean enabled) {
        // Deferred to the frame callback queue instead of running on the calling thread.
        FrameCallbackQueue.getInstance().post(FlagRunnable.create(enabled));
    }

    static void setArmorRendererEnabled(boolean enabled) {
        callAgent("setEnableArmorRenderer", enabled);
    }

    /**
     * Respawns first and then applies the gaming flag; GamingStateTask calls this from the frame
     * queue.
     */
    static void respawnAndSetGamingState(boolean gaming) {
        callAgent("doRespawn");
        callAgent("setGamingState", gaming);
    }

    static void doRespawn() {
        callAgent("doRespawn");
    }

    private void registerEventHandlers() {
        GameBridge gameBridge = GameBridge.getInstance();

        // Expects three parameters: the killer id, the monster id and a flag. Boolean.parseBoolean
        // turns anything other than a case-insensitive "true" into false.
        gameBridge.register(new Command("onMobDied", 3) {
            @Override
            public void onExecute(String... params) {
                com.orhanobut.logger.Logger.i("------onMobDied");
                String killerId = params[0];
                String monsterId = params[1];
                boolean mobFlag = Boolean.parseBoolean(params[2]);
                EventBusUtils.postEvent(new MobDiedEvent(killerId, monsterId, mobFlag));
            }
        });

        gameBridge.register(new Command("onPlayerDied", 0) {
            @Override
            public void onExecute(String... strings) {
                com.orhanobut.logger.Logger.i("------onPlayerDied");
                com.orhanobut.logger.Logger.i("onPlayerDied");
                EventBusUtils.postEvent(new PlayerDiedEvent());
            }
        });
    }

    public void enableEntityDefinitionGroup(String raw, String groupId) {
        // Always passes true, so this path only enables a group.
        callAgent("enableEntityDefinitionGroup", raw, true, groupId);
    }

    public void setGamingStateAsync(boolean gaming) {
        // Deferred to the frame queue, where GamingStateTask respawns and then sets the flag.
        FrameCallbackQueue.getInstance().post(GamingStateTask.create(gaming));
    }

    public String[] spawnAtCoordinate(int count, ELMonsterCoordinate coordinate) {
        // Passes null as the second native argument, along with the coordinate's x, y and z, and
        // returns the native result as given.
        return NativeBridge.spawnMobs(count, null, coordinate.mX, coordinate.mY, coordinate.mZ);
    }

    public String[] createEquipment(String clientId, McEquipment equipment) {
        return NativeBridge.setEquipment(clientId, equipment.mSlot, equipment.mId, equipment.mSubId, equipment.mName, equipment.mFontColor);
    }

    public String[] createWeapon(String clientId, McWeapon weapon) {
        return NativeBridge.setWeapon(clientId, weapon.mId, weapon.mCount, weapon.mSubId, weapon.mName);
    }

    public void init() {
        // Must run before engine death reports can reach EventBus subscribers.
        registerEventHandlers();
    }

    public void unregisterCallbacks() {
        GameBridge gameBridge = GameBridge.getInstance();
        gameBridge.unregister("onMobDied");
        gameBridge.unregister("onPlayerDied");
    }

    public void respawn() {
        // Posts a runnable to the frame queue instead of acting on the calling thread.
        FrameCallbackQueue.getInstance().post(StopRunnable.getInstance());
    }
}
