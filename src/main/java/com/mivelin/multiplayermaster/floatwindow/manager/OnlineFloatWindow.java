/*
 * Float window for online play that adds game hooks on top of the base service binding.
 * bindActivity runs the base setup, stores the activity for the assassin classes and creates an
 * AssassinSessionMgr attached to it. It then registers the onEvent, report and onLeaveGameCalled
 * commands with BaseMultiplayer, and the enter, leave, native-event and player-count listeners
 * with PlayerListWatcher. Incoming onEvent commands are dispatched to that watcher, whose
 * onGameEnter and onGameLeave listeners call back into prepareGame, onGameEntered and onGameLeft.
 * hide undoes the service binding and releases the game session.
 */
package com.mivelin.multiplayermaster.floatwindow.manager;

import android.app.Activity;

import com.mivelin.multiplayermaster.core.BaseMultiplayer;
import com.mivelin.multiplayermaster.core.jni.DefenseBridge;
import com.mivelin.multiplayermaster.core.jni.NativeAxisControl;
import com.mivelin.multiplayermaster.core.jni.NativeEventRegistry;
import com.mivelin.multiplayermaster.floatwindow.manager.assassin.AssassinActivityHolder;
import com.mivelin.multiplayermaster.floatwindow.manager.assassin.AssassinSessionMgr;
import com.mivelin.multiplayermaster.floatwindow.players.GameState;
import com.mivelin.multiplayermaster.mainexport.command.Command;

public class OnlineFloatWindow extends AbstractFloatWindow {
    private AssassinSessionMgr assassinHelper;
    /**
     * GameEnterListener sets this after the first accepted entry, so later enter events that
     * arrive while idle are skipped.
     */
    boolean gameEntered = false;

    @Override
    public void show() {
    }

    @Override
    public void setExpanded(boolean expanded) {
    }

    private void registerGameListeners() {
        // Each register call returns the watcher, which lets the listener registrations chain.
        PlayerListWatcher.getInstance().register(new GameEnterListener(this, "onGameEnter", 1)).register(new GameLeaveListener(this, "onGameLeave")).register(NativeEventRegistry.getInstance());
        PlayerListWatcher.getInstance().register(new PlayerCountListener("onPlayerListChanged", 1));
    }

    @Override
    public void bindActivity(Activity _activity) {
        super.bindActivity(_activity);
        registerCapture();
        AssassinActivityHolder.setActivity(_activity);
        // The session manager must exist before the commands and listeners are registered, because
        // onGameEntered and onGameLeft use it without a null check.
        this.assassinHelper = new AssassinSessionMgr();
        this.assassinHelper.attachActivity(_activity);
        registerCommands();
        registerGameListeners();
    }

    @Override
    public void hide() {
        super.hide();
        AssassinActivityHolder.clear();
        // This is null only if hide runs before any bindActivity.
        if (this.assassinHelper != null) {
            this.assassinHelper.releaseGame();
        }
    }

    protected void onGameEntered() {
        this.assassinHelper.activate();
    }

    protected void onGameLeft() {
        this.assassinHelper.deactivate();
    }

    private void registerCommands() {
        BaseMultiplayer.getInstance().register(new Command("onEvent", 1) {
            @Override
            public void onExecute(String[] sArr) {
                // If the watcher throws while dispatching, the raw arguments are sent to the
                // service instead.
                try {
                    PlayerListWatcher.getInstance().dispatch(sArr);
                } catch (Exception e) {
                    ServiceHelper.sendRaw(sArr);
                }
            }

            @Override
            public void onRemoved() {
            }
        }).register(new Command("report", 1) {
            @Override
            public void onRemoved() {
            }

            @Override
            public void onExecute(String[] sArr) {
            }
        }).register(new ExitConfirmListener(this, "onLeaveGameCalled"));
    }

    protected void prepareGame() {
        // Runs on each accepted entry; the idle check means an entry while the game is running
        // changes nothing here.
        if (GameState.isIdle()) {
            NativeAxisControl.setAxisSpeed(0.0f);
            DefenseBridge.enableExplodeDefense(true);
        }
    }
}
