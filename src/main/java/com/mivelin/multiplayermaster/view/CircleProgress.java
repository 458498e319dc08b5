/*
 * Draws a white 4dp ring arc behind the TextView's label and advances it through a self-reposting
 * Runnable on the view's message queue. startProgress resets the arc and posts the first step.
 * Each step adds degreePerTime degrees and reposts itself until the ring reaches 360.
 * stopProgress, which detaching also triggers, clears the running flag and removes the pending
 * step.
 */
package com.mivelin.multiplayermaster.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Round skip button of the start screen: a label in a ring that fills up over the countdown.
 * startProgress grows the ring by degreePerTime degrees per step, spreading the steps over
 * duration milliseconds; stopProgress halts it.
 */
public class CircleProgress extends TextView {

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ringBounds = new RectF();
    /**
     * Only stored and returned by setMax/getMax. Drawing and stepping go by degrees, never by this
     * value.
     */
    private int max = 100;
    /**
     * Milliseconds that a full ring should take. stepDelay derives the gap between steps from it.
     */
    private int duration = 3000;
    private int degreePerTime = 1;
    /**
     * Degrees of arc drawn, from 0 up to 360. It is reset by startProgress.
     */
    private int sweep = 0;
    private boolean running = false;
    /**
     * One Runnable instance is kept so that removeCallbacks can find and cancel the post that is
     * pending.
     */
    private final Runnable stepTask = new ProgressStep(this);

    public CircleProgress(Context context) {
        super(context);
        init();
    }

    public CircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CircleProgress(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setGravity(Gravity.CENTER);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setColor(Color.WHITE);
        // Stroke width of 4dp in pixels. At density 2.0 this gives 8px, and onDraw insets the arc
        // by half of it.
        ringPaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    public void setMax(int max) {
        this.max = max;
    }

    public int getMax() {
        return max;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setDegreePerTime(int degreePerTime) {
        // A step of 0 or less is raised to 1, because a step that adds nothing would repost itself
        // forever without the ring ever finishing.
        this.degreePerTime = Math.max(1, degreePerTime);
    }

    public void startProgress() {
        // Removes any step still pending from an earlier start, so that two chains never advance
        // the ring at double speed.
        removeCallbacks(stepTask);
        sweep = 0;
        running = true;
        postDelayed(stepTask, stepDelay());
        invalidate();
    }

    public void stopProgress() {
        running = false;
        removeCallbacks(stepTask);
    }

    /** Milliseconds between two steps, so that the full circle takes duration. */
    long stepDelay() {
        // Cast to long before multiplying to avoid int overflow. With the defaults, 3000*1/360 = 8
        // ms (integer division), so 360 steps take about 2.9 s. With degreePerTime 5, the gap is
        // 41 ms over 72 steps. A result of 0, as with duration 100 and step 1, is raised to 1 ms.
        return Math.max(1L, (long) duration * degreePerTime / 360L);
    }

    void step() {
        if (!running) {
            return;
        }
        // Clamped so the last step lands exactly on 360 even when degreePerTime does not divide
        // it, for example 350+20 gives 360.
        sweep = Math.min(360, sweep + degreePerTime);
        invalidate();
        if (sweep < 360) {
            postDelayed(stepTask, stepDelay());
        } else {
            // The ring is full, so no step is reposted and the chain ends.
            running = false;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insetting the bounds by half the stroke keeps the outer edge of the ring inside the view
        // instead of clipped.
        float inset = ringPaint.getStrokeWidth() / 2;
        ringBounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        // The start angle -90 puts the arc's start at twelve o'clock, and it grows clockwise.
        canvas.drawArc(ringBounds, -90, sweep, false, ringPaint);
        // The ring is drawn first, so the label from super.onDraw sits on top of it.
        super.onDraw(canvas);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removes the pending step, so a detached view stops reposting to its queue.
        stopProgress();
        super.onDetachedFromWindow();
    }

    /**
     * One step of the ring.
     */
    static final class ProgressStep implements Runnable {
        private final CircleProgress owner;

        ProgressStep(CircleProgress owner) {
            this.owner = owner;
        }

        @Override
        public void run() {
            // Runs on the thread of the view's message queue, where step reads and changes the
            // ring state.
            owner.step();
        }
    }
}
