/*
 * Command that parses the count once and reports it two ways: an IntValue on the local event bus,
 * then the raw args to the service.
 */
package com.mivelin.multiplayermaster.floatwindow.manager;

import com.mivelin.multiplayermaster.core.analytics.EventBusUtils;
import com.mivelin.multiplayermaster.floatwindow.manager.values.IntValue;
import com.mivelin.multiplayermaster.mainexport.command.Command;

/**
 * Handles the game's "onPlayerListChanged" (args[0] is the number of players in the world): the
 * float views refresh their players list (IntValue) and the app's session hears of it too.
 */
class PlayerCountListener extends Command {

    PlayerCountListener(String name, int minArgs) {
        super(name, minArgs);
    }

    @Override
    public void onExecute(String[] args) {
        // The local post comes first, and the service receives the unparsed strings, not the
        // parsed number.
        EventBusUtils.postEvent(new IntValue(parseInt(args[0])));
        ServiceHelper.sendEvent(name, args);
    }
}
