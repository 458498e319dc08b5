package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.callbacks;

import java.util.List;

/**
 * A row of the right layer list; two items are equal when their titles are equal.
 */
public class LayerItem {

    public int kind;
    public String title;
    public boolean enabled = false;
    public List<Integer> indices;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        LayerItem item = (LayerItem) o;

        // Only title counts, so items with equal titles match despite differing kind, enabled or
        // indices.
        return title != null ? title.equals(item.title) : item.title == null;

    }

    @Override
    public int hashCode() {
        // Uses only title, matching equals; a null title hashes to 0.
        return title != null ? title.hashCode() : 0;
    }
}
