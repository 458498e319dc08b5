/*
 * Loads three BlockItems into a PlayerInfoList, then checks the text buildText makes from their
 * checked flags and the labels taken from their names.
 */
package com.mivelin.multiplayermaster.floatwindow.players;

import static org.junit.Assert.assertEquals;

import com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.blockforbid.BlockItem;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class PlayerInfoListTest {

    private static BlockItem item(String name, boolean checked) {
        BlockItem item = new BlockItem();
        item.name = name;
        item.checked = checked;
        return item;
    }

    /**
     * The block-damage panel compares this state text on close: one digit per entry, "all blocks"
     * first, and a second setItems replaces the first.
     */
    @Test
    public void stateTextHasOneDigitPerEntryAndIsReplacedOnUpdate() {
        PlayerInfoList store = new PlayerInfoList();
        List<BlockItem> items = new ArrayList<>();
        items.add(item("all", true));
        items.add(item("glass", false));
        items.add(item("chest", true));
        store.setItems(items);
        // all checked, glass not, chest checked: digits 1, 0, 1 in list order.
        assertEquals("101", store.buildText());
        assertEquals("chest", store.items.get(2).label);

        // The same list is changed and passed in again, and the text follows the new first flag,
        // giving "001".
        items.get(0).checked = false;
        store.setItems(items);
        assertEquals("001", store.buildText());
    }
}
