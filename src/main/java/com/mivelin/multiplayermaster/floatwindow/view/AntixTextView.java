/*
 * Every constructor turns on anti-aliasing on the view's own paint after the superclass has set it
 * up, so the flag holds whether the view is built in code or inflated from a layout.
 */
package com.mivelin.multiplayermaster.floatwindow.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Text view of the game overlays (scores, room id, cooldowns), drawn with anti-aliased text.
 */
public class AntixTextView extends TextView {

    public AntixTextView(Context context) {
        super(context);
        getPaint().setAntiAlias(true);
    }

    public AntixTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getPaint().setAntiAlias(true);
    }

    public AntixTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getPaint().setAntiAlias(true);
    }
}
