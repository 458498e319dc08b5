/*
 * Shared subscriber for room points. It sends each non-null coordinate to AimJni.sendCoordinate as
 * a native coordinate with fourth value 0, with the same body as SendCoordinateAction.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.endless.manger;

import com.mivelin.multiplayermaster.core.jni.AimJni;
import com.mivelin.multiplayermaster.core.model.endless.ELMonsterCoordinate;

final class SendMonsterCoordinateAction implements rx.functions.Action1 {

    private static final SendMonsterCoordinateAction INSTANCE = new SendMonsterCoordinateAction();

    private SendMonsterCoordinateAction() {

    }

    public static rx.functions.Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        ELMonsterCoordinate elCoordinate = (ELMonsterCoordinate) o;
        // Null emissions are skipped; a non-coordinate value throws ClassCastException.
        if (elCoordinate != null) {
            AimJni.NativeCoordinate coordinate = new AimJni.NativeCoordinate(elCoordinate.mX, elCoordinate.mY, elCoordinate.mZ, 0);
            AimJni.sendCoordinate(coordinate);
        }
    }
}
