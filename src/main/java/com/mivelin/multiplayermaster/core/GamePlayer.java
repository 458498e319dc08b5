/*
 * Runs the joining-player side of a session as a singleton. start() clears the transition flag,
 * subscribes to the event bus, starts P2P, prepares relaunch state and runs PlayerStartRunnable,
 * which starts the native player bridge and launches the game against a loopback entry.
 * Game-destroyed notices go through GameIdCallback to LeaveCallback by way of
 * timeoutSubscription3. Process-monitor and connection events drive leaving, stopping, world-cache
 * cleanup and P2P reconnects. stop() cancels that timeout, resets the first-entry flag and runs
 * StopRunnable's crash check asynchronously.
 */
package com.mivelin.multiplayermaster.core;

import android.os.Environment;

import com.mivelin.multiplayermaster.core.analytics.EventBusUtils;
import com.mivelin.multiplayermaster.core.analytics.EventReporter2;
import com.mivelin.multiplayermaster.core.analytics.McLauncher;
import com.mivelin.multiplayermaster.core.async.SubscriptionUtils;
import com.mivelin.multiplayermaster.core.callbacks.ServerConnector;
import com.mivelin.multiplayermaster.core.favor.McOnlineFavorHolder;
import com.mivelin.multiplayermaster.core.jni.GameBridge;
import com.mivelin.multiplayermaster.core.launcher.ExternalServerList;
import com.mivelin.multiplayermaster.core.launcher.ProcessMonitor;
import com.mivelin.multiplayermaster.core.p2p.P2pManager;
import com.mivelin.multiplayermaster.core.relaunch.RelaunchState;
import com.mivelin.multiplayermaster.mainexport.AppContext;
import com.mivelin.multiplayermaster.mainexport.UmengReporter;

import java.io.File;
import java.io.IOException;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GamePlayer extends GameSessionBase {
    private static GamePlayer INSTANCE = new GamePlayer();
    /**
     * True until the first setInGame of a session; stop sets it back, so each session reports its
     * first entry once.
     */
    private boolean isFirstEnter = true;
    /**
     * Shared with GameIdCallback and LeaveCallback, which replace and cancel it.
     */
    rx.Subscription timeoutSubscription3;

    private GamePlayer() {
        // Registered once in the constructor, not in start or stop.
        registerListener();
    }

    final void hostServer(String name, int gameId, String ip, int port) {
        boolean p2p = !StringUtils.isEmpty(ip);
        if (RelaunchState.getInstance().pending) {
            // Relaunch: reuse the client port saved before
            RelaunchState.getInstance().pending = false;
            RelaunchState.getInstance().relaunched = true;
            GameBridge.startAsPlayer(gameId, p2p, ip, port, RelaunchState.getInstance().getClientPort());
        } else {
            com.orhanobut.logger.Logger.d("rilo==>ServerManager ");
            int localPort = GameBridge.startAsPlayer(gameId, p2p, ip, port, 0);
            // Drops any loopback entry from the default list before the named list is rewritten.
            new ExternalServerList().removeServer("127.0.0.1");
            ExternalServerList externalServerList = new ExternalServerList("games/com.mojang/minecraftpe/.external_server.txt").deleteFile();
            externalServerList.addServerWithPort(name, "127.0.0.1", localPort);
            RelaunchState.getInstance().setClientPort(localPort);
            McLauncher.startMcpeAsClient(AppContext.getApplication(), p2p,McOnlineFavorHolder.getFavor().getHostLaunchType());
        }
    }

    public static GamePlayer getInstance() {
        return INSTANCE;
    }

    /**
     * A failed delete of the world directory is ignored.
     */
    private void clearWorldCache() {
        new ExternalServerList("games/com.mojang/minecraftpe/.external_server.txt").deleteFile();
        try {
            org.apache.commons.io.FileUtils.forceDelete(new File(Environment.getExternalStorageDirectory(), "games/com.mojang/.minecraftWorld"));
        } catch (IOException ignored) {
        }
    }

    private void reportDuration() {
        // Seconds since the session start; for example, 125000 ms gives 125.
        EventReporter2.reportPlayerJoinedAlive((System.currentTimeMillis() - GameState.getInstance().getStartTime()) / 1000L);
    }

    private void registerListener() {
        ServerConnector.subscribeGameDestroyed(GameIdCallback.create(this));
    }

    private void onGameEntered() {
    }

    @Override
    public void start() {
        super.start();
        // Clearing the flag lets GameIdCallback act on game-destroyed notices.
        GameState.getInstance().setTransitioning(false);
        EventBusUtils.registerSubscriber(this);
        P2pManager.getInstance().start();
        RelaunchState.getInstance().prepare();
        killGameAndRun(PlayerStartRunnable.create(this));
    }

    @Override
    public void stop() {
        com.orhanobut.logger.Logger.d("====> McGamePlayer stop");
        super.stop();
        EventBusUtils.unregisterSubscriber(this);
        McGameAgent.getInstance().shutdown();
        ProcessMonitor.stopPolling();
        SubscriptionUtils.unsubscribeQuietly(timeoutSubscription3);
        isFirstEnter = true;
        // The crash-marker check and its toast run asynchronously.
        SubscriptionUtils.runAsync(StopRunnable.getInstance());
    }

    @Override
    public void setInGame() {
        // Runs only when not already joined; the external server entry is removed once the game is
        // entered.
        if (!GameState.getInstance().isJoined()) {
            super.setInGame();
            reportGameInfo();
            new ExternalServerList("games/com.mojang/minecraftpe/.external_server.txt").deleteFile();
            // "4_in_game" is reported once per session and "4_in_game_all" on every entry.
            if (isFirstEnter) {
                isFirstEnter = false;
                UmengReporter.reportPlayerJoinGame("4_in_game");
            }
            UmengReporter.reportPlayerJoinGame("4_in_game_all");
            onGameEntered();
        }
    }

    @Override
    public void setOutGame() {
        com.orhanobut.logger.Logger.d("====> McGamePlayer onGameLeave");
        // Duration and self-exit are reported before the base class leaves the game.
        reportDuration();
        reportSelfOut();
        super.setOutGame();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(ProcessMonitor.ProcessState state) {
        GameState.getInstance().setHosting(state.foreground);
        // In the background, the order is: leave the game, stop the session, then delete the world
        // cache.
        if (!state.foreground) {
            setOutGame();
            stop();
            clearWorldCache();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(ServerConnector.ConnectionStateEvent event) {
        // While joined, a forced reconnect re-reports game info and logs the reconnect event.
        if (GameState.getInstance().isJoined()) {
            if (event.forced) {
                com.orhanobut.logger.Logger.d("====> player come back");
                reportGameInfo();
                // 客人断线后
                EventReporter2.onEvent("d_player_disconnect_then_comeback");
            }
        }
        // Any forced reconnect reconnects to the creator over P2P, whether or not joined.
        if (event.forced) {
            P2pManager.getInstance().connectToCreator();
        }
    }
}
