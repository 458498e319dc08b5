/*
 * Shared, stateless subscriber for spawn points. It converts each non-null monster coordinate into
 * a native coordinate with fourth value 0 and passes it to AimJni.sendCoordinate.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.endless.manger;

import com.mivelin.multiplayermaster.core.jni.AimJni;
import com.mivelin.multiplayermaster.core.model.endless.ELMonsterCoordinate;

final class SendCoordinateAction implements rx.functions.Action1 {

    private static final SendCoordinateAction INSTANCE = new SendCoordinateAction();

    private SendCoordinateAction() {

    }

    public static rx.functions.Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        ELMonsterCoordinate elCoordinate = (ELMonsterCoordinate) o;
        // Null emissions are skipped; any other type fails the cast.
        if (elCoordinate != null) {
            AimJni.NativeCoordinate coordinate = new AimJni.NativeCoordinate(elCoordinate.mX, elCoordinate.mY, elCoordinate.mZ, 0);
            AimJni.sendCoordinate(coordinate);
        }
    }
}
