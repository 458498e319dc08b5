/*
 * Maps a window type code to a new WindowListener implementation, creating one object per call.
 */
package com.mivelin.multiplayermaster.floatwindow.manager;

import android.annotation.SuppressLint;

import com.mivelin.multiplayermaster.floatwindow.model.WindowListener;
import com.mivelin.multiplayermaster.floatwindow.players.GameState;

public class FloatWindowFactory {
    /**
     * Tells Lint not to flag a switch on an IntDef value that leaves some of its constants out.
     */
    @SuppressLint("SwitchIntDef")
    public static WindowListener createFloat(int type) {
        WindowListener floatWindow;
        switch (type) {
            case 0:
                floatWindow = new FloatWindowManager();
                break;
            case 1:
                com.orhanobut.logger.Logger.d("jdoe float online : 1");
                // Type 1 depends on GameState.pendingState at call time: 3 gives
                // BattleGroundFloatManager, and any other value gives FloatServerManager.
                floatWindow = GameState.pendingState == 3 ? new BattleGroundFloatManager() : new FloatServerManager();
                break;
            case 4:
                floatWindow = new MainFloatManager();
                break;
            case 5:
                floatWindow = new GameOverlayManager();
                break;
            case 6:
                floatWindow = new OnlineFloatWindow();
                break;
            case 7:
                floatWindow = new GameLifecycleManager();
                break;
            // Codes 2 and 3 and any other unlisted value fall back to FloatWindowManager, the same
            // as 0, so no type code yields null.
            default:
                floatWindow = new FloatWindowManager();
                break;
        }
        return floatWindow;
    }
}
