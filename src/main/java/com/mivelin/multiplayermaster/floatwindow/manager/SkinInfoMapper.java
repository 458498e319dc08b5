package com.mivelin.multiplayermaster.floatwindow.manager;

import com.mivelin.multiplayermaster.floatwindow.bean.SkinInfo;
import com.mivelin.multiplayermaster.floatwindow.manager.skin.SkinProcessor;

/**
 * Stateless shared instance. It loads the stream of skins that name an app asset file and passes
 * every skin on.
 */
final class SkinInfoMapper implements SkinProcessor {
    private static final SkinInfoMapper instance = new SkinInfoMapper();

    private SkinInfoMapper() {
    }

    public static SkinProcessor getInstance() {
        return instance;
    }

    @Override
    public SkinInfo process(SkinInfo skinInfo) {
        // Skins that name an asset file get their stream from the app's assets; others pass as they
        // are.
        try {
            if (org.apache.commons.lang3.StringUtils.equals(skinInfo.getSkinType(), "send_skin_assets_file_name_type")) {
                skinInfo.setSkinInputStream(com.mivelin.multiplayermaster.mainexport.AppContext.getApplication().getResources().getAssets()
                        .open(skinInfo.getSkinId()));
            }
        } catch (java.io.IOException e) {
            e.printStackTrace();
        }
        return skinInfo;
    }
}
