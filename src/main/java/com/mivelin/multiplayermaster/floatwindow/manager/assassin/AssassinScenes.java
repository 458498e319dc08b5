/*
 * One object per assassin session drives the scene views from three streams: ready-timer ticks,
 * the state stream filtered to gaming, and the game timer's round-over signal. start must run
 * before any of them fire, and stop tears everything down. All subscriptions sit in one
 * CompositeSubscription, and clear leaves it reusable, so start may run again after stop. The view
 * fields double as flags for what is currently shown and are nulled when closed.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.assassin;

import android.app.Activity;

import com.mivelin.multiplayermaster.floatwindow.players.GameState;

/**
 * The assassin mode's scenes on its states: the lobby (the room and its players) until the host's
 * ready countdown starts; then the rules with the role choice, the store and the countdown; once the
 * state is "gaming", the rank list and the kill notices, while the host's game countdown runs; when it
 * ends, the host sends every player the result.
 */
public class AssassinScenes {
    private final Activity activity;
    private final rx.subscriptions.CompositeSubscription subscriptions = new rx.subscriptions.CompositeSubscription();
    private AssassinIdleScene idleScene;
    private AssassinGameIntroPopup introPopup;
    private PlayerRankOverlay rankOverlay;
    private KillComboNotifier killNotifier;

    public AssassinScenes(Activity activity) {
        this.activity = activity;
    }

    public void start() {
        // Set before subscribing because the state subject replays its latest value; otherwise a
        // gaming state left from a previous round would fire onGaming at once.
        AssassinStateMgr.getInstance().setState("idle");
        idleScene = new AssassinIdleScene(activity);
        idleScene.createView();
        idleScene.showWindow();
        // Ticks touch views, so they are moved to the main thread.
        subscriptions.add(AssassinReadyTimer.getInstance().getTimerSubject()
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ReadyTickAction(this)));
        // first() makes onGaming run at most once per start, on the first gaming state.
        subscriptions.add(AssassinStateMgr.getInstance().observeState()
                .filter(GamingStateFilter.getInstance())
                .first()
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new GamingAction(this)));
        // There is no observeOn here, so onRoundOver runs on whichever thread the game timer emits
        // on, and every emission triggers it whatever the Boolean says.
        subscriptions.add(AssassinGameTimer.getInstance().getStateSubject()
                .subscribe(new RoundOverAction(this)));
    }

    final void onReadyTick(int remaining) {
        // idleScene is non-null only before the first tick, so the idle scene is swapped for the
        // popup just once.
        if (idleScene != null) {
            closeIdleScene();
            introPopup = new AssassinGameIntroPopup(activity);
            introPopup.show();
            // The popup subscribes after this tick: it shows this tick's seconds until the next.
            introPopup.timerText.setText(String.valueOf(remaining));
        }
        // The host's countdown ends with its timer; a joined player's with the host's last tick.
        if (remaining == 0 && GameState.isRunning()) {
            AssassinReadyTimer.startGaming();
        }
    }

    final void onGaming() {
        // Closes the popup before showing the gaming views, so the two never overlap.
        closeIntroPopup();
        rankOverlay = new PlayerRankOverlay(activity);
        rankOverlay.show();
        killNotifier = new KillComboNotifier(activity);
        killNotifier.start();
        // The game length is read from AssassinConfigManager at the moment gaming starts.
        AssassinGameTimer.getInstance().start(AssassinConfigManager.getInstance().getGameTime());
    }

    /**
     * The host's game countdown has ended: every player is shown the result.
     */
    final void onRoundOver() {
        // Takes the stats as they stand at this call; kills reported later are not in what is
        // sent.
        AssassinShowResult.getInstance().sendResults(AssassinGameStatsMgr.getInstance().getResult());
    }

    public void stop() {
        // Unsubscribes first, so no tick or state arriving during teardown reopens a view.
        subscriptions.clear();
        closeIdleScene();
        closeIntroPopup();
        if (rankOverlay != null) {
            rankOverlay.hide();
            rankOverlay = null;
        }
        if (killNotifier != null) {
            killNotifier.stop();
            killNotifier = null;
        }
    }

    /**
     * Hides and unregisters before nulling the field; a second call does nothing because the field
     * is then null.
     */
    private void closeIdleScene() {
        if (idleScene != null) {
            idleScene.hideWindow();
            idleScene.unregister();
            idleScene = null;
        }
    }

    private void closeIntroPopup() {
        if (introPopup != null) {
            introPopup.release();
            introPopup = null;
        }
    }

    private static final class ReadyTickAction implements rx.functions.Action1<Integer> {
        /**
         * Static nested actions hold the scenes object explicitly rather than through an implicit
         * outer reference.
         */
        private final AssassinScenes scenes;

        ReadyTickAction(AssassinScenes scenes) {
            this.scenes = scenes;
        }

        @Override
        public void call(Integer remaining) {
            scenes.onReadyTick(remaining);
        }
    }

    private static final class RoundOverAction implements rx.functions.Action1<Boolean> {
        private final AssassinScenes scenes;

        RoundOverAction(AssassinScenes scenes) {
            this.scenes = scenes;
        }

        @Override
        public void call(Boolean over) {
            scenes.onRoundOver();
        }
    }

    private static final class GamingAction implements rx.functions.Action1<Object> {
        private final AssassinScenes scenes;

        GamingAction(AssassinScenes scenes) {
            this.scenes = scenes;
        }

        @Override
        public void call(Object state) {
            scenes.onGaming();
        }
    }
}
