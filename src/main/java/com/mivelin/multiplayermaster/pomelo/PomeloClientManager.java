/*
 * Holds one shared pomelo Client, created on the first getInstance call and set up with a
 * LocalStorage that saves nothing, and forwards connect, notify, request, event-handler
 * registration and disconnect to it. The nested callback classes split each incoming payload by
 * its first byte: '0' means the rest is text, and any other byte means the rest is binary.
 * Subclasses override the on... hooks to receive the result. notify and request refuse with -1
 * unless the client reports state 3, and disconnect only acts in states 2 or 3.
 */
package com.mivelin.multiplayermaster.pomelo;

import android.util.Log;

import com.netease.pomelo.Client;

public class PomeloClientManager {
    private Client client;
    /**
     * Built lazily by getInstance, then returned on every later call.
     */
    private static PomeloClientManager instance = null;
    public static class NotifyHandler implements Client.NotifyCallback {

        @Override
        public void handle(int respCode) {

        }
    }

    public static class StreamRequestHandler implements Client.StreamRequestCallback {
        @Override
        public void handle(int respCode, byte[] data) {
            // Success needs code 0 and at least one byte; a nonzero code, null or empty data all
            // go to onFailure with the raw array.
            if (respCode == 0 && data != null && data.length > 0) {
                // A leading '0' byte marks a text payload; anything else is binary
                if (data[0] == '0') {
                    // Decoded with the platform default charset; a payload of just '0' yields an
                    // empty string.
                    onTextMessage(respCode, new String(data, 1, data.length - 1));
                } else {
                    // The marker byte is dropped, e.g. bytes {0x31, 0x05, 0x06} give msgData
                    // {0x05, 0x06}.
                    byte[] msgData = new byte[data.length - 1];
                    System.arraycopy(data, 1, msgData, 0, msgData.length);
                    onBinaryMessage(respCode, msgData);
                }
            } else {
                onFailure(respCode, data);
            }
        }

        public void onTextMessage(int code, String text) {
            Log.d("PomeloClient", text);
        }

        public void onBinaryMessage(int code, byte[] data) {

        }

        public void onFailure(int code, byte[] data) {

        }
    }

    public static class StreamEventAdapter implements Client.StreamEventHandler {
        @Override
        public void handle(int event, String source, byte[] data) {
            // Only event 0 is decoded; any other event code is ignored.
            if (event == 0) {
                // Unlike the request handler, empty stream data has no failure hook and is
                // silently dropped.
                if (data == null || data.length == 0) {
                    return;
                }
                // A leading '0' byte marks a text payload; anything else is binary
                if (data[0] == '0') {
                    onTextMessage(source, new String(data, 1, data.length - 1));
                } else {
                    byte[] msgData = new byte[data.length - 1];
                    System.arraycopy(data, 1, msgData, 0, msgData.length);
                    onBinaryMessage(source, msgData);
                }
            }
        }

        public void onTextMessage(String source, String message) {

        }

        public void onBinaryMessage(String source, byte[] message) {

        }
    }

    private PomeloClientManager() {
        initClient();
    }

    public static PomeloClientManager getInstance() {
        if (instance == null) {
            instance = new PomeloClientManager();
        }
        return instance;
    }

    private void initClient() {
        client = new Client();
        // The library-wide init runs before this client's init.
        Client.libInit(3, null, null);
        // write reports -1 and read returns null, so nothing is stored or restored between
        // sessions.
        client.init(false, false, new Client.LocalStorage() {
            @Override
            public int write(String data) {
                return -1;
            }

            @Override
            public String read() {
                return null;
            }
        });
    }

    public int removeEventHandler(int id) {
        return this.client.rmEventHandler(id);
    }

    public int addStreamEventHandler(StreamEventAdapter handler) {
        return this.client.addStreamEventHandler(handler);
    }

    public int addStreamEventHandler(Client.StreamEventHandler handler) {
        return client.addStreamEventHandler(handler);
    }

    public int connect(String host, int port) {
        return client.connect(host, port);
    }

    /**
     * Returns -1 without sending while not connected; otherwise returns whatever the client's
     * notify returns.
     */
    public int notify(String route, String msg, int timeout, NotifyHandler handler) {
        if (!isConnected()) {
            return -1;
        }
        return this.client.notify(route, msg, timeout, handler);
    }

    public int request(String route, String msg, int timeout, StreamRequestHandler requestHandler) {
        if (!isConnected()) {
            return -1;
        }
        return client.request(route, msg, timeout, requestHandler);
    }

    public int getState() {
        return client.state();
    }

    public Client getClient() {
        return client;
    }

    public boolean isConnected() {
        // Only state 3 counts as connected; the null check covers a client that was never
        // assigned.
        return client != null && client.state() == 3;
    }

    /**
     * States other than 3 or 2 skip the disconnect call and return 0.
     */
    public int disconnectCurrentServer() {
        int ret = 0;
        if (client.state() == 3
                || client.state() == 2) {
            Log.d("PomeloClient", "disconnectCurrentServer - disconnect");
            ret = client.disconnect();
        }
        return ret;
    }
}
