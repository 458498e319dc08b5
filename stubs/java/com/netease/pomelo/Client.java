// Stand-in for the pomelo game-server client (com.netease.pomelo.Client, libpomelo2's Java binding): no game server here, so a connect ends in a connect-error event; requests and notifies sent while connected are kept for a caller to read back.
package com.netease.pomelo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Client {
    public static final int PC_ST_NOT_INITED = 0;
    public static final int PC_ST_INITED = 1;
    public static final int PC_ST_CONNECTING = 2;
    public static final int PC_ST_CONNECTED = 3;
    public static final int PC_ST_DISCONNECTING = 4;

    public static final int PC_EV_USER_DEFINED_PUSH = 0;
    public static final int PC_EV_CONNECTED = 1;
    public static final int PC_EV_CONNECT_ERROR = 2;
    public static final int PC_EV_CONNECT_FAILED = 3;
    public static final int PC_EV_DISCONNECT = 4;
    public static final int PC_EV_KICKED_BY_SERVER = 5;
    public static final int PC_EV_UNEXPECTED_DISCONNECT = 6;
    public static final int PC_EV_PROTO_ERROR = 7;

    public static final int PC_RC_OK = 0;
    public static final int PC_RC_ERROR = -1;
    public static final int PC_RC_INVALID_ARG = -4;
    public static final int PC_RC_INVALID_STATE = -9;

    private static final String[] EVENT_NAMES = {"PC_EV_USER_DEFINED_PUSH", "PC_EV_CONNECTED", "PC_EV_CONNECT_ERROR",
            "PC_EV_CONNECT_FAILED", "PC_EV_DISCONNECT", "PC_EV_KICKED_BY_SERVER", "PC_EV_UNEXPECTED_DISCONNECT",
            "PC_EV_PROTO_ERROR"};

    private int state = PC_ST_NOT_INITED;
    private LocalStorage localStorage;
    private int nextHandlerId = 1;
    private final Map<Integer, StreamEventHandler> handlers = new LinkedHashMap<Integer, StreamEventHandler>();
    private final List<String> sent = new ArrayList<String>();
    private String lastHost;
    private int lastPort;

    public static void libInit(int logLevel, String caFile, String caPath) {
    }

    public static String evToStr(int event) {
        return event >= 0 && event < EVENT_NAMES.length ? EVENT_NAMES[event] : "PC_EV_UNKNOWN";
    }

    public static String rcToStr(int rc) {
        switch (rc) {
            case PC_RC_OK:
                return "PC_RC_OK";
            case PC_RC_INVALID_ARG:
                return "PC_RC_INVALID_ARG";
            case PC_RC_INVALID_STATE:
                return "PC_RC_INVALID_STATE";
            default:
                return "PC_RC_ERROR";
        }
    }

    public synchronized int init(boolean enableTls, boolean enablePoll, LocalStorage storage) {
        localStorage = storage;
        state = PC_ST_INITED;
        return PC_RC_OK;
    }

    public synchronized int state() {
        return state;
    }

    public synchronized int addStreamEventHandler(StreamEventHandler handler) {
        int id = nextHandlerId++;
        handlers.put(id, handler);
        return id;
    }

    public synchronized int rmEventHandler(int id) {
        return handlers.remove(id) != null ? PC_RC_OK : PC_RC_INVALID_ARG;
    }

    /**
     * No game server answers here: the client is connecting until, as a network attempt would, a
     * second later on the client's own thread, the handlers get a connect error and the client is
     * back to inited.
     */
    public int connect(final String host, final int port) {
        synchronized (this) {
            if (state != PC_ST_INITED) {
                return PC_RC_INVALID_STATE;
            }
            lastHost = host;
            lastPort = port;
            state = PC_ST_CONNECTING;
        }
        Thread attempt = new Thread(new ConnectAttempt(host, port), "pomelo-connect");
        attempt.setDaemon(true);
        attempt.start();
        return PC_RC_OK;
    }

    class ConnectAttempt implements Runnable {
        private final String host;
        private final int port;

        ConnectAttempt(String host, int port) {
            this.host = host;
            this.port = port;
        }

        @Override
        public void run() {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                return;
            }
            List<StreamEventHandler> targets;
            synchronized (Client.this) {
                if (state != PC_ST_CONNECTING) {
                    return;
                }
                state = PC_ST_INITED;
                targets = new ArrayList<StreamEventHandler>(handlers.values());
            }
            for (StreamEventHandler handler : targets) {
                handler.handle(PC_EV_CONNECT_ERROR, "no game server at " + host + ":" + port, null);
            }
        }
    }

    public synchronized int disconnect() {
        if (state != PC_ST_CONNECTED && state != PC_ST_CONNECTING) {
            return PC_RC_INVALID_STATE;
        }
        state = PC_ST_INITED;
        return PC_RC_OK;
    }

    public synchronized int request(String route, String msg, int timeout, StreamRequestCallback callback) {
        if (state != PC_ST_CONNECTED) {
            return PC_RC_INVALID_STATE;
        }
        sent.add(route + " " + msg);
        return PC_RC_OK;
    }

    public synchronized int notify(String route, String msg, int timeout, NotifyCallback callback) {
        if (state != PC_ST_CONNECTED) {
            return PC_RC_INVALID_STATE;
        }
        sent.add(route + " " + msg);
        return PC_RC_OK;
    }

    public synchronized List<String> getSent() {
        return new ArrayList<String>(sent);
    }

    public synchronized String getLastHost() {
        return lastHost;
    }

    public synchronized int getLastPort() {
        return lastPort;
    }

    public interface LocalStorage {
        int write(String data);

        String read();
    }

    public interface NotifyCallback {
        void handle(int rc);
    }

    public interface StreamRequestCallback {
        void handle(int rc, byte[] data);
    }

    public interface StreamEventHandler {
        void handle(int event, String source, byte[] data);
    }
}
