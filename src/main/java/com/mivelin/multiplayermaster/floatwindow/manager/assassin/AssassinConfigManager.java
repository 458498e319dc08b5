package com.mivelin.multiplayermaster.floatwindow.manager.assassin;

import android.util.SparseArray;

import com.mivelin.multiplayermaster.core.model.assassin.AssassinGoldSettings;
import com.mivelin.multiplayermaster.core.model.assassin.AssassinProduct;
import com.mivelin.multiplayermaster.core.model.assassin.AssassinRandomPool;
import com.mivelin.multiplayermaster.core.model.assassin.AssassinRole;
import com.mivelin.multiplayermaster.core.model.assassin.AssassinSettings;
import com.mivelin.multiplayermaster.core.model.tinygame.GameProp;
import com.mivelin.multiplayermaster.core.retrofit.AssassinSettingsLoader;
import com.mivelin.multiplayermaster.floatwindow.players.GameState;

import java.util.HashSet;
import java.util.List;

/**
 * Holds the loaded assassin settings and falls back to defaults while they are missing or zero.
 */
public class AssassinConfigManager {
    private static AssassinConfigManager instance = new AssassinConfigManager();

    public static synchronized AssassinConfigManager getInstance() {
        return instance;
    }

    AssassinSettings settings;

    c.i.a_2<AssassinSettings> settingsSubject = c.i.a_2.n();
    private SparseArray<GameProp> propsById = new SparseArray<>();
    private c.i.a_2<SparseArray<GameProp>> propsSubject = c.i.a_2.n();

    private c.i.b_2<Integer> playerCountSubject = c.i.b_2.n();
    private c.i.b_2<Boolean> readySubject = c.i.b_2.n();

    private boolean ready = false;

    public int getMaxPlayers() {
        return 30;
    }

    public int getGameTime() {
        // A missing or zero gameTime gives 300.
        return settings == null || settings.gameTime == 0 ? 300 : settings.gameTime;
    }

    public int getDeathTime() {
        // A missing or zero deathTime gives 20.
        return settings == null || settings.deathTime == 0 ? 20 : settings.deathTime;
    }

    public AssassinGoldSettings getGoldSettings() {
        return settings == null || settings.gold == null ? AssassinGoldSettings.DEFAULT : settings.gold;
    }

    /**
     * Returns null until settings have loaded.
     */
    public List<AssassinRole> getRoles() {
        return settings != null ? settings.roles : null;
    }

    public AssassinRandomPool.RandomItem drawRandomItem() {
        return settings != null && settings.random != null ? settings.random.random() : null;
    }

    /**
     * Unlock type 3 follows the ready flag; type 1 unlocks for a player whose VIP has not expired;
     * any other locked type stays locked.
     */
    public boolean isUnlocked(AssassinProduct product) {
        if (product.needUnlocked()) {
            if (product.unlockType == 3) {
                return ready;
            }

            if (product.unlockType == 1 && GameState.personalInfo != null && !GameState.personalInfo.isVipIsExpire()) {
                return true;
            }

            return false;
        }

        return true;
    }

    public c.i.a_2<AssassinSettings> getSettingsObservable() {
        return settingsSubject;
    }

    public GameProp getProp(AssassinProduct product) {
        return propsById.get(product.productId);
    }

    public c.c_2<Boolean> getReadyObservable() {
        return readySubject;
    }

    public c.c_2<Integer> getPlayerCountObservable() {
        return playerCountSubject;
    }

    /**
     * ready is set and published immediately, not when the async settings load finishes.
     */
    public void load() {
        AssassinSettingsLoader.getAssassinSettings()
                .a(c.a.b.a_2.a())
                .b(SettingsLoadedAction.create(this));

        ready = true;
        readySubject.onNext(ready);
    }

    public void onLoadComplete() {
    }


    /**
     * Requires settings with a non-null store; only products with a positive id are collected.
     */
    public void collectProductIds() {
        HashSet productIds = new HashSet<>();
        c.c_2
                .a(settings.roles, settings.store.c_weapons, settings.store.r_weapons,
                        settings.store.armors, settings.store.props)
                .d(ListToObservableFunc.get())
                .b(ProductValidFunc.get())
                .b(ProductIdCollector.create(productIds));

        org.a.a.b.g.a(productIds, ',');
    }
}
