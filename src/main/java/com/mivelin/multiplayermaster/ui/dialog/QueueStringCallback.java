package com.mivelin.multiplayermaster.ui.dialog;

import c.c.c_2;

final class QueueStringCallback implements c_2 {
    private static final QueueStringCallback INSTANCE = new QueueStringCallback();
    private QueueStringCallback() {}
    public static c_2 getInstance() {
        return INSTANCE;
    }
    @Override
    public void a(Object o, Object o2) {
    }
}
