/*
 * Forwards calls to McGameAgent under the name "RecklessHero". Its init sends its nine values
 * followed by 3, the value of Constants.TINY_GAME_TYPE_PARKOUR.
 */
package com.mivelin.multiplayermaster.core.launcher2;

import com.mivelin.multiplayermaster.core.McGameAgent;
import com.mivelin.multiplayermaster.core.jni.ResultParser;

public class RecklessHeroLauncher extends ResultParser {

    public static String [] dispatch(Object...arg) {
        return McGameAgent.getInstance().invoke("RecklessHero",arg);
    }

    public static void init(String arg0, boolean arg1, boolean arg2, int arg3, String arg4, int  arg5, int  arg6, String  arg7, boolean  arg8) {
        dispatch("init",arg0 ,arg1 , arg2 , arg3 ,  arg4 ,  arg5 ,  arg6 ,  arg7 ,  arg8, 3);
    }
}
