/*
 * One shared, stateless Rx predicate that passes only non-null values. RoleListLoadAction runs it
 * before RoleUnlockedFilter, so that filter never sees null.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.assassin;

import rx.functions.Func1;

import com.mivelin.multiplayermaster.core.model.assassin.AssassinRole;

final class RoleNonNullFilter implements Func1 {
    private static final RoleNonNullFilter instance = new RoleNonNullFilter();
    private RoleNonNullFilter(){}
    public static Func1 getInstance() {
        return instance;
    }

    @Override
    public Object call(Object object) {
        return (AssassinRole) object != null;
    }
}
