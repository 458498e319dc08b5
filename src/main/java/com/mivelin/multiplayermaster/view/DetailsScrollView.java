/*
 * Adds setTopHeight to a ScrollView: the header height becomes top padding with clipping turned
 * off, so the content begins below the header and scrolls up beneath it.
 */
package com.mivelin.multiplayermaster.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * Scroll view for a server's details under the battle screen's header: its content starts below
 * the header height and scrolls under it.
 */
public class DetailsScrollView extends ScrollView {

    public DetailsScrollView(Context context) {
        super(context);
    }

    public DetailsScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DetailsScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setTopHeight(int height) {
        // With clipping off, content scrolled into the padding area stays drawn under the header
        // instead of disappearing at the padding line.
        setClipToPadding(false);
        setPadding(getPaddingLeft(), height, getPaddingRight(), getPaddingBottom());
    }
}
