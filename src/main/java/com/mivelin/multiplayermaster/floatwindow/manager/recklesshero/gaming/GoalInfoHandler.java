/*
 * Shared consumer that DefaultGaming.onStart registers for GoalInfo messages. Unlike
 * BlockDestroyHandler, it posts each one unchanged to the event bus without filtering by session.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.recklesshero.gaming;

import com.mivelin.multiplayermaster.core.analytics.EventBusUtils;
import com.mivelin.multiplayermaster.floatwindow.manager.ValueConsumer;

final class GoalInfoHandler implements ValueConsumer {
    private static final GoalInfoHandler instance = new GoalInfoHandler();

    private GoalInfoHandler() {
    }

    public static ValueConsumer getInstance() {
        return instance;
    }

    @Override
    public void accept(Object o) {
        EventBusUtils.postEvent((GoalInfo) o);
    }
}
