package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.warvocation;

import com.mivelin.multiplayermaster.floatwindow.bean.SkinInfo;

/**
 * SkinProcessor bound to a WarVGameInfoLayer; process passes each SkinInfo with that layer to
 * WarVGameInfoLayer.applySkinInfo and returns that method's result unchanged, so the layer decides
 * what comes back for each skin.
 */
final class SkinInfoMapper implements com.mivelin.multiplayermaster.floatwindow.manager.skin.SkinProcessor {
    private final WarVGameInfoLayer layer;

    private SkinInfoMapper(WarVGameInfoLayer layer) {
        this.layer = layer;
    }

    public static com.mivelin.multiplayermaster.floatwindow.manager.skin.SkinProcessor create(WarVGameInfoLayer layer) {
        return new SkinInfoMapper(layer);
    }

    @Override
    public SkinInfo process(SkinInfo info) {
        return WarVGameInfoLayer.applySkinInfo(layer, info);
    }
}
