/*
 * Adds and removes mob effects on a client through InventoryBridge, both for buff messages
 * arriving through FloatWatchManager and for requests made in this process. onStart registers one
 * shared handler for each of the three buff message types; each handler casts the message and
 * calls the matching static handle method here, and onStop removes them again. The handle methods
 * walk the message's list with Observable.from, routing each element through a small Action1 back
 * to applyBuff, removeEffect or applyResetBuff, with a printer that shows the stack trace on
 * error. The public add and reset methods go the other way, wrapping BuffMsg lists into messages
 * sent through FloatWatchManager.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.mcbean;

import com.mivelin.multiplayermaster.core.jni.InventoryBridge;
import com.mivelin.multiplayermaster.floatwindow.manager.FloatWatchManager;
import com.mivelin.multiplayermaster.floatwindow.manager.LifecycleListener;
import com.mivelin.multiplayermaster.floatwindow.players.GameState;

import rx.Observable;

import java.util.ArrayList;
import java.util.List;

public class BuffManager implements LifecycleListener {
    private static final BuffManager INSTANCE = new BuffManager();

    /**
     * A null or empty list does nothing. Each BuffMsg becomes one addMobEffect call for
     * buffsMsg.clientId, in list order, before subscribe returns, because Observable.from over a
     * list emits on the calling thread; if one call throws, RxJava hands the error to
     * BuffAddErrorPrinter and the remaining entries are skipped.
     */
    static void handleBuffsMsg(BuffsMsg buffsMsg) {
        if (buffsMsg.buffMsgs != null && buffsMsg.buffMsgs.size() > 0) {
            Observable.from(buffsMsg.buffMsgs).subscribe(BuffApplier.of(buffsMsg), BuffAddErrorPrinter.getInstance());
        }
    }

    static void applyBuff(BuffsMsg buffsMsg, BuffMsg buffMsg) {
        InventoryBridge.addMobEffect(buffsMsg.clientId, buffMsg.effectName, buffMsg.duration, buffMsg.amplifier);
    }

    /**
     * A null or empty effectNames list removes every effect of the client rather than none.
     * Otherwise each name is removed on its own: names [a, b] give removeMobEffect(clientId, a),
     * then removeMobEffect(clientId, b).
     */
    static void handleBuffsRemoveMsg(BuffsRemoveMsg buffsRemoveMsg) {
        if (buffsRemoveMsg.effectNames == null || buffsRemoveMsg.effectNames.size() <= 0) {
            InventoryBridge.removeAllEffects(buffsRemoveMsg.clientId);
            return;
        }
        Observable.from(buffsRemoveMsg.effectNames).subscribe(EffectRemover.of(buffsRemoveMsg), BuffRemoveErrorPrinter.getInstance());
    }

    static void removeEffect(BuffsRemoveMsg buffsRemoveMsg, String effectName) {
        InventoryBridge.removeMobEffect(buffsRemoveMsg.clientId, effectName);
    }

    /**
     * The clear runs before the list is checked, so a null or empty list still leaves the client
     * with its effects removed; with two entries, removeAllEffects is followed by two addMobEffect
     * calls.
     */
    static void handleBuffsResetMsg(BuffsResetMsg buffsMsg) {
        InventoryBridge.removeAllEffects(buffsMsg.clientId);
        if (buffsMsg.buffMsgs != null && !buffsMsg.buffMsgs.isEmpty()) {
            Observable.from(buffsMsg.buffMsgs).subscribe(ResetBuffApplier.of(buffsMsg), BuffResetErrorPrinter.getInstance());
        }
    }

    static void applyResetBuff(BuffsResetMsg buffsMsg, BuffMsg buffMsg) {
        InventoryBridge.addMobEffect(buffsMsg.clientId, buffMsg.effectName, buffMsg.duration, buffMsg.amplifier);
    }

    public static BuffManager getInstance() {
        return INSTANCE;
    }

    @Override
    public void onStart() {
        if (GameState.isIdle()) {
            FloatWatchManager.getInstance().registerHandler(BuffsMsg.class, BuffsMsgHandler.getInstance());
            FloatWatchManager.getInstance().registerHandler(BuffsRemoveMsg.class, BuffsRemoveMsgHandler.getInstance());
            FloatWatchManager.getInstance().registerHandler(BuffsResetMsg.class, BuffsResetMsgHandler.getInstance());
        }
    }

    @Override
    public void onStop() {
        // isIdle() is read again here, not remembered from onStart, so the handlers are removed
        // only if it holds at stop time.
        if (GameState.isIdle()) {
            FloatWatchManager.getInstance().removeHandler(BuffsResetMsg.class);
            FloatWatchManager.getInstance().removeHandler(BuffsMsg.class);
            FloatWatchManager.getInstance().removeHandler(BuffsRemoveMsg.class);
        }
    }

    /**
     * Nothing is applied locally here; the single BuffMsg goes into a new one-element BuffsMsg
     * that is only sent.
     */
    public void addBuff(BuffMsg buffMsg, String clientId) {
        List<BuffMsg> list = new ArrayList<>();
        list.add(buffMsg);
        FloatWatchManager.getInstance().send(new BuffsMsg(clientId, list));
    }

    /**
     * The target defaults to GameState.sessionId as read at call time.
     */
    public void addBuffs(List<BuffMsg> list) {
        addBuffsToClient(list, GameState.sessionId);
    }

    public void addBuffsToClient(List<BuffMsg> list, String clientId) {
        FloatWatchManager.getInstance().send(new BuffsMsg(clientId, list));
    }

    public void resetBuffs(List<BuffMsg> list) {
        resetBuffsToClient(list, GameState.sessionId);
    }

    public void resetBuffsToClient(List<BuffMsg> list, String clientId) {
        FloatWatchManager.getInstance().send(new BuffsResetMsg(clientId, list));
    }
}
