/*
 * Start index, end index and a loaded flag for one page. The indexes start at -1 and the flag at
 * false, and the class has only setters.
 */
package com.mivelin.multiplayermaster.bean;

public class PageRange {
    private int startIndex = -1;
    private int endIndex = -1;
    private boolean loaded = false;

    public PageRange() {

    }

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    public void setLoaded(boolean isLoaded) {
        this.loaded = isLoaded;
    }

    public void setEndIndex(int endIndex) {
        this.endIndex = endIndex;
    }
}
