/*
 * One shared, stateless ValueConsumer. It casts each accepted value to
 * AssassinShowResult.ShowResultMsg and passes it to AssassinShowResult.showResult.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.assassin;

import com.mivelin.multiplayermaster.floatwindow.manager.ValueConsumer;

final class ShowResultMsgHandler implements ValueConsumer {
    private static final ShowResultMsgHandler instance = new ShowResultMsgHandler();
    private ShowResultMsgHandler(){}
    public static ValueConsumer getInstance() {
        return instance;
    }

    @Override
    public void accept(Object object) {
        AssassinShowResult.showResult((AssassinShowResult.ShowResultMsg) object);
    }
}
