/*
 * Persists the recently played games under the Hawk key 'recent_game_list', newest first. Adding
 * and removing both identify a game by its gameId together with its creatorId. Because the class
 * extends the raw RecentList, add(Object) and remove(Object) override the base methods, and every
 * call goes through addGame or removeGame.
 */
package com.mivelin.multiplayermaster.core.user;

import com.mivelin.multiplayermaster.serverapi.netgen.bean.GameInfo;

import java.util.ArrayList;

public class RecentGameList extends RecentList {
    private static RecentGameList INSTANCE = new RecentGameList();

    private RecentGameList(){}

    public static RecentGameList getInstance(){
        return INSTANCE;
    }


    public void addGame(GameInfo game) {
        for (GameInfo zhanduiGame : (ArrayList<GameInfo>)mList) {
            // Example: with entries (7,1) and (7,2), adding game 7 from creator 2 moves that entry
            // to the front and leaves (7,1) in place.
            if (zhanduiGame.gameId == game.gameId && zhanduiGame.creatorId == game.creatorId) {
                mList.remove(zhanduiGame);
                break;
            }
        }

        super.add(game);
    }

    public void add(Object game) {
        addGame((GameInfo)game);
    }

    public void removeGame(GameInfo game) {
        for (GameInfo zhanduiGame : (ArrayList<GameInfo>)mList) {
            if (zhanduiGame.gameId == game.gameId && zhanduiGame.creatorId == game.creatorId) {
                // Returns right after the removal; when no entry matches, nothing is removed and
                // nothing is saved.
                super.remove(zhanduiGame);
                return;
            }
        }
    }

    public void remove(Object game) {
        removeGame((GameInfo)game);
    }

    @Override
    public void loadFromLocal(){
        String key = "recent_game_list";
        mList = (ArrayList<GameInfo>)com.orhanobut.hawk.Hawk.get(key);
        if (mList == null) mList = new ArrayList<>();
    }

    @Override
    protected void save(){
        String key = "recent_game_list";
        com.orhanobut.hawk.Hawk.put(key, mList);
    }


}
