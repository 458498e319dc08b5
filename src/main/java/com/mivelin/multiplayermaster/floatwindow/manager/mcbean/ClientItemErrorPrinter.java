/*
 * Shared Action1 that ItemManager.addItemsToClient passes as its error callback; it casts the
 * value to Throwable and prints the stack trace.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.mcbean;

import rx.functions.Action1;

final class ClientItemErrorPrinter implements Action1 {
    private static final ClientItemErrorPrinter INSTANCE = new ClientItemErrorPrinter();

    private ClientItemErrorPrinter() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object obj) {
        ((Throwable) obj).printStackTrace();
    }
}
