package com.mivelin.multiplayermaster.floatwindow.manager.assassin;

import c.c.f;

import com.mivelin.multiplayermaster.core.model.assassin.AssassinSettings;

/**
 * Extracts the roles list from AssassinSettings for the selector pipeline.
 */
final class SettingsRolesFunc implements f {
    private static final SettingsRolesFunc instance = new SettingsRolesFunc();

    private SettingsRolesFunc() {
    }

    public static f getInstance() {
        return instance;
    }

    @Override
    public Object call(Object object) {
        return ((AssassinSettings) object).roles;
    }
}
