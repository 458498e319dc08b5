/*
 * Forwards calls to McGameAgent under the name "WatchFort". init appends 2, which is
 * Constants.TINY_GAME_TYPE_WATCH_FORT, and setGamingState passes one flag. bindRespawnTask posts a
 * shared task to FrameCallbackQueue, and that task sends "doRespawn" back through dispatch.
 */
package com.mivelin.multiplayermaster.core.launcher2;

import com.mivelin.multiplayermaster.core.McGameAgent;
import com.mivelin.multiplayermaster.core.jni.FrameCallbackQueue;
import com.mivelin.multiplayermaster.core.jni.ResultParser;

public class WatchFortLauncher extends ResultParser {

    public static void init(String arg0, boolean arg1, boolean arg2, int arg3, String arg4, int  arg5, int  arg6, String  arg7, boolean  arg8) {
        dispatch("init",arg0 ,arg1 , arg2 , arg3 ,  arg4 ,  arg5 ,  arg6 ,  arg7 ,  arg8, 2);
    }

    /**
     * getRespawnTask always returns the same instance, so repeated calls post that one object.
     */
    public static void bindRespawnTask() {
        FrameCallbackQueue.getInstance().post(WatchFortRespawnTask.getRespawnTask());
    }

    public static void setGamingState(boolean isStart) {
        dispatch("setGamingState", isStart);
    }

    public static String [] dispatch(Object...arg) {
        return McGameAgent.getInstance().invoke("WatchFort",arg);
    }
}
