package com.mivelin.multiplayermaster.floatwindow.manager;

import java.util.ArrayList;
import java.util.List;

/**
 * Rebuilds one client's cached strings. It releases and drops the old entry, fetches msg.count new
 * strings from the native bridge, and stores the new list under msg.clientId.
 */
final class ClientSetupRunnable implements Runnable {
    private final ClientStringCache manager;
    private final SetMyWolfMsg msg;

    private ClientSetupRunnable(ClientStringCache manager, SetMyWolfMsg msg) {
        this.manager = manager;
        this.msg = msg;
    }

    public static Runnable create(ClientStringCache manager, SetMyWolfMsg msg) {
        return new ClientSetupRunnable(manager, msg);
    }

    @Override
    public void run() {
        // Clearing first releases the previous strings, so a repeated message for the same client
        // does not leave its old strings unreleased.
        manager.clearClient(msg.clientId);
        List<String> strings = new ArrayList<>();
        // A count of zero or less stores an empty list.
        for (int i=0; i<msg.count; i++) {
            strings.add(manager.fetchString(msg.clientId));
        }
        manager.clientStrings.put(msg.clientId, strings);
    }
}
