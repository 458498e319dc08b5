/*
 * Holds the assassin game settings fetched from the server and answers configuration queries,
 * using fixed fallbacks while settings is null. load starts the fetch, and SettingsLoadedAction
 * later stores the result on the main thread, publishes it through settingsSubject and calls
 * collectProductIds. The ready flag, also pushed through readySubject, decides unlockType 3
 * products in isUnlocked.
 */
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

public class AssassinConfigManager {
    private static AssassinConfigManager instance = new AssassinConfigManager();

    public static synchronized AssassinConfigManager getInstance() {
        return instance;
    }

    AssassinSettings settings;

    /**
     * BehaviorSubject replays the latest settings to each new subscriber, so observers that
     * subscribe after loading still receive them.
     */
    rx.subjects.BehaviorSubject<AssassinSettings> settingsSubject = rx.subjects.BehaviorSubject.create();
    private SparseArray<GameProp> propsById = new SparseArray<>();
    private rx.subjects.BehaviorSubject<SparseArray<GameProp>> propsSubject = rx.subjects.BehaviorSubject.create();

    /**
     * These publish only to subscribers present at onNext time and replay nothing to later ones.
     */
    private rx.subjects.PublishSubject<Integer> playerCountSubject = rx.subjects.PublishSubject.create();
    private rx.subjects.PublishSubject<Boolean> readySubject = rx.subjects.PublishSubject.create();

    private boolean ready = false;

    public int getMaxPlayers() {
        return 30;
    }

    public int getGameTime() {
        // Null settings or a zero gameTime falls back to 300, so gameTime 180 returns 180 and
        // gameTime 0 returns 300.
        return settings == null || settings.gameTime == 0 ? 300 : settings.gameTime;
    }

    public int getDeathTime() {
        return settings == null || settings.deathTime == 0 ? 20 : settings.deathTime;
    }

    public AssassinGoldSettings getGoldSettings() {
        return settings == null || settings.gold == null ? AssassinGoldSettings.DEFAULT : settings.gold;
    }

    public List<AssassinRole> getRoles() {
        return settings != null ? settings.roles : null;
    }

    public AssassinRandomPool.RandomItem drawRandomItem() {
        return settings != null && settings.random != null ? settings.random.random() : null;
    }

    /**
     * Products needing no unlock are unlocked. Otherwise type 3 follows ready, type 1 needs
     * personal info with an unexpired VIP, and any other type stays locked, so type 1 with an
     * expired VIP returns false.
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

    public rx.subjects.BehaviorSubject<AssassinSettings> getSettingsObservable() {
        return settingsSubject;
    }

    public GameProp getProp(AssassinProduct product) {
        return propsById.get(product.productId);
    }

    public rx.Observable<Boolean> getReadyObservable() {
        return readySubject;
    }

    public rx.Observable<Integer> getPlayerCountObservable() {
        return playerCountSubject;
    }

    /**
     * ready is set and published right after subscribing, without waiting for the fetch to return.
     * Fetch errors go to an empty action and leave settings as it was.
     */
    public void load() {
        AssassinSettingsLoader.getAssassinSettings()
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(SettingsLoadedAction.create(this), rx.functions.Actions.empty());

        ready = true;
        readySubject.onNext(ready);
    }

    public void onLoadComplete() {
    }


    /**
     * Needs non-null settings and settings.store, so SettingsLoadedAction calls it after assigning
     * them. Ids come from roles plus the four store lists, only products with productId above zero
     * are kept, and the set holds each id once.
     */
    public void collectProductIds() {
        HashSet productIds = new HashSet<>();
        rx.Observable
                .just(settings.roles, settings.store.c_weapons, settings.store.r_weapons,
                        settings.store.armors, settings.store.props)
                .flatMap(ListToObservableFunc.get())
                .filter(ProductValidFunc.get())
                .subscribe(ProductIdCollector.create(productIds));

        org.apache.commons.lang3.StringUtils.join(productIds, ',');
    }
}
