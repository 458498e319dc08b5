/*
 * Stateless RxJava function kept as one shared instance; each call casts its input to
 * PlayerListManager.PlayerDisplay and returns the result of a static PlayerListManager helper.
 */
package com.mivelin.multiplayermaster.floatwindow.players;

final class EntryKeyMapper implements rx.functions.Func1 {
    private static final EntryKeyMapper instance;

    static {
        instance = new EntryKeyMapper();
    }

    private EntryKeyMapper() {
    }

    public static rx.functions.Func1 get() {
        return instance;
    }

    @Override
    public Object call(Object obj) {
        return PlayerListManager.access$5800((PlayerListManager.PlayerDisplay) obj);
    }
}
