/*
 * Persists the recently joined servers under the Hawk key 'recent_server_online_list', newest
 * first, with one entry per server id. The class extends the raw RecentList, which lets its
 * add(Object) override the base add. Every add therefore goes through addServer, which removes an
 * earlier entry with the same id before RecentList.add inserts at the front, caps the list at 20
 * and saves.
 */
package com.mivelin.multiplayermaster.core.user;

import com.mivelin.multiplayermaster.serverapi.netgen.ServerSimpleInfo;

import java.util.ArrayList;

public class RecentServerList extends RecentList {
    private static RecentServerList INSTANCE = new RecentServerList();

    private RecentServerList(){}

    public static RecentServerList getInstance(){
        return INSTANCE;
    }


    public void addServer(ServerSimpleInfo server) {
        for (ServerSimpleInfo zhanduiServer : (ArrayList<ServerSimpleInfo>)mList) {
            if (zhanduiServer.getId() == server.getId()) {
                mList.remove(zhanduiServer);
                break;
            }
        }

        super.add(server);
    }

    public void add(Object server) {
        addServer((ServerSimpleInfo)server);
    }

    @Override
    public void loadFromLocal(){
        String key = "recent_server_online_list";
        mList = (ArrayList<ServerSimpleInfo>)com.orhanobut.hawk.Hawk.get(key);
        if (mList == null) mList = new ArrayList<>();
    }

    @Override
    protected void save(){
        String key = "recent_server_online_list";
        com.orhanobut.hawk.Hawk.put(key, mList);
    }


}
