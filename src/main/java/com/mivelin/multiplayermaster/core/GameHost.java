/*
 * Runs the hosting side of a session as a singleton. start() flags a transition, subscribes to the
 * event bus, starts P2P and a 60-second heartbeat, then runs HostStartRunnable, which launches the
 * game as host. Event-bus callbacks from the process monitor, server connector and connection
 * watcher then drive setInGame and setOutGame, and setOutGame always continues into stop(), which
 * cancels the heartbeat, watchers and polling. Each poll keeps its rx subscription in a field so
 * that starting it again first cancels the earlier run.
 */
package com.mivelin.multiplayermaster.core;

import com.mivelin.multiplayermaster.archive.WorldItem;
import com.mivelin.multiplayermaster.core.analytics.EventBusUtils;
import com.mivelin.multiplayermaster.core.analytics.EventReporter2;
import com.mivelin.multiplayermaster.core.analytics.GameConnectionWatcher;
import com.mivelin.multiplayermaster.core.analytics.GameServerManager;
import com.mivelin.multiplayermaster.core.analytics.McLauncher;
import com.mivelin.multiplayermaster.core.async.RetryableCompletable;
import com.mivelin.multiplayermaster.core.async.SubscriptionUtils;
import com.mivelin.multiplayermaster.core.callbacks.ServerConnector;
import com.mivelin.multiplayermaster.core.callbacks.ShareConfig;
import com.mivelin.multiplayermaster.core.favor.McOnlineFavorHolder;
import com.mivelin.multiplayermaster.core.jni.GameBridge;
import com.mivelin.multiplayermaster.core.launcher.CrashMarkers;
import com.mivelin.multiplayermaster.core.launcher.GameSession;
import com.mivelin.multiplayermaster.core.launcher.ProcessMonitor;
import com.mivelin.multiplayermaster.core.p2p.P2pManager;
import com.mivelin.multiplayermaster.core.relaunch.RelaunchState;
import com.mivelin.multiplayermaster.core.user.UserManager;
import com.mivelin.multiplayermaster.mainexport.AppContext;
import com.mivelin.multiplayermaster.mainexport.UmengReporter;
import com.mivelin.multiplayermaster.mainexport.command.Command;
import com.mivelin.multiplayermaster.serverapi.GameServerApi;

