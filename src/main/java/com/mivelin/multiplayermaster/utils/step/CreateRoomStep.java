/*
 * Only a second name for CreateRoomAction: the constructor forwards the activity, world item, room
 * name, game type, map name, password and scope in the same order, and adds no state.
 */
package com.mivelin.multiplayermaster.utils.step;

import com.mivelin.multiplayermaster.archive.WorldItem;
import com.mivelin.multiplayermaster.ui.BaseActivity;
import com.mivelin.multiplayermaster.utils.createroom.CreateRoomAction;

/**
 * Create state of a mini-game's create-room chain: the same state as CreateRoomAction (sends the
 * create-room request and records the room once the server answers).
 */
public class CreateRoomStep extends CreateRoomAction {

    public CreateRoomStep(BaseActivity activity, WorldItem worldItem, String roomName, int gameType, String mapName, String password, int scope) {
        super(activity, worldItem, roomName, gameType, mapName, password, scope);
    }
}
