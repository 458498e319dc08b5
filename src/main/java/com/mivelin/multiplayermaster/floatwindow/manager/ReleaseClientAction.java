package com.mivelin.multiplayermaster.floatwindow.manager;

import com.mivelin.multiplayermaster.core.jni.NativeBridge;

final class ReleaseClientAction implements c.c.b_2 {
    private static final ReleaseClientAction instance = new ReleaseClientAction();

    private ReleaseClientAction() {}

    public static c.c.b_2 getInstance() {
        return instance;
    }

    @Override
    public void call(Object param) {
        NativeBridge.sendRaw(new String[]{(String) param});
    }
}
