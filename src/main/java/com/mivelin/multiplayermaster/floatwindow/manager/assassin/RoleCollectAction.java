/*
 * Rx action that appends each emitted value, cast to AssassinRole, to a list the caller owns.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.assassin;

import rx.functions.Action1;

import com.mivelin.multiplayermaster.core.model.assassin.AssassinRole;

import java.util.List;

final class RoleCollectAction implements Action1 {
    private final List target;
    private RoleCollectAction(List target) {
        this.target = target;
    }

    public static Action1 create(List target) {
        return new RoleCollectAction(target);
    }

    @Override
    public void call(Object object) {
        // The list is changed in place. RoleListLoadAction reads it only after its synchronous
        // subscribe returns.
        target.add((AssassinRole) object);
    }
}
