/*
 * A selectable grid entry pairing a name and icon with its block ids and a checked flag. Equality
 * and hashing use only the name, so the ids and the checked state are ignored.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.blockforbid;

import java.util.List;

public class BlockItem {
    public String name;
    public int iconRes;
    public boolean checked;
    public List<Integer> blockIds;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        BlockItem blockItem = (BlockItem) o;

        return name != null ? name.equals(blockItem.name) : blockItem.name == null;

    }

    @Override
    public int hashCode() {
        return name != null ? name.hashCode() : 0;
    }
}
