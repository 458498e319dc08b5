/*
 * Adapts AssassinSessionMgr.transformSkin to the SkinProcessor interface through one shared,
 * stateless instance, so skin-processing code can pass any SkinInfo to the session manager's
 * transformation.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.assassin;

import com.mivelin.multiplayermaster.floatwindow.bean.SkinInfo;
import com.mivelin.multiplayermaster.floatwindow.manager.skin.SkinProcessor;

final class AssassinSkinTransformer implements SkinProcessor {
    private static final AssassinSkinTransformer instance = new AssassinSkinTransformer();

    private AssassinSkinTransformer() {
    }

    public static SkinProcessor getInstance() {
        return instance;
    }


    @Override
    public SkinInfo process(SkinInfo skin) {
        return AssassinSessionMgr.transformSkin(skin);
    }
}
