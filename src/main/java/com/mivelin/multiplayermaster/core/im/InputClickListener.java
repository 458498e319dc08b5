/*
 * Relays click events from the IM kit's input view, taken off the IM kit's event bus, to the app's
 * event bus as a MutableInt holding 0.
 */
package com.mivelin.multiplayermaster.core.im;

import com.mivelin.multiplayermaster.core.analytics.EventBusUtils;
import com.mivelin.multiplayermaster.core.listener.ValueBoxes;

import io.rong.imkit.RongContext;
import io.rong.imkit.widget.InputView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InputClickListener {
    /**
     * Built eagerly when the class loads, and the constructor registers with RongContext's bus, so
     * RongContext must be ready before this class is first touched.
     */
    private static InputClickListener INSTANCE = new InputClickListener();

    private InputClickListener() {
        RongContext.getInstance().getEventBus().register(this);
    }

    public static InputClickListener getInstance() {
        return INSTANCE;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(InputView.Event event) {
        if (InputView.Event.CLICK == event) {
            EventBusUtils.postEvent(new ValueBoxes.MutableInt(0));
        }
    }

}
