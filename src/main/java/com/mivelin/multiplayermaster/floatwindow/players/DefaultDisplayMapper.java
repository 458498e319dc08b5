package com.mivelin.multiplayermaster.floatwindow.players;

import c.c_2;

import java.util.List;

/**
 * Maps every player to a PlayerDisplay through ToDisplayFunc, preserving order.
 */
final class DefaultDisplayMapper implements PlayerListManager.PlayerDisplayMapper {
    private static final DefaultDisplayMapper INSTANCE = new DefaultDisplayMapper();

    private DefaultDisplayMapper() {}

    public static PlayerListManager.PlayerDisplayMapper getInstance() {
        return INSTANCE;
    }

    @Override
    public List mapToDisplays(List p) {
        return (List)c_2.a(p).e(ToDisplayFunc.getInstance()).m().l().b();
    }
}
