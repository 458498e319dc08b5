// Stand-in for the pomelo game-server client (com.netease.pomelo.Client, libpomelo2's Java binding). It connects
// over TCP to the host and port it is handed (the game-server stand-in, stubs/server .../PomeloStandIn) and speaks
// a small format of its own there: one message a line, "<id> <route> <body>". A request has an id above 0 and its
// reply comes back under the same id; a notify has id 0; a line with id 0 from the server is a push, its route the
// event's name. Replies and pushes reach the callbacks as the binding hands text: a '0' marker byte, then the
// text. Connect, connect error, disconnect and unexpected disconnect reach the event handlers, on the connection's
// own thread as the binding's worker thread would send them; a failed connect is reported after a second, the
// binding's wait before it gives up, unless a disconnect is asked meanwhile: that is reported at once.
package com.netease.pomelo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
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
    private Connection connection;

    /**
     * Empty here; libpomelo2 initializes its native library in this call, with the log level and
     * the CA file and path for TLS.
     */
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

    /**
     * enableTls and enablePoll are ignored here, where libpomelo2 uses them to pick a TLS
     * transport and to hold events until they are polled; storage is kept but this stub never
     * calls it.
     */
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

    public int connect(String host, int port) {
        Connection started;
        synchronized (this) {
            if (state != PC_ST_INITED) {
                return PC_RC_INVALID_STATE;
            }
            state = PC_ST_CONNECTING;
            connection = new Connection(host, port);
            started = connection;
        }
        Thread thread = new Thread(started, "pomelo-" + host + ":" + port);
        thread.setDaemon(true);
        thread.start();
        return PC_RC_OK;
    }

    /** Closes the connection; the handlers hear PC_EV_DISCONNECT once it is closed. */
    public int disconnect() {
        Connection closing;
        synchronized (this) {
            if (state != PC_ST_CONNECTED && state != PC_ST_CONNECTING) {
                return PC_RC_INVALID_STATE;
            }
            state = PC_ST_DISCONNECTING;
            closing = connection;
            notifyAll();
        }
        closing.close();
        return PC_RC_OK;
    }

    /**
     * The timeout is ignored here, so a request waits for its reply or for the connection to end;
     * libpomelo2 fails the request with a timeout code once the timeout has passed.
     */
    public int request(String route, String msg, int timeout, StreamRequestCallback callback) {
        Connection current;
        synchronized (this) {
            if (state != PC_ST_CONNECTED) {
                return PC_RC_INVALID_STATE;
            }
            current = connection;
        }
        return current.send(route, msg, callback);
    }

    /**
     * The timeout is ignored here, as it is in request.
     */
    public int notify(String route, String msg, int timeout, NotifyCallback callback) {
        Connection current;
        synchronized (this) {
            if (state != PC_ST_CONNECTED) {
                return PC_RC_INVALID_STATE;
            }
            current = connection;
        }
        int rc = current.send(route, msg, null);
        if (callback != null) {
            callback.handle(rc);
        }
        return rc;
    }

    void fire(int event, String source, byte[] data) {
        List<StreamEventHandler> targets;
        synchronized (this) {
            targets = new ArrayList<StreamEventHandler>(handlers.values());
        }
        for (StreamEventHandler handler : targets) {
            handler.handle(event, source, data);
        }
    }

    /** The text as the binding hands it on: the '0' marker byte of a text payload, then the text. */
    static byte[] marked(String text) {
        return ("0" + text).getBytes(StandardCharsets.UTF_8);
    }

    /** One connection: its thread connects, then reads the server's lines until the connection ends. */
    class Connection implements Runnable {
        private final String host;
        private final int port;
        private final Socket socket = new Socket();
        private final Map<Integer, StreamRequestCallback> pending = new HashMap<Integer, StreamRequestCallback>();
        private int nextRequestId = 1;

        Connection(String host, int port) {
            this.host = host;
            this.port = port;
        }

        @Override
        public void run() {
            BufferedReader in;
            try {
                socket.connect(new InetSocketAddress(host, port), 10000);
                in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            } catch (IOException | RuntimeException e) {
                connectFailed(e.toString());
                return;
            }
            synchronized (Client.this) {
                if (connection == this && state == PC_ST_CONNECTING) {
                    state = PC_ST_CONNECTED;
                }
            }
            if (state() == PC_ST_CONNECTED) {
                fire(PC_EV_CONNECTED, host + ":" + port, null);
                read(in);
            }
            ended();
        }

        private void connectFailed(String reason) {
            boolean asked;
            synchronized (Client.this) {
                // a disconnect asked before or during the wait ends it, as the binding's reset stops its timers
                long end = System.currentTimeMillis() + 1000;
                for (long left = 1000; left > 0 && state != PC_ST_DISCONNECTING; left = end - System.currentTimeMillis()) {
                    try {
                        Client.this.wait(left);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
                if (connection != this) {
                    return;
                }
                asked = state == PC_ST_DISCONNECTING;
                state = PC_ST_INITED;
            }
            fire(asked ? PC_EV_DISCONNECT : PC_EV_CONNECT_ERROR, reason, null);
        }

        private void read(BufferedReader in) {
            try {
                String line;
                while ((line = in.readLine()) != null) {
                    String[] parts = line.split(" ", 3);
                    int id = Integer.parseInt(parts[0]);
                    String body = parts.length > 2 ? parts[2] : "";
                    if (id == 0) {
                        fire(PC_EV_USER_DEFINED_PUSH, parts[1], marked(body));
                    } else {
                        StreamRequestCallback callback;
                        synchronized (this) {
                            callback = pending.remove(id);
                        }
                        if (callback != null) {
                            callback.handle(PC_RC_OK, marked(body));
                        }
                    }
                }
            } catch (IOException e) {
                // the connection ended; ended() tells the handlers how
            }
        }

        /** Requests still waiting fail; the handlers hear a disconnect, unexpected unless one was asked for. */
        private void ended() {
            close();
            boolean asked;
            synchronized (Client.this) {
                asked = state == PC_ST_DISCONNECTING;
                if (connection == this) {
                    state = PC_ST_INITED;
                }
            }
            List<StreamRequestCallback> failed;
            synchronized (this) {
                failed = new ArrayList<StreamRequestCallback>(pending.values());
                pending.clear();
            }
            for (StreamRequestCallback callback : failed) {
                callback.handle(PC_RC_ERROR, null);
            }
            fire(asked ? PC_EV_DISCONNECT : PC_EV_UNEXPECTED_DISCONNECT, host + ":" + port, null);
        }

        /** Writes one line; a callback makes it a request that waits for its reply. */
        synchronized int send(String route, String msg, StreamRequestCallback callback) {
            int id = 0;
            if (callback != null) {
                id = nextRequestId++;
                pending.put(id, callback);
            }
            try {
                OutputStream out = socket.getOutputStream();
                out.write((id + " " + route + " " + msg.replace('\n', ' ') + "\n").getBytes(StandardCharsets.UTF_8));
                out.flush();
                return PC_RC_OK;
            } catch (IOException e) {
                pending.remove(id);
                return PC_RC_ERROR;
            }
        }

        void close() {
            try {
                socket.close();
            } catch (IOException e) {
                // already closed
            }
        }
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
