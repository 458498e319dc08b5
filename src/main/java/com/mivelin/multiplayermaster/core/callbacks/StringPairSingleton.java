/*
 * Holds a single shared Action2 with no fields. It casts both arguments to String and passes them,
 * in order, to ServerConnector.access$11800.
 */
package com.mivelin.multiplayermaster.core.callbacks;

final class StringPairSingleton implements rx.functions.Action2 {
    private static final StringPairSingleton INSTANCE = new StringPairSingleton();

    private StringPairSingleton() {
    }

    public static rx.functions.Action2 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object first, Object second) {
        ServerConnector.access$11800((String) first, (String) second);
    }
}
