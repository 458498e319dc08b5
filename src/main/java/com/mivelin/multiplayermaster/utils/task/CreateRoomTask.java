/*
 * Another name for CreateRoomAction with no state of its own: the constructor passes the activity,
 * world item, room name, game type, map name, password and scope up unchanged and in order.
 */
package com.mivelin.multiplayermaster.utils.task;

import com.mivelin.multiplayermaster.archive.WorldItem;
import com.mivelin.multiplayermaster.ui.BaseActivity;
import com.mivelin.multiplayermaster.utils.createroom.CreateRoomAction;

/**
 * Create state of a mini-game's create-room chain: the same state as CreateRoomAction (sends the
 * create-room request and records the room once the server answers).
 */
public class CreateRoomTask extends CreateRoomAction {

    public CreateRoomTask(BaseActivity activity, WorldItem worldItem, String roomName, int gameType, String mapName, String password, int scope) {
        super(activity, worldItem, roomName, gameType, mapName, password, scope);
    }
}
