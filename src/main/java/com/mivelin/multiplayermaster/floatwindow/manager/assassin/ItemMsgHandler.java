/*
 * Singleton ValueConsumer that casts each accepted value to ItemMsg and hands it to
 * AssassinSessionMgr.onItemMsg, so a value of another type throws ClassCastException.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.assassin;

import com.mivelin.multiplayermaster.floatwindow.manager.ValueConsumer;
import com.mivelin.multiplayermaster.floatwindow.manager.mcbean.ItemMsg;

final class ItemMsgHandler implements ValueConsumer{
    private final static ItemMsgHandler INSTANCE=new ItemMsgHandler();

    private ItemMsgHandler(){
    }

    public static ValueConsumer getInstance(){
        return INSTANCE;
    }

    @Override
    public void accept(Object data) {
        AssassinSessionMgr.onItemMsg((ItemMsg)data);
    }
}
