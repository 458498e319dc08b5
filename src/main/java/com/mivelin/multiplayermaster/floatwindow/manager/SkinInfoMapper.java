package com.mivelin.multiplayermaster.floatwindow.manager;

import com.mivelin.multiplayermaster.floatwindow.bean.SkinInfo;
import com.mivelin.multiplayermaster.floatwindow.manager.skin.SkinProcessor;

/**
 * Stateless shared instance. It returns whatever the FloatWindowManager$7 accessor yields for the
 * given skin info.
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
        return FloatWindowManager$7.access$4400(skinInfo);
    }
}
