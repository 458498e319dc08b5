/*
 * A singleton that polls a local UDP port once a second on a daemon Timer thread and infers from
 * it whether the game is connected. A port that cannot be bound here is taken to be held by the
 * game. Callers set the port, often one from allocatePort, and then call startWatching; only
 * changes in the state are posted to EventBus. All state is guarded by the instance lock, which
 * the timer's checks also take.
 */
package com.mivelin.multiplayermaster.core.analytics;

import java.net.DatagramSocket;
import java.net.SocketException;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Watches the local UDP port that the game is started on: while the game holds it, the game is
 * connected. Each change is posted as a StateEvent.
 */
public class GameConnectionWatcher {
    private static final long PERIOD_MS = 1000;
    private static final GameConnectionWatcher INSTANCE = new GameConnectionWatcher();

    /**
     * 0 until set. isPortInUse treats it as not in use, so an unset port reads as disconnected.
     */
    private int port;
    private Timer timer;
    /**
     * Null until the first check after startWatching, so that first check always posts an event.
     */
    private Boolean lastConnected;

    public static GameConnectionWatcher getInstance() {
        return INSTANCE;
    }

    /** A free local UDP port. */
    public static int allocatePort() {
        DatagramSocket socket = null;
        try {
            // Binding port 0 lets the system choose a free port. The socket is closed again at
            // once, so the port is only free at that moment.
            socket = new DatagramSocket(0);
            return socket.getLocalPort();
        } catch (SocketException e) {
            return 0;
        } finally {
            if (socket != null) {
                socket.close();
            }
        }
    }

    public synchronized void setPort(int port) {
        this.port = port;
    }

    public synchronized void startWatching() {
        // Any earlier timer is cancelled first, so only one timer ever polls.
        stopWatching();
        lastConnected = null;
        timer = new Timer("GameConnectionWatcher", true);
        // The first check runs at once, and further checks follow every second.
        timer.schedule(new CheckTask(), 0, PERIOD_MS);
    }

    public synchronized void stopWatching() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /** Whether some process holds the port, which cannot then be bound here. */
    static boolean isPortInUse(int port) {
        if (port <= 0) {
            return false;
        }
        DatagramSocket socket = null;
        try {
            // Binding succeeds only when no other socket holds the port. The test socket is closed
            // straight away so that it does not block the game.
            socket = new DatagramSocket(port);
            return false;
        } catch (SocketException e) {
            return true;
        } finally {
            if (socket != null) {
                socket.close();
            }
        }
    }

    synchronized void check() {
        boolean connected = isPortInUse(port);
        // An event is posted only on a change, or on the first check after a start. For example,
        // successive results of true, true, false post two events.
        if (lastConnected == null || lastConnected != connected) {
            lastConnected = connected;
            EventBusUtils.postEvent(new StateEvent(connected));
        }
    }

    private class CheckTask extends TimerTask {
        @Override
        public void run() {
            check();
        }
    }

    public static class StateEvent {
        public final boolean connected;

        public StateEvent(boolean connected) {
            this.connected = connected;
        }
    }
}
