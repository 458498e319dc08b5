/*
 * One shared, stateless Rx mapping function that pulls the roles field out of an AssassinSettings
 * value. RoleSelectorDialog maps its settings stream through it before loading the role list.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.assassin;

import rx.functions.Func1;

import com.mivelin.multiplayermaster.core.model.assassin.AssassinSettings;

final class SettingsRolesFunc implements Func1 {
    private static final SettingsRolesFunc instance = new SettingsRolesFunc();

    private SettingsRolesFunc() {
    }

    public static Func1 getInstance() {
        return instance;
    }

    @Override
    public Object call(Object object) {
        return ((AssassinSettings) object).roles;
    }
}
