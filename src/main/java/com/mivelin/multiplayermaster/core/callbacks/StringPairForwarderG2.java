/*
 * Like the other string-pair forwarders, but bound to a ServerConnector.GateHandler: each call
 * casts both arguments to String and passes them to that handler's fail method.
 */
package com.mivelin.multiplayermaster.core.callbacks;

import rx.functions.Action2;

final class StringPairForwarderG2 implements Action2 {
    private final ServerConnector.GateHandler owner;

    private StringPairForwarderG2(ServerConnector.GateHandler owner) {
        this.owner = owner;
    }

    public static Action2 create(ServerConnector.GateHandler owner) {
        return new StringPairForwarderG2(owner);
    }

    @Override
    public void call(Object o1, Object o2) {
        owner.fail((String) o1, (String) o2);
    }
}
