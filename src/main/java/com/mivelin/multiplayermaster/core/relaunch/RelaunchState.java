/*
 * One shared instance holds two flags and two ports. prepare clears relaunched when a session
 * starts, and onFloatMainViewShown sets relaunched and clears pending together; the ports are
 * plain fields behind getters and setters and start at 0.
 */
package com.mivelin.multiplayermaster.core.relaunch;

/**
 * What a relaunch of the game needs: the local ports of the last host and client start, and
 * whether a relaunch is pending (the next start reuses the saved port instead of launching anew)
 * or has just happened.
 */
public class RelaunchState {
    private static final RelaunchState INSTANCE = new RelaunchState();

    public boolean pending;
    public boolean relaunched;
    private int hostPort;
    private int clientPort;

    public static RelaunchState getInstance() {
        return INSTANCE;
    }

    public int getHostPort() {
        return hostPort;
    }

    public void setHostPort(int port) {
        this.hostPort = port;
    }

    public int getClientPort() {
        return clientPort;
    }

    public void setClientPort(int port) {
        this.clientPort = port;
    }

    /** A new session starts: the previous relaunch is over. */
    public void prepare() {
        // pending and the saved ports are left as they are, so a pending relaunch survives the
        // start of a new session.
        relaunched = false;
    }

    /** The game shows its float window again, so a relaunch has come through. */
    public void onFloatMainViewShown() {
        relaunched = true;
        pending = false;
    }
}
