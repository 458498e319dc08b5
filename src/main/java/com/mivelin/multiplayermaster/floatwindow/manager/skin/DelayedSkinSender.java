/*
 * Timer callback that sends one client's skin data to the native layer once the delay computed in
 * sendSkinData has passed. The value the timer emits is ignored.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.skin;

import com.mivelin.multiplayermaster.core.jni.AimJni;

final class DelayedSkinSender implements rx.functions.Action1 {

    private final String clientId;
    private final String data;

    private DelayedSkinSender(String clientId, String data) {
        this.clientId = clientId;
        this.data = data;
    }

    public static rx.functions.Action1 create(String clientId, String data) {
        return new DelayedSkinSender(clientId, data);
    }

    @Override
    public void call(Object o) {
        AimJni.send(clientId, data);
    }
}
