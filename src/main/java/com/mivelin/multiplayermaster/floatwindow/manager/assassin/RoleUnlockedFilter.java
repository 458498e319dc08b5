/*
 * One shared Rx predicate that keeps a role when it needs no unlocking or when
 * AssassinConfigManager reports it as unlocked.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.assassin;

import rx.functions.Func1;

import com.mivelin.multiplayermaster.core.model.assassin.AssassinRole;

final class RoleUnlockedFilter implements Func1 {
    private static final RoleUnlockedFilter instance = new RoleUnlockedFilter();
    private RoleUnlockedFilter(){}

    public static Func1 getInstance() {
        return instance;
    }

    @Override
    public Object call(Object object) {
        AssassinRole role = (AssassinRole) object;
        // A null role throws NullPointerException here, so callers filter out nulls first.
        return   !role.needUnlocked() || AssassinConfigManager.getInstance().isUnlocked(role);
    }
}
