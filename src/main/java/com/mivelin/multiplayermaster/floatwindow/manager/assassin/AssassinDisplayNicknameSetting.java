/*
 * Chooses how player names are shown in the player list. postDisplayNickname saves a
 * DisplayNicknameSetting to DataCache, but only while GameState is idle. register subscribes the
 * instance to DataCache for that type and to the event bus. Its main-thread handler installs
 * either PlayerListManager's default mapper or NicknameListTransformer. hideNicknames maps each
 * player through HiddenNameEntryFunc. Calls to register and unregister should be paired, since
 * unregister undoes both subscriptions.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.assassin;

import android.support.annotation.Keep;

import com.mivelin.multiplayermaster.core.analytics.EventBusUtils;
import com.mivelin.multiplayermaster.floatwindow.manager.watchfort.base.DataCache;
import com.mivelin.multiplayermaster.floatwindow.players.GameState;
import com.mivelin.multiplayermaster.floatwindow.players.PlayerListManager;
import com.mivelin.multiplayermaster.serverapi.netgen.bean.GamePlayerInfo;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import proguard.annotation.KeepClassMembers;

public class AssassinDisplayNicknameSetting {
    private static AssassinDisplayNicknameSetting instance = new AssassinDisplayNicknameSetting();

    // Entry with a blank name, so the player's nickname is hidden
    static PlayerListManager.PlayerDisplay toHiddenNameEntry(GamePlayerInfo info) {
        return new PlayerListManager.PlayerDisplay(info.clientId, " ");
    }

    public static AssassinDisplayNicknameSetting getInstance() {
        return instance;
    }

    /**
     * toBlocking().single() waits on the calling thread for the one list that toList emits; an
     * empty input gives an empty list rather than an error.
     */
    static List hideNicknames(List players) {
        return (List) rx.Observable.from(players).map(HiddenNameEntryFunc.getInstance()).toList().toBlocking().single();
    }

    public void postDisplayNickname(boolean displayNickname) {
        // When GameState is not idle the call returns without saving, so it has no effect.
        if (!GameState.isIdle()) {
            return;
        }

        DataCache.getInstance().save(new DisplayNicknameSetting(displayNickname));
    }

    public void register() {
        DataCache.getInstance().registerObserver(this, DisplayNicknameSetting.class);
        EventBusUtils.registerSubscriber(this);
    }

    public void unregister() {
        DataCache.getInstance().unregisterObserver(this, DisplayNicknameSetting.class);
        EventBusUtils.unregisterSubscriber(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DisplayNicknameSetting msg) {
        // The flag picks the mapper for the whole list; nothing here refreshes entries already on
        // screen.
        if (msg.displayNickname) {
            PlayerListManager.getInstance().setMapper(PlayerListManager.defaultMapper);
        } else {
            PlayerListManager.getInstance().setMapper(NicknameListTransformer.getInstance());
        }
    }

    @Keep
    @KeepClassMembers
    static class DisplayNicknameSetting {
        /**
         * The Keep annotations stop ProGuard from stripping or renaming this class and its field.
         */
        boolean displayNickname;

        DisplayNicknameSetting(boolean displayNickname) {
            this.displayNickname = displayNickname;
        }
    }
}
