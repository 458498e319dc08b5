/*
 * Deferred task that asks the native layer to reset one client's skin. resetSkinFor posts it to
 * the frame callback queue rather than sending the command directly.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.skin;

import com.mivelin.multiplayermaster.core.jni.AimJni;

final class ClearSkinRunnable implements Runnable {

    private final String clientId;

    private ClearSkinRunnable(String clientId) {
        this.clientId = clientId;
    }

    public static Runnable create(String clientId) {
        return new ClearSkinRunnable(clientId);
    }

    @Override
    public void run() {
        AimJni.sendCommand(new Object[]{"resetSkin", clientId});
    }
}
