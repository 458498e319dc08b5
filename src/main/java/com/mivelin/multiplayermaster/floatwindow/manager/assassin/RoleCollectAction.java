package com.mivelin.multiplayermaster.floatwindow.manager.assassin;

import c.c.b_2;

import com.mivelin.multiplayermaster.core.model.assassin.AssassinRole;

import java.util.List;

/**
 * Appends each emitted role to the shared target list; the list is not cleared first.
 */
final class RoleCollectAction implements b_2 {
    private final List target;
    private RoleCollectAction(List target) {
        this.target = target;
    }

    public static b_2 create(List target) {
        return new RoleCollectAction(target);
    }

    @Override
    public void call(Object object) {
        target.add((AssassinRole) object);
    }
}