import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GameHost extends GameSessionBase {
    /**
     * Created eagerly, so the constructor's command registration happens once, at class load.
     */
    private static GameHost INSTANCE = new GameHost();
    /**
     * Last count from onPlayerListChanged, starting at 1; CreateRoomCallback reads it when it
     * restarts the player poll.
     */
    int playerCount = 1;
    rx.Subscription heartbeatSubscription = null;
    rx.Subscription stateSubscription = null;
    /**
     * Holds the create-room retry started by refreshGameConfig.
     */
    private rx.Subscription playerListSubscription = null;
    /**
     * Holds the enough-players poll started by pollPlayerList.
     */
    private rx.Subscription roomSubscription = null;
    /**
     * Holds the float-window poll started by pollRoomState.
     */
    private rx.Subscription kickSubscription = null;
    rx.Subscription timeoutSubscription2 = null;

    private GameHost() {
        // Takes one argument, the new player count as text, which is stored and used to restart
        // the player poll.
        handlers.register(new Command("onPlayerListChanged", 1) {
            @Override
            public void onExecute(String args[]) {
                playerCount = parseInt(args[0]);
                com.orhanobut.logger.Logger.d("====> onPlayerListChanged: %d", playerCount);
                pollPlayerList(playerCount);
            }
        }).register(new Command("onShowFloatMainView") {
            @Override
            public void onExecute(String args[]) {

                // Acts only while hosting without having joined; the relaunch state is then told
                // the float main view is shown.
                if (!GameState.getInstance().isJoined() && GameState.getInstance().isHosting()) {
                    GameState.getInstance().setHosting(true);
                    RelaunchState.getInstance().onFloatMainViewShown();
                }

            }
        });
    }

    /**
     * With a pending relaunch it clears the pending flag, marks the relaunch and reuses the saved
     * local port without launching the game again. Otherwise it allocates a fresh port, saves it
     * for a later relaunch and launches the game with the favored host launch type. errorCount and
     * errorLimit go straight to the launcher.
     */
    final void startGame(WorldItem world, String address, int port, int errorCount, int errorLimit) {
        // Default host launch type, kept when reading the favor setting throws.
        int hostType = 1;
        if (RelaunchState.getInstance().pending) {
            // Relaunch: reuse the host port saved before
            RelaunchState.getInstance().pending = false;
            RelaunchState.getInstance().relaunched = true;
            int localPort = RelaunchState.getInstance().getHostPort();
            GameConnectionWatcher.getInstance().setPort(localPort);
            GameBridge.startAsHost(address, port, localPort);
        } else {
            // The same port goes to the connection watcher and the bridge before the launch, so
            // both agree on the local port.
            int localPort = GameConnectionWatcher.allocatePort();
            GameConnectionWatcher.getInstance().setPort(localPort);
            RelaunchState.getInstance().setHostPort(localPort);
            GameBridge.startAsHost(address, port, localPort);
            try {
                hostType = McOnlineFavorHolder.getFavor().getHostLaunchType();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // hasUdpAddress tells the launcher whether a UDP relay address is set.
            McLauncher.startMcpeAsHost(AppContext.getApplication(), world, GameSession.hasUdpAddress(), localPort, errorCount, errorLimit,hostType);
        }
    }

    /**
     * Reports the created game to the server (host entry with user and VIP data, then the error
     * count) and posts HostState(true) on the event bus. For modes 9 to 12 it also reports an
     * activity.
     */
    private void reportGameCreated() {
        String curName = UserManager.getInstance().getDisplayName();
        GameServerApi.hostEnterGame(GameSession.getGameInfo().gameId, GameSession.getGameInfo().ups, McOnlineFavorHolder.resolveUserName(), curName, McOnlineFavorHolder.getFavor().getMyUniqueId(), UserManager.getInstance().getUser().isVipIsExpire(), UserManager.getInstance().getUser().getVipLevel());
        GameServerApi.reportGameError(GameSession.getGameInfo().gameId, GameSession.getGameInfo().errcnt);
        EventBusUtils.postEvent(new HostState(true));
        // Each mode from 9 to 12 is paired with one start count from 1 to 4; for example mode 11
        // with startCount 3 reports, while mode 11 with startCount 2 does not.
        if ((GameSession.getGameInfo().getGameMode() == 9 && GameSession.startCount == 1) || (GameSession.getGameInfo().getGameMode() == 10 && GameSession.startCount == 2) || (GameSession.getGameInfo().getGameMode() == 11 && GameSession.startCount == 3) || (GameSession.getGameInfo().getGameMode() == 12 && GameSession.startCount == 4) ) {
            // The tag sent is the server name tag up to its first underscore, or the whole tag
            // when it has none.
            GameServerApi.reportActivity(GameSession.getGameInfo().creatorId, ShareConfig.getServerNameTag().split("_")[0], GameSession.startCount);
        }
    }

    private void onGameReady() {
    }

    @Override
    public void start() {
        super.start();
        // GameIdCallback ignores game-destroyed notices while this flag is true.
        GameState.getInstance().setTransitioning(true);
        EventBusUtils.registerSubscriber(this);
        P2pManager.getInstance().start();
        startHeartbeat();
        killGameAndRun(HostStartRunnable.create(this));
    }

    /**
     * Cancels any earlier player poll and starts a retrying check, with the argument 1000, that
     * asks the server whether the current game has reached playerCount.
     */
    protected void pollPlayerList(final int playerCount) {
        SubscriptionUtils.unsubscribeQuietly(roomSubscription);
        roomSubscription = addSubscription(RetryableCompletable.retryUntilTrue(new RetryableCompletable.CompletionCondition() {
            @Override
            public boolean check() {
                return GameServerApi.hasEnoughPlayers(GameSession.getGameInfo().gameId, playerCount);
            }
        }, 1000));
    }


    /**
     * Kicks on the native side and on the server, passing the same flag to both, then records the
     * event.
     */
    public void kickPlayer(final int playerId, final boolean b) {
        GameBridge.kickOutPlayer(playerId, b);
        GameServerApi.denyPlayer(GameSession.getGameInfo().gameId, playerId,b);
        EventReporter2.onEvent("kick_out_player");
    }

    /**
     * Called for every connection-watcher event: cancels the previous state poll and retries
     * restoreFloatWindow with the event's connected flag until it returns true.
     */
    public void watchState(final GameConnectionWatcher.StateEvent state) {
        SubscriptionUtils.unsubscribeQuietly(stateSubscription);
        stateSubscription = addSubscription(RetryableCompletable.retryUntilTrue(new RetryableCompletable.CompletionCondition() {
            @Override
            public boolean check() {
                return GameServerManager.getInstance().restoreFloatWindow(state.connected);
            }
        }, 500));
    }

    /**
     * CreateRoomCallback calls this with true and the new game id; the connection-state handler
     * calls it with false and 0.
     */
    protected void pollRoomState(final boolean create, final int gameId) {
        SubscriptionUtils.unsubscribeQuietly(kickSubscription);
        kickSubscription = addSubscription(RetryableCompletable.retryUntilTrue(new RetryableCompletable.CompletionCondition() {
            @Override
            public boolean check() {
                return GameServerManager.getInstance().setFloatWindow(create, gameId);
            }
        }, 500));
    }

    @Override
    public void stop() {
        com.orhanobut.logger.Logger.d("====> McGameHost stop");
        super.stop();
        // Unregistering first keeps the bus handlers, which call setOutGame and so stop, from
        // firing again during teardown.
        EventBusUtils.unregisterSubscriber(this);
        McGameAgent.getInstance().shutdown();
        // Undoes the timeout that HostStartRunnable arms when a UDP address exists.
        cancelTimeout();
        // Cancels the heartbeat.
        onSessionStopped();
        GameConnectionWatcher.getInstance().stopWatching();
        // The server is notified even when the game id is 0, and that case is also reported as its
        // own event.
        GameServerApi.notifyGame(GameSession.getGameInfo().gameId);
        if(GameSession.getGameInfo().gameId ==0){
            EventReporter2.onEvent("err_quit_server_id_0");
        }
        ProcessMonitor.stopPolling();
        CrashMarkers.clearMarkers();
    }

    @Override
    public void setInGame() {
        // Runs only when not already joined; otherwise the server reports below are skipped.
        if (!GameState.getInstance().isJoined()) {
            super.setInGame();
            UmengReporter.reportHostCreateGame("4_in_game");
            // Fills in an empty unique id from the client id before reportGameCreated sends it to
            // the server.
            if (StringUtils.isEmpty(McOnlineFavorHolder.getFavor().getMyUniqueId())) {
                McOnlineFavorHolder.getFavor().setMyUniqueId(McLauncher.readClientId());
            }
            reportGameInfo();
            McLauncher.setAutoLoadLevel(false);
            reportGameCreated();
            onGameReady();
        }
    }

    @Override
    public void setOutGame() {
        super.setOutGame();
        // Every path that leaves the game also tears down the host session here.
        stop();
    }

    /**
     * Cancels only the heartbeat; startHeartbeat calls it first so that at most one heartbeat
     * runs.
     */
    protected void onSessionStopped() {
        SubscriptionUtils.unsubscribeQuietly(heartbeatSubscription);
    }

    protected void startHeartbeat() {
        onSessionStopped();
        // Ticks every 60 seconds on the io scheduler into KeepAliveCallback, dropping ticks when
        // the subscriber falls behind.
        heartbeatSubscription = rx.Observable.interval(60L, TimeUnit.SECONDS)
                .onBackpressureDrop().observeOn(rx.schedulers.Schedulers.io())
                .subscribe(KeepAliveCallback.getInstance());
    }

    /**
     * Re-creates the room. It copies the locked flag from the game info into the config params
     * when both exist, then wraps createRoom in a retrying completable with the argument 2000.
     * Success goes to CreateRoomCallback; failure fails the inner subscriber through
     * ErrorCallback.
     */
    public void refreshGameConfig() {
        SubscriptionUtils.unsubscribeQuietly(playerListSubscription);
        if (GameSession.configParams != null && GameSession.getGameInfo() != null) {
            GameSession.configParams.locked = GameSession.getGameInfo().locked;
        }
        playerListSubscription = addSubscription(RetryableCompletable.retryOnSubscribe(new RetryableCompletable.CompletableOnSubscribe() {
            @Override
            public void emit(rx.Subscriber<? super Void> subscriber) {
                // The createRoom subscription is added to the session separately from the retry
                // wrapper.
                GameHost.this.addSubscription(ServerConnector.createRoom(GameSession.configParams, CreateRoomCallback.create(GameHost.this), ErrorCallback.create(subscriber)));
            }
        }, 2000));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(ProcessMonitor.ProcessState state) {
        // Hosting follows the game's foreground state; once the game goes to the background, the
        // host leaves the game and, through setOutGame, stops.
        GameState.getInstance().setHosting(state.foreground);
        if (!state.foreground) {
            setOutGame();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(ServerConnector.ConnectionStateEvent event) {
        // Acts only while joined: a forced reconnect re-creates the room, and any other change
        // restarts the float-window poll with false and 0.
        if (GameState.getInstance().isJoined()) {
            if (event.forced) {
                refreshGameConfig();
            } else {
                pollRoomState(false, 0);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(GameConnectionWatcher.StateEvent event) {
        // Every event restarts the state poll; connected then maps to setInGame and disconnected
        // to setOutGame.
        watchState(event);
        if (event.connected) {
            setInGame();
        } else {
            setOutGame();
        }
        if (!event.connected) {
            // Time since the session start; for example, a disconnect 5000 ms after start is under
            // 7000 ms, so it counts as a create failure and 5 seconds is reported as alive time.
            long total_time_actual = System.currentTimeMillis() - GameState.getInstance().getStartTime();
            if (total_time_actual < 7 * 1000) {
                EventReporter2.onEvent("create_game_failure");
            }
            EventReporter2.reportGameServerAlive(total_time_actual / 1000L);
        }
    }

    public static GameHost getInstance() {
        return INSTANCE;
    }

    /**
     * Posted with true by reportGameCreated.
     */
    public static class HostState {
        public boolean state;

        public HostState(boolean state) {
            this.state = state;
        }
    }

}
