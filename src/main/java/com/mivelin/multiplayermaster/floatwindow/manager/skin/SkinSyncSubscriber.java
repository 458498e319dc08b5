/*
 * Receives broadcast skins and queues one task per message that records the skin and republishes
 * it for local application. The task skips a message whose skin id matches the one skinMap already
 * holds. Otherwise it builds a SkinInfo, stores its network form in the handler's running
 * PlayerSkinInfo and in skinMap, and saves a one-entry PlayerSkinInfo carrying this skin's type to
 * DataCache.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.skin;

import com.mivelin.multiplayermaster.floatwindow.bean.SkinInfo;
import com.mivelin.multiplayermaster.floatwindow.manager.DynamicJsonSkinMgr;
import com.mivelin.multiplayermaster.floatwindow.manager.ValueConsumer;
import com.mivelin.multiplayermaster.floatwindow.manager.watchfort.base.DataCache;
import com.mivelin.multiplayermaster.floatwindow.players.StringUtils;

final class SkinSyncSubscriber implements ValueConsumer {

    private final SkinSyncHandler handler;

    private SkinSyncSubscriber(SkinSyncHandler handler) {
        this.handler = handler;
    }

    public static ValueConsumer create(SkinSyncHandler handler) {
        return new SkinSyncSubscriber(handler);
    }

    @Override
    public void accept(Object o) {
        final SkinSyncMessage msg = (SkinSyncMessage) o;
        SkinTaskQueue.getInstance().enqueue(new SkinTask() {
            @Override
            public boolean execute() {
                try {
                    SkinInfo skinInfo = handler.skinMap.get(msg.clientId);
                    // skinMap is filled below before the save, so a later applySkin in the sync
                    // handler for the same id finds it there and sends no SkinSyncMessage.
                    if (skinInfo != null && StringUtils.equalsNullSafe(skinInfo.getSkinId(), msg.skinId)) {
                        return true;
                    }
                    SkinInfo skin = SkinInfo.createSkinInfo(msg.clientId, msg.type, msg.skinId, msg.skinData);
                    handler.playerSkinInfo.clientId2Skin.put(msg.clientId, SkinInfo.getSkinNetworkData(skin));
                    handler.skinMap.put(msg.clientId, skin);
                    // A separate one-entry batch is saved so that its type describes this skin
                    // alone rather than the running batch's default.
                    PlayerSkinInfo info = new PlayerSkinInfo();
                    info.clientId2Skin.put(msg.clientId, SkinInfo.getSkinNetworkData(skin));
                    info.type = skin.getSkinType();
                    DataCache.getInstance().save(info);
                    DynamicJsonSkinMgr.getInstance().onSkinApply(msg.clientId);
                    return true;
                } catch (Exception ex) {
                    ex.printStackTrace();
                    return true;
                }
            }
        });
    }
}
