package com.mivelin.multiplayermaster.floatwindow.bean.serverfloat;

/**
 * Holds one ServerSomeItemsUsePrivilege message, whose data is a list of per-item permissions, by
 * reference; the getter returns the same object and the setter replaces it, with no copying or
 * null checks.
 */
public class ServerSomeItemPrivilegeBus {
    private ServerSomeItemsUsePrivilege serverSomeItemsUsePrivilege;
    public ServerSomeItemPrivilegeBus(ServerSomeItemsUsePrivilege serverSomeItemsUsePrivilege){
        this.serverSomeItemsUsePrivilege=serverSomeItemsUsePrivilege;
    }

    public ServerSomeItemsUsePrivilege getServerSomeItemsUsePrivilege() {
        return serverSomeItemsUsePrivilege;
    }

    public void setServerSomeItemsUsePrivilege(ServerSomeItemsUsePrivilege serverSomeItemsUsePrivilege) {
        this.serverSomeItemsUsePrivilege = serverSomeItemsUsePrivilege;
    }
}
