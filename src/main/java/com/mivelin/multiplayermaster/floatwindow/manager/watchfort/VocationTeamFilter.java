/*
 * Rx predicate that delegates to VocationManager.filterByTeam for each Vocation, using the
 * sameTeam flag and Set captured at creation.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.watchfort;

import com.mivelin.multiplayermaster.core.model.wov.Vocation;

import java.util.Set;

final class VocationTeamFilter implements rx.functions.Func1 {
    private final boolean sameTeam;
    private final Set vocations;

    private VocationTeamFilter(boolean sameTeam, Set vocations) {
        this.sameTeam = sameTeam;
        // The Set is stored as given, not copied, so later changes by the caller are visible to
        // filterByTeam.
        this.vocations = vocations;
    }

    public static rx.functions.Func1 create(boolean sameTeam, Set vocations) {
        return new VocationTeamFilter(sameTeam, vocations);
    }

    @Override
    public Object call(Object obj) {
        return VocationManager.filterByTeam(this.sameTeam, this.vocations, (Vocation) obj);
    }
}
