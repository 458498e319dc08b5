/*
 * ValueConsumer bound to one AssassinRoleMgr. Each accepted value is cast to ResetRoleMsgV2 and
 * delivered to that manager's onResetRoles, so the handler holds no logic of its own.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.assassin;

import com.mivelin.multiplayermaster.floatwindow.manager.ValueConsumer;

final class ResetRoleMsgHandler implements ValueConsumer {
    private final AssassinRoleMgr roleMgr;

    private ResetRoleMsgHandler(AssassinRoleMgr roleMgr) {
        this.roleMgr = roleMgr;
    }

    public static ValueConsumer create(AssassinRoleMgr roleMgr) {
        return new ResetRoleMsgHandler(roleMgr);
    }

    @Override
    public void accept(Object object) {
        roleMgr.onResetRoles((AssassinRoleMgr.ResetRoleMsgV2) object);
    }
}
