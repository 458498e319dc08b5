/*
 * Polls a local UDP server from a background thread and turns its replies, or their absence, into
 * connected or disconnected HostStateEvent posts. The singleton's fields are shared state: start()
 * resets them and launches ProbeThread, the thread updates them as replies or failures arrive, and
 * stop() clears running so the loop ends at its next check. findFreePort and isPortFree are
 * standalone helpers for choosing a port to pass to setPort.
 */
package com.mivelin.multiplayermaster.core.analytics;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;

public class LanHostDetector {
    public static final byte[] PROBE_PACKET;
    private static LanHostDetector instance;
    /**
     * Last state posted; it is true only between an enter post and the next leave post.
     */
    private boolean connected;
    /**
     * Failures in a row since the last state change; a leave is considered only once this exceeds
     * 3.
     */
    private int failCount;
    private boolean inGracePeriod;
    private int port;
    private boolean running;

    // Pings the local server once a second: a reply longer than 33 bytes marks entering, exactly 33 bytes leaving.
    class ProbeThread extends Thread {
        ProbeThread() {
        }

        @Override
        public void run() {
            byte[] buffer = new byte[1024];
            DatagramSocket socket = null;
            try {
                socket = new DatagramSocket();
                // receive() waits at most one second, and a missing reply then surfaces as an
                // exception in the failure branch below.
                socket.setSoTimeout(1000);
                // Counts loop passes since this thread started; each pass sleeps one second and
                // may wait one more, so tick 60 falls roughly one to two minutes in.
                int tick = 0;
                while (running) {
                    tick++;
                    try {
                        Thread.sleep(1000L);
                        socket.send(new DatagramPacket(PROBE_PACKET, PROBE_PACKET.length,
                                InetAddress.getByName("127.0.0.1"), port));
                        DatagramPacket response = new DatagramPacket(buffer, buffer.length);
                        socket.receive(response);
                        // A reply that matches neither case changes nothing, and failCount is left
                        // as it was.
                        if (!connected && response.getLength() > 33) {
                            failCount = 0;
                            connected = true;
                            com.orhanobut.logger.Logger.e("enter");
                            EventBusUtils.postStickyEvent(new HostStateEvent(true));
                            continue;
                        }
                        if (connected && response.getLength() == 33) {
                            failCount = 0;
                            connected = false;
                            com.orhanobut.logger.Logger.e("leave");
                            EventBusUtils.postStickyEvent(new HostStateEvent(false));
                        }
                    } catch (UnknownHostException e) {
                        // Lookup failures are reported but neither counted in failCount nor
                        // allowed to change state.
                        EventReporter2.reportNetEvent("unknown_host");
                    } catch (Exception e) {
                        // The first four failures in a row are absorbed as failCount climbs from 0
                        // to 4, so a leave needs at least a fifth.
                        if (failCount <= 3) {
                            failCount++;
                            continue;
                        }
                        // while never connected, give up only after the grace period has run out
                        if (!connected && (!inGracePeriod || tick <= 60)) {
                            continue;
                        }
                        // Reached when connected, or when never connected once tick passes 60 in
                        // the grace period; clearing inGracePeriod means later failures while
                        // disconnected post nothing.
                        failCount = 0;
                        connected = false;
                        inGracePeriod = false;
                        com.orhanobut.logger.Logger.e("leave");
                        EventBusUtils.postStickyEvent(new HostStateEvent(false));
                    }
                }
            } catch (SocketException e) {
                // Only socket creation or setSoTimeout can land here, since errors inside the loop
                // are caught per pass.
                e.printStackTrace();
                running = false;
                EventReporter2.reportNetEvent("hc_socket");
            } finally {
                if (socket != null) {
                    try {
                        socket.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Clearing running on every exit lets a later start() launch a fresh thread.
                running = false;
            }
        }
    }

    public static class HostStateEvent {
        public boolean connected;

        public HostStateEvent(boolean connected) {
            this.connected = connected;
        }
    }

    static {
        instance = new LanHostDetector();
        PROBE_PACKET = new byte[]{(byte) 1, (byte) 0, (byte) 0, 0, 0, 0, 0, 8, -124, (byte) 0, -1, -1, 0, -2, -2, -2, -2, -3, -3, -3, -3, 18, 52, 86, (byte) 120};
    }

    private LanHostDetector() {
        this.connected = false;
        this.running = false;
        this.inGracePeriod = false;
        this.failCount = 0;
        // The thread reads port on every send, so setPort takes effect from the next pass.
        this.port = 19132;
    }

    public static LanHostDetector getInstance() {
        return instance;
    }

    public static int findFreePort() {
        int offset = org.apache.commons.lang3.RandomUtils.nextInt(100, 10000);
        int port;
        // Steps upward while isPortFree reports the port as taken and returns the first one that
        // binds; with offset 500 it starts at 19632 and returns 19633 if only 19632 is in use.
        for (port = 
                19132 + offset; 
                isPortFree(port);) {
            port++;
        }
        return port;
    }

    // Returns true when the port cannot be bound, i.e. it is already taken.
    public static boolean isPortFree(int port) {
        boolean z = false;
        DatagramSocket datagramSocket = null;
        try {
            datagramSocket = new DatagramSocket(port);
            if (datagramSocket == null) {
                return z;
            }
        } catch (IOException e) {
            if (datagramSocket != null) {
                try {
                    datagramSocket.close();
                } catch (Exception e2) {
                }
            }
            // A bind failure (SocketException is an IOException) counts as the port being in use.
            z = true;return z;
        } catch (Throwable th) {
            if (datagramSocket != null) {
                try {
                    datagramSocket.close();
                } catch (Exception e3) {
                }
            }
            throw th;
        }
        try {
            // Binding worked, so the test socket is released and false is returned.
            datagramSocket.close();
        } catch (Exception e) {
        }
        return z;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void start() {
        // A call made while a thread is running is ignored, so only one probe thread runs at a
        // time.
        if (!this.running) {
            this.failCount = 0;
            this.connected = false;
            this.running = true;
            this.inGracePeriod = true;
            EventBusUtils.getStickyEventOrNull(HostStateEvent.class);
            new ProbeThread().start();
        }
    }

    public void stop() {
        this.failCount = 0;
        // This only asks the thread to finish after its current sleep and receive; connected keeps
        // its last value.
        this.running = false;
    }
}
