package com.mivelin.multiplayermaster.floatwindow.manager.endless.manger;

import com.mivelin.multiplayermaster.core.model.tinygame.GameProp;

public class PropValidator {

    // Fee types 0 and 2 need remaining uses; fee type 1 must not be expired
    public static boolean isPropUsable(GameProp prop) {
        // Null is unusable. Fee type 1 ignores propsCount, and any fee type other than 0, 1 or 2
        // is never usable.
        if (prop == null) {
            return false;
        }
        if ((prop.feeType == 0 || prop.feeType == 2)
                && prop.propsCount > 0) {
            return true;
        } else if (prop.feeType == 1 && !prop.isExpired) {
            return true;
        }
        return false;
    }
}
