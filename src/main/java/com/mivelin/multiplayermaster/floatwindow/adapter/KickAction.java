/*
 * An RxJava action that ignores the value it receives and asks AimJni to kick the stored name with
 * the stored forbid-enter flag; PlayerListAdapter schedules it after a one-second timer.
 */
package com.mivelin.multiplayermaster.floatwindow.adapter;

import com.mivelin.multiplayermaster.core.jni.AimJni;

final class KickAction implements rx.functions.Action1 {
    private final String name;
    private final boolean forbidEnter;

    private KickAction(String name, boolean forbidEnter) {
        this.name = name;
        this.forbidEnter = forbidEnter;
    }

    public static rx.functions.Action1 create(String name, boolean forbidEnter) {
        return new KickAction(name, forbidEnter);
    }

    @Override
    public void call(Object o) {
        AimJni.kick(name, forbidEnter);
    }
}
