/*
 * Behaves exactly as a plain TextView. The three constructors only pass their arguments to
 * TextView, so layouts inflate it like any label.
 */
package com.mivelin.multiplayermaster.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Text label of the mini-game rule screens' buttons (play, buy, privilege states).
 */
public class McTextView extends TextView {

    public McTextView(Context context) {
        super(context);
    }

    public McTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public McTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
