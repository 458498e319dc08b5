/*
 * Handles a successful settings fetch for AssassinConfigManager on the main thread. It unwraps the
 * response data into settings, replaces the role list and each store list with a new list of the
 * same items, publishes the settings, then collects product ids.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.assassin;

import com.mivelin.multiplayermaster.core.model.assassin.AssassinSettings;
import com.mivelin.multiplayermaster.core.retrofit.model.JsonResponseWrapper;

import java.util.List;

final class SettingsLoadedAction implements rx.functions.Action1 {
    private final AssassinConfigManager manager;

    private SettingsLoadedAction(AssassinConfigManager manager) {
        this.manager = manager;
    }

    public static rx.functions.Action1 create(AssassinConfigManager manager) {
        return new SettingsLoadedAction(manager);
    }

    @Override
    public void call(Object input) {
        JsonResponseWrapper response = (JsonResponseWrapper) input;
        AssassinConfigManager m = manager;
        m.settings = (AssassinSettings) response.data;
        // toList().toBlocking().first() completes at once over an in-memory list and yields a new
        // list holding the same items in the same order.
        m.settings.roles = (List) rx.Observable.from(m.settings.roles).toList().toBlocking().first();
        m.settings.store.c_weapons =
                (List) rx.Observable.from(m.settings.store.c_weapons).toList().toBlocking().first();
        m.settings.store.r_weapons =
                (List) rx.Observable.from(m.settings.store.r_weapons).toList().toBlocking().first();
        m.settings.store.armors =
                (List) rx.Observable.from(m.settings.store.armors).toList().toBlocking().first();
        m.settings.store.props =
                (List) rx.Observable.from(m.settings.store.props).toList().toBlocking().first();
        // Published only after every list is replaced, so subscribers and collectProductIds both
        // see the new lists.
        manager.settingsSubject.onNext(manager.settings);
        manager.collectProductIds();
    }
}
