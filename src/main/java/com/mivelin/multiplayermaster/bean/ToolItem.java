package com.mivelin.multiplayermaster.bean;

public class ToolItem {
    private int code;

    /**
     * Code and label are fixed at construction, and only the label is readable.
     */
    public ToolItem(int code, String label) {
        this.code = code;
        this.label = label;
    }
    private String label;

    public String getLabel() {
        return label;
    }

    /** The label, as the tools list names it. */
    public String getTitle() {
        return label;
    }
}
