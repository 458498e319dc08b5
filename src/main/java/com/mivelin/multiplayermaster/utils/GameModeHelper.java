/*
 * Maps integer game mode ids, 0 to 13, to a filter label, a normal icon and a pressed icon. All
 * three methods are static lookups over the same ids. Each falls back to a default for ids it does
 * not list, so any int is accepted without error. Labels are read through AppContext, which must
 * already hold the application.
 */
package com.mivelin.multiplayermaster.utils;

import com.mivelin.multiplayermaster.R;
import com.mivelin.multiplayermaster.mainexport.AppContext;

public class GameModeHelper {
    /**
     * Public constructor, although every method is static and the class holds no state.
     */
    public GameModeHelper() {
    }

    /**
     * Unknown ids such as -1 or 14 fall back to the same label as 7, so a label alone cannot tell
     * 7 from an unsupported id. Every branch overwrites the initial empty string.
     */
    public static String getFilterName(int modeId) {
        String filterName = "";
        switch (modeId) {
            case 0:
                // Id 0 is the all-modes entry; only this method and getFilterPressIcon have a case
                // for it.
                filterName = AppContext.getApplication().getResources().getString(R.string.game_map_filter_name_all_modes);
                break;
            case 1:
                filterName = AppContext.getApplication().getResources().getString(R.string.game_map_filter_name_Puzzle);
                break;
            case 2:
                filterName = AppContext.getApplication().getResources().getString(R.string.game_map_filter_name_Survival);
                break;
            case 3:
                filterName = AppContext.getApplication().getResources().getString(R.string.game_map_filter_name_Level);
                break;
            case 4:
                filterName = AppContext.getApplication().getResources().getString(R.string.game_map_filter_name_Architecture);
                break;
            case 5:
                filterName = AppContext.getApplication().getResources().getString(R.string.game_map_filter_name_PVP);
                break;
            case 6:
                filterName = AppContext.getApplication().getResources().getString(R.string.game_map_filter_name_Parkour);
                break;
            case 7:
                filterName = AppContext.getApplication().getResources().getString(R.string.game_map_filter_name_Other);
                break;
            case 8:
                filterName = AppContext.getApplication().getResources().getString(R.string.game_map_filter_name_redblue);
                break;
            case 9:
                // Ids 9 to 13 read their text through AppContext.getString2 instead of the
                // application's resources directly.
                filterName = AppContext.getString2(R.string.mm_game_war_v_name);
                break;
            case 10:
                filterName = AppContext.getString2(R.string.mm_tiny_mode_fortress);
                break;
            case 11:
                filterName = AppContext.getString2(R.string.mm_tiny_mode_parkour);
                break;
            case 12:
                filterName = AppContext.getString2(R.string.mm_assassin_name);
                break;
            case 13:
                filterName = AppContext.getString2(R.string.mm_endless_name);
                break;
            default:
                filterName = AppContext.getApplication().getResources().getString(R.string.game_map_filter_name_Other);
                break;
        }
        return filterName;
    }

    /**
     * The starting value serves both id 0 and every unlisted id, so getFilterIcon(0) and
     * getFilterIcon(42) both give mm_main_pop_all.
     */
    public static int getFilterIcon(int modeId) {
        int filterIcon = R.drawable.mm_main_pop_all;
        switch (modeId) {
            case 1:
                // Ids 1 to 8 return the _normal drawables, while 9 to 13 return _press drawables.
                filterIcon = R.drawable.mm_main_pop_puzzle_normal;
                break;
            case 2:
                filterIcon = R.drawable.mm_main_pop_survival;
                break;
            case 3:
                filterIcon = R.drawable.mm_main_pop_level_normal;
                break;
            case 4:
                filterIcon = R.drawable.mm_main_pop_architec_normal;
                break;
            case 5:
                filterIcon = R.drawable.mm_main_pop_pvp_normal;
                break;
            case 6:
                filterIcon = R.drawable.mm_main_pop_parkour_normal;
                break;
            case 7:
                filterIcon = R.drawable.mm_main_pop_other_normal;
                break;
            case 8:
                filterIcon = R.drawable.mm_main_pop_redblue_normal;
                break;
            case 9:
                filterIcon = R.drawable.mm_main_pop_warvocation_press;
                break;
            case 10:
                filterIcon = R.drawable.mm_main_pop_fortress_press;
                break;
            case 11:
                filterIcon = R.drawable.mm_main_pop_parkour_press_mini;
                break;
            case 12:
                filterIcon = R.drawable.mm_main_pop_ck_press;
                break;
            case 13:
                filterIcon = R.drawable.mm_main_pop_endless_press;
                break;
            default:
                break;
        }
        return filterIcon;
    }


    /**
     * Pressed-state icon for a mode. There is no case 9, so id 9 and every unlisted id fall back
     * to mm_main_pop_warvocation_press, which is also what getFilterIcon returns for 9.
     */
    public static int getFilterPressIcon(int modeId) {
        int filterPressIcon = R.drawable.mm_main_pop_warvocation_press;
        switch (modeId) {
            case 0:
                filterPressIcon = R.drawable.mm_main_pop_all_press;
                break;
            case 1:
                filterPressIcon = R.drawable.mm_main_pop_puzzle_press;
                break;
            case 2:
                filterPressIcon = R.drawable.mm_main_pop_survival_press;
                break;
            case 3:
                filterPressIcon = R.drawable.mm_main_pop_level_press;
                break;
            case 4:
                filterPressIcon = R.drawable.mm_main_pop_architec_press;
                break;
            case 5:
                filterPressIcon = R.drawable.mm_main_pop_pvp_press;
                break;
            case 6:
                filterPressIcon = R.drawable.mm_main_pop_parkour_press;
                break;
            case 7:
                filterPressIcon = R.drawable.mm_main_pop_other_press;
                break;
            case 8:
                filterPressIcon = R.drawable.mm_main_pop_redblue_press;
                break;
            // For ids 10 to 13 this returns the same drawable as getFilterIcon, so the normal and
            // pressed icons are identical for those modes.
            case 10:
                filterPressIcon = R.drawable.mm_main_pop_fortress_press;
                break;
            case 11:
                filterPressIcon = R.drawable.mm_main_pop_parkour_press_mini;
                break;
            case 12:
                filterPressIcon = R.drawable.mm_main_pop_ck_press;
                break;
            case 13:
                filterPressIcon = R.drawable.mm_main_pop_endless_press;
                break;
            default:
                break;
        }
        return filterPressIcon;
    }
}
