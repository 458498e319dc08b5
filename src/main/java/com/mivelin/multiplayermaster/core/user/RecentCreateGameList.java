/*
 * Persists the most recently created games under the Hawk key 'recent_create_game_list', newest
 * first, with one entry per game name. The class extends the raw RecentList, so its add(Object)
 * overrides the base add. Every add therefore goes through addGame's duplicate removal before
 * RecentList.add inserts the game at the front, trims the list and saves.
 */
package com.mivelin.multiplayermaster.core.user;

import com.mivelin.multiplayermaster.serverapi.netgen.bean.GameInfo;

import java.util.ArrayList;

public class RecentCreateGameList extends RecentList {
    private static RecentCreateGameList INSTANCE = new RecentCreateGameList();

    private RecentCreateGameList(){}

    public static RecentCreateGameList getInstance(){
        return INSTANCE;
    }


    public void addGame(GameInfo game) {
        for (GameInfo zhanduiGame : (ArrayList<GameInfo>)mList) {
            if (zhanduiGame.name.equals(game.name)) {
                mList.remove(zhanduiGame);
                // The loop must stop right after remove, because advancing a for-each iterator
                // over a list changed this way throws ConcurrentModificationException.
                break;
            }
        }

        super.add(game);
    }

    public void add(Object game) {
        addGame((GameInfo)game);
    }

    @Override
    public void loadFromLocal(){
        String key = "recent_create_game_list";
        mList = (ArrayList<GameInfo>)com.orhanobut.hawk.Hawk.get(key);
        if (mList == null) mList = new ArrayList<>();
    }

    @Override
    protected void save(){
        String key = "recent_create_game_list";
        com.orhanobut.hawk.Hawk.put(key, mList);
    }


}
