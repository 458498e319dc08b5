package com.mivelin.multiplayermaster.floatwindow.manager.assassin;

import c.c.f;

import com.mivelin.multiplayermaster.core.model.assassin.AssassinRole;

/**
 * Predicate that drops null roles from the stream.
 */
final class RoleNonNullFilter implements f {
    private static final RoleNonNullFilter instance = new RoleNonNullFilter();
    private RoleNonNullFilter(){}
    public static f getInstance() {
        return instance;
    }

    @Override
    public Object call(Object object) {
        return (AssassinRole) object != null;
    }
}
