/*
 * Contract for a position-driven controller: start and stop, optionally forced selection, removal,
 * opening by id, adding a name-ip-port entry, and enabling.
 */
package com.mivelin.multiplayermaster.core.listener;

public interface Controller {
    public void start();

    public void select(int position);

    public void selectWithFlag(int position, boolean force);


    public void open(String id);

    public void addEntry(String name, String ip, String port);

    public void setEnabled(boolean mAdapterEnabled);

    public void stop();

    public void remove(int position);

    public void close();
}
