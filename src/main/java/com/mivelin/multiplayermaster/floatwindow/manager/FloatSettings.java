/*
 * Singleton that keeps three feature flags and turns on native defenses, sending a chat notice for
 * each. enableProFeatures sets the flags, calls DefenseBridge and sends localized messages through
 * ChatJni. The flags are written in this class but never read here.
 */
package com.mivelin.multiplayermaster.floatwindow.manager;

import com.mivelin.multiplayermaster.core.jni.ChatJni;
import com.mivelin.multiplayermaster.core.jni.DefenseBridge;
import com.mivelin.multiplayermaster.floatwindow.AppResources;
import com.mivelin.multiplayermaster.mainexport.AppContext;

public class FloatSettings {
    private static FloatSettings instance;
    private boolean fireEnabled;
    private boolean boomEnabled;
    private boolean forbidFightEnabled;

    /**
     * Created on the first call and returned unchanged after that.
     */
    public static FloatSettings getInstance() {
        if (instance == null) {
            instance = new FloatSettings();
        }
        return instance;
    }

    private FloatSettings() {
    }

    /**
     * Sends a localized prefix followed by opt: the default_open string when force is true, or
     * default_close otherwise. The false second argument to sendMessage is passed as given.
     */
    private void sendToggleMessage(String opt, boolean force) {
        if (force) {
            // 默认 开
            ChatJni.sendMessage(AppContext.getString2(AppResources.StringRes.default_open) + opt, false);
        } else {
            ChatJni.sendMessage(AppContext.getString2(AppResources.StringRes.default_close) + opt, false);
        }
    }

    public void setFireEnabled(boolean fireEnabled) {
        this.fireEnabled = fireEnabled;
    }

    public void setBoomEnabled(boolean boomEnabled) {
        this.boomEnabled = boomEnabled;
    }

    public void setForbidFightEnabled(boolean forbidFightEnabled) {
        this.forbidFightEnabled = forbidFightEnabled;
    }

    /**
     * Turns on boom, item frame and fire protection in that order, each followed by a chat notice.
     * Fight protection is added only when isPlanet is false. addRemoveBlockDefense gets -1 as
     * given, and the item frame notice uses open_msg plus all_forbid_damage instead of
     * sendToggleMessage.
     */
    public void enableProFeatures(boolean isPlanet) {
        // Booms
        setBoomEnabled(true);
        DefenseBridge.enableExplodeDefense(true);
        sendToggleMessage(AppContext.getString2(AppResources.StringRes.open_boom_pro), true);

        // Item Frames
        DefenseBridge.enableItemFrameDefense(true);
        DefenseBridge.addRemoveBlockDefense(-1);
        ChatJni.sendMessage(AppContext.getString2(AppResources.StringRes.open_msg) + AppContext.getString2(AppResources.StringRes.all_forbid_damage), false);

        // Fire
        setFireEnabled(true);
        DefenseBridge.enableFireDefense(true);
        sendToggleMessage(AppContext.getString2(AppResources.StringRes.open_fire_pro), true);

        // Fight
        if (!isPlanet) {
            setForbidFightEnabled(true);
            DefenseBridge.enableFightingDefense(true);
            sendToggleMessage(AppContext.getString2(AppResources.StringRes.open_forbid_fight), true);
        }

    }

}
