package com.mivelin.multiplayermaster.floatwindow.manager.assassin;

import com.mivelin.multiplayermaster.core.model.assassin.AssassinSettings;
import com.mivelin.multiplayermaster.core.retrofit.model.JsonResponseWrapper;

import java.util.List;

/**
 * Stores the loaded settings, transforms each product list through the same stream chain, then
 * publishes the settings and collects product ids.
 */
final class SettingsLoadedAction implements c.c.b_2 {
    private final AssassinConfigManager manager;

    private SettingsLoadedAction(AssassinConfigManager manager) {
        this.manager = manager;
    }

    public static c.c.b_2 create(AssassinConfigManager manager) {
        return new SettingsLoadedAction(manager);
    }

    @Override
    public void call(Object input) {
        JsonResponseWrapper response = (JsonResponseWrapper) input;
        AssassinConfigManager m = manager;
        m.settings = (AssassinSettings) response.data;
        m.settings.roles = (List) c.c_2.a(m.settings.roles).m().l().b();
        m.settings.store.c_weapons =
                (List) c.c_2.a(m.settings.store.c_weapons).m().l().b();
        m.settings.store.r_weapons =
                (List) c.c_2.a(m.settings.store.r_weapons).m().l().b();
        m.settings.store.armors =
                (List) c.c_2.a(m.settings.store.armors).m().l().b();
        m.settings.store.props =
                (List) c.c_2.a(m.settings.store.props).m().l().b();
        // Published only after the lists have been replaced, so subscribers see the transformed
        // lists.
        manager.settingsSubject.onNext(manager.settings);
        manager.collectProductIds();
    }
}
