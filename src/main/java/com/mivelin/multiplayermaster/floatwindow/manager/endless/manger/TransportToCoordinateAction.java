/*
 * Shared subscriber for jail points. For each non-null coordinate, it first sends a TransportMsg
 * with the session id and current time when McLauncher.isAtLeast120() holds. It then sends the
 * coordinate to AimJni.sendCoordinate with fourth value 0.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.endless.manger;

import com.mivelin.multiplayermaster.core.analytics.McLauncher;
import com.mivelin.multiplayermaster.core.jni.AimJni;
import com.mivelin.multiplayermaster.core.model.endless.ELMonsterCoordinate;
import com.mivelin.multiplayermaster.floatwindow.manager.FloatWatchManager;
import com.mivelin.multiplayermaster.floatwindow.manager.mcbean.TransportMsg;
import com.mivelin.multiplayermaster.floatwindow.players.GameState;

final class TransportToCoordinateAction implements rx.functions.Action1 {

    private static final TransportToCoordinateAction INSTANCE = new TransportToCoordinateAction();

    private TransportToCoordinateAction() {

    }

    public static rx.functions.Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        ELMonsterCoordinate elCoordinate = (ELMonsterCoordinate) o;
        if (elCoordinate != null) {
            // The message is sent before the native coordinate call, so newer launchers get both
            // in that order and older ones get only the native call.
            if (McLauncher.isAtLeast120()) {
                TransportMsg transportMsg = new TransportMsg();
                transportMsg.clientId = GameState.sessionId;
                // tempTime is the wall-clock time in milliseconds when the message is built.
                transportMsg.tempTime = System.currentTimeMillis();
                FloatWatchManager.getInstance().send(transportMsg);
            }

            AimJni.NativeCoordinate coordinate = new AimJni.NativeCoordinate(elCoordinate.mX, elCoordinate.mY, elCoordinate.mZ, 0);
            AimJni.sendCoordinate(coordinate);
        }
    }
}
