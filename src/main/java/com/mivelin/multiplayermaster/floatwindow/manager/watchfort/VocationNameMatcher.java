package com.mivelin.multiplayermaster.floatwindow.manager.watchfort;

import com.mivelin.multiplayermaster.core.model.wov.Vocation;

/**
 * Binds one client id and defers each Vocation to VocationManager.matchesClientId. Other input
 * types throw ClassCastException.
 */
final class VocationNameMatcher implements c.c.f {
    private final String clientId;

    private VocationNameMatcher(String clientId) {
        this.clientId = clientId;
    }

    public static c.c.f create(String clientId) {
        return new VocationNameMatcher(clientId);
    }

    @Override
    public Object call(Object obj) {
        return VocationManager.matchesClientId(this.clientId, (Vocation) obj);
    }
}
