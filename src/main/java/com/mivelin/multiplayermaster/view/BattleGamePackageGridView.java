/*
 * Adds only the three standard constructors, each passing straight to CustomGridView, so all
 * measuring and drawing come from that parent.
 */
package com.mivelin.multiplayermaster.view;

import android.content.Context;
import android.util.AttributeSet;

import com.mivelin.multiplayermaster.floatwindow.view.CustomGridView;

/**
 * Grid of a battle game's packages inside a scrolling screen: shows all its rows (CustomGridView).
 */
public class BattleGamePackageGridView extends CustomGridView {

    public BattleGamePackageGridView(Context context) {
        super(context);
    }

    public BattleGamePackageGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BattleGamePackageGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
