/*
 * Gives StateMachine a routed transition path. While players.GameState.isIdle() is true,
 * changeState and notifyState save a TinyGameState to DataCache rather than switching, and the
 * switch happens when onEventMainThread receives that object; otherwise changeState switches
 * immediately. onStart registers with DataCache and EventBus and, when idle, saves the first added
 * state; onStop unregisters both.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.state;

import com.orhanobut.logger.Logger;
import com.mivelin.multiplayermaster.core.analytics.EventBusUtils;
import com.mivelin.multiplayermaster.floatwindow.manager.LifecycleListener;
import com.mivelin.multiplayermaster.floatwindow.manager.watchfort.base.DataCache;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class TinyGameStateMachine extends StateMachine implements LifecycleListener {
    private String initState;

    @Override
    public StateMachine addState(GameState state) {
        // Later states leave initState as the first one added.
        if (StringUtils.isEmpty(initState)) {
            initState = state.getName();
            Logger.d("InitState = " + initState);
        }
        return super.addState(state);
    }

    @Override
    public void onStart() {
        if (com.mivelin.multiplayermaster.floatwindow.players.GameState.isIdle()) {
            // initState stays null if no state was added before onStart.
            DataCache.getInstance().save(new TinyGameState(initState));
        }
        DataCache.getInstance().registerObserver(this, TinyGameState.class);
        EventBusUtils.registerSubscriber(this);
    }

    @Override
    void changeState(String name) {
        if (com.mivelin.multiplayermaster.floatwindow.players.GameState.isIdle()) {
            DataCache.getInstance().save(new TinyGameState(name));
        } else {
            super.changeState(name);
        }

    }

    @Override
    public void onStop() {
        EventBusUtils.unregisterSubscriber(this);
        DataCache.getInstance().unregisterObserver(this, TinyGameState.class);
    }

    public void notifyState(String name) {
        if (com.mivelin.multiplayermaster.floatwindow.players.GameState.isIdle()) {
            DataCache.getInstance().save(new TinyGameState(name));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventMainThread(TinyGameState decelerate) {
        // Uses super so the incoming state is entered rather than saved back to DataCache.
        super.changeState(decelerate.state);
    }

}
