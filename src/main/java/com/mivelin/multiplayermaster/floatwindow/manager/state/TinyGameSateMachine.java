/*
 * Extends StateMachine so that, while players.GameState.isIdle() is true, a transition is saved to
 * DataCache as a TinyGameSate instead of being applied. The state then changes only when
 * onEventMainThread receives such an object; when not idle, changeState switches at once. onStart
 * registers this object with DataCache and EventBus, and onStop undoes both.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.state;

import com.orhanobut.logger.Logger;
import com.mivelin.multiplayermaster.core.analytics.EventBusUtils;
import com.mivelin.multiplayermaster.floatwindow.manager.LifecycleListener;
import com.mivelin.multiplayermaster.floatwindow.manager.watchfort.base.DataCache;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class TinyGameSateMachine extends StateMachine implements LifecycleListener {
    private String initState;

    @Override
    public StateMachine addState(GameState state) {
        // Only the first added state becomes initState, which onStart saves when idle.
        if (StringUtils.isEmpty(initState)) {
            initState = state.getName();
            Logger.d("InitState = " + initState);
        }
        return super.addState(state);
    }

    @Override
    public void onStart() {
        if (com.mivelin.multiplayermaster.floatwindow.players.GameState.isIdle()) {
            DataCache.getInstance().save(new TinyGameSate(initState));
        }
        DataCache.getInstance().registerObserver(this, TinyGameSate.class);
        EventBusUtils.registerSubscriber(this);
    }

    @Override
    public void changeState(String name) {
        if (com.mivelin.multiplayermaster.floatwindow.players.GameState.isIdle()) {
            DataCache.getInstance().save(new TinyGameSate(name));
        } else {
            super.changeState(name);
        }
    }

    @Override
    public void onStop() {
        EventBusUtils.unregisterSubscriber(this);
        DataCache.getInstance().unregisterObserver(this, TinyGameSate.class);
    }

    /**
     * Unlike changeState, this does nothing when not idle.
     */
    public void notifyState(String name) {
        if (com.mivelin.multiplayermaster.floatwindow.players.GameState.isIdle()) {
            DataCache.getInstance().save(new TinyGameSate(name));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventMainThread(TinyGameSate decelerate) {
        // Calls super directly, because the override would save the state to DataCache again
        // instead of entering it.
        super.changeState(decelerate.state);
    }

}
