/*
 * ValueConsumer bound to one AssassinRoleMgr. Each accepted value is cast to PlayerSetRoleMsg and
 * passed to that manager's onPlayerSetRole, so the handler holds no logic of its own.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.assassin;

import com.mivelin.multiplayermaster.floatwindow.manager.ValueConsumer;

final class SetRoleMsgHandler implements ValueConsumer {
    private final AssassinRoleMgr roleMgr;

    private SetRoleMsgHandler(AssassinRoleMgr roleMgr) {
        this.roleMgr = roleMgr;
    }

    public static ValueConsumer create(AssassinRoleMgr roleMgr) {
        return new SetRoleMsgHandler(roleMgr);
    }

    @Override
    public void accept(Object object) {
        roleMgr.onPlayerSetRole((AssassinRoleMgr.PlayerSetRoleMsg) object);
    }
}
