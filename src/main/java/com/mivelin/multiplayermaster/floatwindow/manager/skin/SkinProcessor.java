/*
 * Hook that transforms a typed skin before parsing. applySkin ignores the value it returns.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.skin;

import com.mivelin.multiplayermaster.floatwindow.bean.SkinInfo;

public interface SkinProcessor {

    SkinInfo process(SkinInfo file);
}
