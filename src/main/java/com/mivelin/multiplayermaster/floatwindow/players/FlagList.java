/*
 * Holds a label and a list of LabeledToggle items; loadItems rebuilds the list from LayerItems and
 * buildFlagString encodes it as one digit per item.
 */
package com.mivelin.multiplayermaster.floatwindow.players;

import com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.callbacks.LayerItem;

import java.util.ArrayList;
import java.util.List;

public class FlagList {

    public String label;
    public List<com.mivelin.multiplayermaster.floatwindow.model.LabeledToggle> items = new ArrayList<>();

    public String buildFlagString() {
        if (items == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        // Toggles become 1 or 0 in list order, so checked, unchecked, checked gives "101"; an
        // empty list yields the empty string.
        rx.Observable.from(items)
                .map(BoolToIntMapper.getInstance())
                .subscribe(DigitAppender.create(builder), ThrowablePrinter.getInstance());
        return builder.toString();
    }

    public void loadItems(List<LayerItem> itemList) {
        items.clear();
        rx.Observable.from(itemList)
                .subscribe(ItemAdder.create(this), ThrowableLogger.getInstance());
    }
}
