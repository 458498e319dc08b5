/*
 * Stateless singleton mapper that turns each player into a display entry through ToDisplayFunc,
 * keeping input order.
 */
package com.mivelin.multiplayermaster.floatwindow.players;

import rx.Observable;

import java.util.List;

final class DefaultDisplayMapper implements PlayerListManager.PlayerDisplayMapper {
    private static final DefaultDisplayMapper INSTANCE = new DefaultDisplayMapper();

    private DefaultDisplayMapper() {}

    public static PlayerListManager.PlayerDisplayMapper getInstance() {
        return INSTANCE;
    }

    @Override
    public List mapToDisplays(List p) {
        // Runs synchronously and blocks for the collected list; an empty input gives an empty
        // list.
        return (List)Observable.from(p).map(ToDisplayFunc.getInstance()).toList().toBlocking().first();
    }
}
