/*
 * Serializable label with an index that stays -1 until setIndex is called. Only the label can be
 * read back.
 */
package com.mivelin.multiplayermaster.bean;

import java.io.Serializable;

public class LabelItem implements Serializable {
    private int index = -1;
    private String label;

    public String getLabel() {
        return label;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
