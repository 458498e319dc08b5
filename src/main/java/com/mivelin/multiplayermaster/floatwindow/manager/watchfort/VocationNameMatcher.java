/*
 * Rx predicate that delegates to VocationManager.matchesClientId with a client id fixed at
 * creation. It filters a stream of Vocation values down to the ones that match.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.watchfort;

import com.mivelin.multiplayermaster.core.model.wov.Vocation;

final class VocationNameMatcher implements rx.functions.Func1 {
    private final String clientId;

    private VocationNameMatcher(String clientId) {
        this.clientId = clientId;
    }

    public static rx.functions.Func1 create(String clientId) {
        return new VocationNameMatcher(clientId);
    }

    @Override
    public Object call(Object obj) {
        return VocationManager.matchesClientId(this.clientId, (Vocation) obj);
    }
}
