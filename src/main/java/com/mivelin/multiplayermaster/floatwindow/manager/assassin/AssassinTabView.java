/*
 * A TextView whose extra state is a divider flag: setSelected swaps the text colour, and onDraw
 * paints the divider after the text.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.assassin;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.Gravity;
import android.widget.TextView;

/**
 * One tab of the assassin store: its title, white when selected and grey otherwise, with a thin
 * divider on its right when asked for.
 */
public class AssassinTabView extends TextView {
    private final Paint dividerPaint = new Paint();
    private boolean showDivider;

    public AssassinTabView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setSingleLine(true);
        dividerPaint.setColor(Color.GRAY);
        // Starts grey to match the unselected state.
        setTextColor(Color.GRAY);
    }

    public void setTabTitle(String title, boolean showDivider) {
        this.showDivider = showDivider;
        setText(title);
        // Redraws so that a changed divider flag shows even when the text stays the same.
        invalidate();
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        setTextColor(selected ? Color.WHITE : Color.GRAY);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (showDivider) {
            // The line sits on the last pixel column and spans the middle half of the height; a
            // 40-pixel-tall tab gets it from 10 to 30.
            canvas.drawLine(getWidth() - 1, getHeight() / 4f, getWidth() - 1, getHeight() * 3 / 4f, dividerPaint);
        }
    }
}
