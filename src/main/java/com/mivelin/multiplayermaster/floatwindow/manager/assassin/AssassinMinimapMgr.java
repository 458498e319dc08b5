/*
 * Tracks which players have the minimap enabled and shows or hides the local minimap window.
 * register installs the enable handler only on an idle instance. That handler adds the client id
 * to enabledClientIds, saves the set to DataCache and arms an expiry that later removes the id and
 * saves again. When an EnableMinimapPlayerList arrives, onEventMainThread emits whether this
 * session's id is in the set. subscribeVisibility turns changes in that value into startTimer or
 * stopTimer. PlayerManager is subscribed when the set goes from empty to non-empty. clearAll and
 * unregister unsubscribe it.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.assassin;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import com.mivelin.multiplayermaster.core.analytics.EventBusUtils;
import com.mivelin.multiplayermaster.floatwindow.manager.FloatWatchManager;
import com.mivelin.multiplayermaster.floatwindow.manager.watchfort.base.DataCache;
import com.mivelin.multiplayermaster.floatwindow.players.GameState;
import com.mivelin.multiplayermaster.floatwindow.players.PlayerManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

public class AssassinMinimapMgr {

    private static AssassinMinimapMgr instance = new AssassinMinimapMgr();

    Set<String> enabledClientIds = new HashSet<>();
    rx.subscriptions.CompositeSubscription subscriptions;

    private rx.subjects.BehaviorSubject<Boolean> minimapVisibleSubject = rx.subjects.BehaviorSubject.create();

    private AssassinMinimapWindow timer;

    // A player's minimap stays enabled for 30 seconds of gaming
    static rx.Observable minimapDuration(String state) {
        return rx.Observable.timer(30L, TimeUnit.SECONDS);
    }

    public static AssassinMinimapMgr getInstance() {
        return instance;
    }

    static void handleEnableMsg(AssassinMinimapMgr mgr, PlayerEnableMinimapMsg msg) {
        // An id already in the set is ignored, so a repeated request neither restarts its expiry
        // nor adds a second subscription.
        if (!mgr.enabledClientIds.contains(msg.clientId)) {
            // This is checked before the add, so PlayerManager is subscribed only when the first
            // player enables the minimap.
            if (mgr.enabledClientIds.isEmpty()) {
                PlayerManager.getInstance().subscribe();
            }
            mgr.enabledClientIds.add(msg.clientId);
            DataCache.getInstance().save(new EnableMinimapPlayerList(mgr.enabledClientIds));
            // flatMap starts a fresh 30-second timer for each "gaming" state seen, and the
            // earliest to fire wins. concat subscribes to gameStats only after this stream
            // completes, so gameStats matters only if the stream ends with no item.
            rx.Observable minimapTimeout = AssassinStateMgr.getInstance().observeState()
                    .filter(GamingStateFilter.getInstance())
                    .flatMap(MinimapDurationFunc.getInstance())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
            rx.Observable gameStats = AssassinGameStatsMgr.getInstance().getPlayerStatsObservable();
            // Built lazily because clearAll and unregister null the field after unsubscribing. An
            // unsubscribed CompositeSubscription would at once unsubscribe anything added to it.
            if (mgr.subscriptions == null) {
                mgr.subscriptions = new rx.subscriptions.CompositeSubscription();
            }
            // first() takes one item and then unsubscribes, so MinimapExpireAction runs at most
            // once per request.
            mgr.subscriptions.add(rx.Observable.concat(minimapTimeout, gameStats).first().subscribe(MinimapExpireAction.create(mgr, msg)));
        }
    }

    /**
     * Removes the id and saves the set again so observers learn the change; the third argument is
     * not read.
     */
    static void handleMinimapExpired(AssassinMinimapMgr mgr, PlayerEnableMinimapMsg msg, Object ignored) {
        mgr.enabledClientIds.remove(msg.clientId);
        DataCache.getInstance().save(new EnableMinimapPlayerList(mgr.enabledClientIds));
    }

    static void applyVisibility(AssassinMinimapMgr mgr, Boolean visible) {
        if (visible) {
            mgr.startTimer();
        } else {
            mgr.stopTimer();
        }
    }

    /**
     * Compares against the literal "gaming" by calling equals on state, so state must not be null.
     */
    static Boolean isGaming(String state) {
        return state.equals("gaming");
    }

    /**
     * Any existing window is destroyed and stopped first, so this manager holds at most one
     * AssassinMinimapWindow.
     */
    final void startTimer() {
        if (timer != null) {
            timer.destroy();
            timer.stop();
        }

        timer = new AssassinMinimapWindow(AssassinActivityHolder.getActivity());
        timer.create();
    }

    public rx.Observable<Boolean> getMinimapVisibleSubject() {
        return minimapVisibleSubject;
    }

    public void requestEnable() {
        FloatWatchManager.getInstance().send(new PlayerEnableMinimapMsg(GameState.sessionId));
    }

    public void clearAll() {
        // Does nothing unless GameState is idle, so only an idle instance resets the shared set.
        if (!GameState.isIdle()) {
            return;
        }

        // Nulling the field after unsubscribing lets handleEnableMsg create a fresh composite on
        // the next request.
        if (subscriptions != null && !subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
            subscriptions = null;
        }
        enabledClientIds.clear();
        // Saving the emptied set makes each receiving onEventMainThread emit false, which hides
        // the minimap through subscribeVisibility.
        DataCache.getInstance().save(new EnableMinimapPlayerList(enabledClientIds));
        PlayerManager.getInstance().unsubscribe();
    }

    public void subscribeVisibility() {
        // distinctUntilChanged drops repeated values, so saves that leave this session's
        // membership unchanged do not rebuild the window.
        getMinimapVisibleSubject()
                .distinctUntilChanged()
                .subscribe(MinimapEnabledAction.create(this));
    }

    public void stopTimer() {
        if (timer != null) {
            timer.destroy();
            timer.stop();
            timer = null;
        }
    }

    public void register() {
        EventBusUtils.registerSubscriber(this);
        // Instances that are not idle can send enable requests but never handle them; they only
        // observe the saved list.
        if (GameState.isIdle()) {
            FloatWatchManager.getInstance().registerHandler(PlayerEnableMinimapMsg.class, PlayerMinimapMsgHandler.create(this));
        }
        DataCache.getInstance().registerObserver(this, EnableMinimapPlayerList.class);
    }

    public void unregister() {
        if (subscriptions != null && !subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
            subscriptions = null;
        }

        EventBusUtils.unregisterSubscriber(this);
        PlayerManager.getInstance().unsubscribe();
        FloatWatchManager.getInstance().removeHandler(PlayerEnableMinimapMsg.class);
        DataCache.getInstance().unregisterObserver(this, EnableMinimapPlayerList.class);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EnableMinimapPlayerList msg) {
        // Only a running GameState adopts the received set. An idle instance keeps the set its own
        // handler has been changing.
        if (GameState.isRunning()) {
            enabledClientIds = msg.enableClientIds;
        }

        // Emits false when the set is null; otherwise it emits true only if this session's id is a
        // member.
        minimapVisibleSubject.onNext(enabledClientIds != null && enabledClientIds.contains(GameState.sessionId));
    }

    @Keep
    @KeepClassMembers
    static class EnableMinimapPlayerList {
        /**
         * Client ids of the players that currently have the minimap enabled.
         */
        Set<String> enableClientIds;

        public EnableMinimapPlayerList(Set<String> enableClientIds) {
            this.enableClientIds = enableClientIds;
        }
    }

    @Keep
    @KeepClassMembers
    static class PlayerEnableMinimapMsg {
        String clientId;

        public PlayerEnableMinimapMsg(String clientId) {
            this.clientId = clientId;
        }
    }
}
