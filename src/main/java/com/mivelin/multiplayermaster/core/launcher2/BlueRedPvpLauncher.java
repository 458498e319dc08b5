/*
 * Forwards calls to McGameAgent under the name "blueredpvp" and logs before and after init. Its
 * init sends its nine values followed by 0, the value of Constants.TINY_GAME_TYPE_RED_BLUE.
 */
package com.mivelin.multiplayermaster.core.launcher2;

import com.debug.log.Logger2;
import com.mivelin.multiplayermaster.core.McGameAgent;
import com.mivelin.multiplayermaster.core.jni.ResultParser;

public class BlueRedPvpLauncher extends ResultParser {

    public static String [] dispatch(Object...arg) {
        return McGameAgent.getInstance().invoke("blueredpvp",arg);
    }

    public static void init(String arg0, boolean arg1, boolean arg2, int arg3, String arg4, int  arg5, int  arg6, String  arg7, boolean  arg8) {
        Logger2.log("---init---start");
        dispatch("init",arg0 ,arg1 , arg2 , arg3 ,  arg4 ,  arg5 ,  arg6 ,  arg7 ,  arg8, 0);
        Logger2.log("---init---end");

    }

    /**
     * Sends only the command name, with no further arguments.
     */
    public static void setPlayerGroup() {
        dispatch("setPlayerGroup");
    }

}
