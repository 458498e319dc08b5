/*
 * The one MessageBus instance on native channel 254, which DataCache uses for host-client data
 * sync.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.watchfort.base;

class HostMessageBus extends MessageBus {
    private static final HostMessageBus instance = new HostMessageBus();

    private HostMessageBus() {
       super(254);
    }

    public static HostMessageBus getInstance() {
        return instance;
    }
}
