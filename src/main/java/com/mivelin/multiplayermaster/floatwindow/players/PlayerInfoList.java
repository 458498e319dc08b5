package com.mivelin.multiplayermaster.floatwindow.players;

import com.mivelin.multiplayermaster.floatwindow.model.LabeledToggle;
import com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.model.PlayerInfoItem;

import java.util.ArrayList;
import java.util.List;

public class PlayerInfoList {
    public String name;
    public List<LabeledToggle> items = new ArrayList<LabeledToggle>();

    /**
     * A null list gives an empty string. Otherwise each item is mapped by ViewMapper and appended
     * to the builder in order.
     */
    public String buildText() {
        String result;
        if (null == items) {
            result = "";
        } else {
            StringBuilder builder = new StringBuilder();
            c.c_2.a(items)
                    .e(ViewMapper.get())
                    .a(BuilderAppender.create(builder), StackTracePrinter.getInstance());
            result = builder.toString();
        }
        return result;
    }

    /**
     * Existing items are cleared first, so calling this again replaces the list instead of
     * appending. Adding errors go to ExceptionLogger.
     */
    public void setItems(List<PlayerInfoItem> playerInfoList) {
        items.clear();
        c.c_2.a(playerInfoList)
                .a(LayerItemAdder.create(this), ExceptionLogger.getInstance());
    }
}
