/*
 * Keeps a saved skill position and a direct-join flag in the "mcgame" prefs file through
 * PrefsHelper.
 */
package com.mivelin.multiplayermaster.core.prefs;

public class McGamePrefs {

    /**
     * Returns {x, y}; each value is -1 when nothing was saved.
     */
    public static int [] getSkillPosition() {
        PrefsHelper prefs = getMcGamePrefs();
        int x = prefs.getInt("skill_x", -1);
        int y = prefs.getInt("skill_y",-1);
        return new int[] {x,y};
    }

    /**
     * Both coordinates go into one batch and are committed together.
     */
    public static void saveSkillPosition(int x,int y) {
        getMcGamePrefs()
                .putIntBatched("skill_x",x)
                .putIntBatched("skill_y",y)
                .commit();
    }

    public static void setDirectJoinGame(boolean isDirect) {
        getMcGamePrefs().putBoolean("direct_join_game",isDirect);
    }

    public static boolean isDirectJoinGame() {
        return getMcGamePrefs().getBoolean("direct_join_game", false);
    }

    private static PrefsHelper getMcGamePrefs() {
        return PrefsHelper.getInstance().openPrefs("mcgame");
    }
}
