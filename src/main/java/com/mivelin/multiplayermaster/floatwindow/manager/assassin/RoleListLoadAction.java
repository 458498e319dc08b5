/*
 * Turns an emitted role list into the role selector's adapter by dropping null entries and locked
 * roles, then installing a new RoleAdapter on the list.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.assassin;

import android.support.v7.widget.RecyclerView;

import rx.Observable;
import rx.functions.Action1;

import com.mivelin.multiplayermaster.core.model.assassin.AssassinRole;

import java.util.ArrayList;
import java.util.List;

final class RoleListLoadAction implements Action1 {
    private final RoleSelectorDialog owner;
    private final RecyclerView list;

    private RoleListLoadAction(RoleSelectorDialog owner, RecyclerView list){
        this.owner = owner;
        this.list = list;
    }

    public static Action1 create(RoleSelectorDialog owner, RecyclerView list){
        return new RoleListLoadAction(owner, list);
    }

    @Override
    public void call(Object object) {
        List<AssassinRole> roles = (List<AssassinRole>) object;

        List<AssassinRole> mRoles = new ArrayList<>();
        // Observable.from emits synchronously, so mRoles is complete when subscribe returns. The
        // null filter must come first because the unlock filter calls needUnlocked on each role.
        // For example, [a, null, locked b, c] gives [a, c].
        Observable.from(roles)
               .filter(RoleNonNullFilter.getInstance())
                .filter(RoleUnlockedFilter.getInstance())
                .subscribe(RoleCollectAction.create(mRoles));

        // Every emission replaces the adapter with a fresh one.
        list.setAdapter(owner.new RoleAdapter(mRoles));
    }
}
