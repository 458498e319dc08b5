/*
 * SeekBar whose progress snaps to one of 0, 33, 66 or 100. The same band mapping is applied in
 * setProgress before the value is stored and in getProgress to whatever is stored, so a read
 * always returns one of those four values.
 */
package com.mivelin.multiplayermaster.floatwindow.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class FloatSeekBar extends SeekBar {
    public FloatSeekBar(Context context) {
        super(context);
    }

    public FloatSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FloatSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
public synchronized int getProgress() {
       
        int progress =  super.getProgress();
        // The bands are: up to 17 gives 0, 18 to 50 gives 33, 51 to 84 gives 66, and above 84
        // gives 100; for example, 40 reads as 33 and 60 reads as 66.
        if (progress <= 17) {
            progress = 0;
        } else if ((progress > 17 && progress <= 33)) {
            progress = 33;
        } else if ((progress > 33 && progress <= 50)) {
            progress = 33;
        } else if ((progress > 50 && progress <= 67)) {
            progress = 66;
        } else if ((progress > 67 && progress <= 84)) {
            progress = 66;
        } else if ((progress > 84)) {
            progress = 100;
        }
        return progress;
    }

    @Override
    public synchronized void setProgress(int progress) {
        // Uses the same bands as getProgress, so setProgress(90) stores 100 and setProgress(17)
        // stores 0.
        if (progress <= 17) {
            progress = 0;
        } else if ((progress > 17 && progress <= 33)) {
            progress = 33;
        } else if ((progress > 33 && progress <= 50)) {
            progress = 33;
        } else if ((progress > 50 && progress <= 67)) {
            progress = 66;
        } else if ((progress > 67 && progress <= 84)) {
            progress = 66;
        } else if ((progress > 84)) {
            progress = 100;
        }
        super.setProgress(progress);
    }
}
