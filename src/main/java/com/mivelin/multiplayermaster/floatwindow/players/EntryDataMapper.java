/*
 * Stateless RxJava function kept as one shared instance; each call casts its input to
 * PlayerListManager.PlayerDisplay and returns whatever a static PlayerListManager helper yields
 * for it.
 */
package com.mivelin.multiplayermaster.floatwindow.players;

final class EntryDataMapper implements rx.functions.Func1 {
    private static final EntryDataMapper instance;

    static {
        instance = new EntryDataMapper();
    }

    private EntryDataMapper() {
    }

    public static rx.functions.Func1 get() {
        return instance;
    }

    @Override
    public Object call(Object obj) {
        return PlayerListManager.access$6900((PlayerListManager.PlayerDisplay) obj);
    }
}
