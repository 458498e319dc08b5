/*
 * Singleton that owns the active skin handler between onNext and onCompleted. onNext marks the
 * manager enabled and picks SkinSyncHandler when GameState reports idle, otherwise
 * SkinHandlerBase. onCompleted tears the handler down, shuts the task queue and disables the
 * manager.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.skin;

import com.mivelin.multiplayermaster.floatwindow.bean.SkinInfo;
import com.mivelin.multiplayermaster.floatwindow.manager.ResultObserver;
import com.mivelin.multiplayermaster.floatwindow.players.GameState;

public class SkinManager implements ResultObserver<SkinProcessor> {

    private static final SkinManager INSTANCE = new SkinManager();
    private boolean enabled = false;
    private SkinHandlerBase handler;

    private SkinManager() {
    }

    public static SkinManager getInstance() {
        return INSTANCE;
    }

    @Override
    public void onCompleted() {
        handler.onCompleted();
        handler = null;
        // SkinTaskQueue is a singleton, so shutting it down here affects every pending skin task,
        // not only this handler's.
        SkinTaskQueue.getInstance().shutdown();
        enabled = false;
    }

    /**
     * The local player's skin is stored under this device's session id, the same id that
     * PeerResetSkinSubscriber skips.
     */
    public void setLocalSkin(SkinInfo skinInfo) {
        putPlayerSkin(GameState.sessionId, skinInfo);
    }

    @Override
    public void onNext(SkinProcessor provider) {
        enabled = true;
        if (GameState.isIdle()) {
            handler = new SkinSyncHandler();
        } else {
            handler = new SkinHandlerBase();
        }
        handler.onNext(provider);
    }

    public void clearPlayerSkin(String clientId) {
        // clearPlayerSkin and removePlayerSkin are ignored while disabled. putPlayerSkin has no
        // enabled check and needs onNext to have run.
        if (enabled) {
            handler.onSkinRemoved(clientId);
        }
    }

    public void putPlayerSkin(final String clientId, final SkinInfo skinInfo) {
        handler.applySkin(clientId, skinInfo);
    }

    public void removePlayerSkin(String sessionId) {
        if (enabled) {
            handler.removeSkinEntry(sessionId);
        }
    }
}
