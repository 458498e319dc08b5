/*
 * Handler used when GameState is idle. Besides the base behaviour, it keeps every received skin in
 * skinMap, saves a running PlayerSkinInfo to DataCache, and registers handlers for SkinSyncMessage
 * and ResetSkinMsg. applySkin checks skinMap before rebroadcasting a skin.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.skin;

import com.mivelin.multiplayermaster.floatwindow.bean.SkinInfo;
import com.mivelin.multiplayermaster.floatwindow.manager.FloatWatchManager;
import com.mivelin.multiplayermaster.floatwindow.manager.watchfort.base.DataCache;

import java.util.HashMap;
import java.util.Map;

class SkinSyncHandler extends SkinHandlerBase {

    // 同步皮肤信息
    PlayerSkinInfo playerSkinInfo;

    // KEY: clientId
    Map<String, SkinInfo> skinMap = new HashMap<>();

    @Override
    public void onCompleted() {
        // This class's own handler and fields are cleared first, and the base teardown then drops
        // the cache and the shared subscriptions.
        FloatWatchManager.getInstance().removeHandler(SkinSyncMessage.class);
        playerSkinInfo = null;
        skinMap = null;
        super.onCompleted();
    }

    @Override
    public void onNext(SkinProcessor provider) {
        super.onNext(provider);
        // A fresh empty batch is saved on start, after the base class has registered as a
        // PlayerSkinInfo observer.
        playerSkinInfo = new PlayerSkinInfo();
        DataCache.getInstance().save(playerSkinInfo);
        FloatWatchManager.getInstance().registerHandler(SkinSyncMessage.class, SkinSyncSubscriber.create(this));
        FloatWatchManager.getInstance().registerHandler(ResetSkinMsg.class, ResetSkinSubscriber.getInstance());
    }

    @Override
    void onSkinRemoved(String clientId) {
        if (skinMap != null) {
            skinMap.remove(clientId);
        }
    }
}
