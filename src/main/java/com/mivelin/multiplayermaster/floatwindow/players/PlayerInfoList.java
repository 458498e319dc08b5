/*
 * Holds a titled list of labeled checked toggles. setItems rebuilds the list from BlockItem
 * entries, and buildText streams it through ViewMapper into one string.
 */
package com.mivelin.multiplayermaster.floatwindow.players;

import com.mivelin.multiplayermaster.floatwindow.model.LabeledToggle;
import com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.blockforbid.BlockItem;

import java.util.ArrayList;
import java.util.List;

public class PlayerInfoList {
    public String name;
    public List<LabeledToggle> items = new ArrayList<LabeledToggle>();

    public String buildText() {
        String result;
        if (null == items) {
            result = "";
        } else {
            StringBuilder builder = new StringBuilder();
            // Observable.from with no scheduler emits synchronously, so the builder is complete
            // before toString. An error goes to StackTracePrinter and leaves only the text
            // appended so far.
            rx.Observable.from(items)
                    .map(ViewMapper.get())
                    .subscribe(BuilderAppender.create(builder), StackTracePrinter.getInstance());
            result = builder.toString();
        }
        return result;
    }

    public void setItems(List<BlockItem> playerInfoList) {
        // Clearing first makes setItems replace the list instead of appending to it. Duplicate
        // entries in the input are kept.
        items.clear();
        rx.Observable.from(playerInfoList)
                .subscribe(LayerItemAdder.create(this), ExceptionLogger.getInstance());
    }

    /**
     * Keeps one entry's name and checked flag; setItems adds each entry through this.
     */
    void addItem(BlockItem item) {
        items.add(new LabeledToggle(item.name, item.checked));
    }

    /**
     * One digit of the state text: 1 for a checked entry, 0 otherwise.
     */
    static Integer checkedDigit(LabeledToggle toggle) {
        return toggle.checked ? 1 : 0;
    }
}
