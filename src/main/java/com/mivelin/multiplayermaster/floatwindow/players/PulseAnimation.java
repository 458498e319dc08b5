/*
 * Runs an endless pulse on a view. After startDelay it scales the view from fromScale to toScale
 * over duration, scales it back over the same duration, then restarts the whole sequence. The
 * setters chain and must be called before start, because start copies the fields into new
 * animators. Defaults are a 1200 ms delay, 100 ms per leg and a scale from 1.0 to 0.8.
 */
package com.mivelin.multiplayermaster.floatwindow.players;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

public class PulseAnimation {

    private View target;

    private long duration = 100;

    private long startDelay = 1200;

    private float fromScale = 1.0f;

    private float toScale = 0.8f;

    private PulseAnimation(View target) {
        this.target = target;
    }

    public static PulseAnimation create(View view) {
        return new PulseAnimation(view);
    }

    public PulseAnimation setFromScale(float scale) {
        this.fromScale = scale;
        return this;
    }

    public PulseAnimation setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public void start() {
        PropertyValuesHolder scaleXHolder1 = PropertyValuesHolder.ofFloat("scaleX", fromScale, toScale);
        PropertyValuesHolder scaleXHolder2 = PropertyValuesHolder.ofFloat("scaleX", toScale, fromScale);

        PropertyValuesHolder scaleYHolder1 = PropertyValuesHolder.ofFloat("scaleY", fromScale, toScale);
        PropertyValuesHolder scaleYHolder2 = PropertyValuesHolder.ofFloat("scaleY", toScale, fromScale);

        // Scales X and Y together so that the view keeps its proportions.
        ObjectAnimator startAni = ObjectAnimator.ofPropertyValuesHolder(
                target, scaleXHolder1, scaleYHolder1);
        //delay
        startAni.setStartDelay(startDelay);
        startAni.setDuration(duration);
        startAni.setInterpolator(new AccelerateDecelerateInterpolator());

        ObjectAnimator recoverAni = ObjectAnimator.ofPropertyValuesHolder(
                target, scaleXHolder2, scaleYHolder2);
        recoverAni.setDuration(duration);
        recoverAni.setInterpolator(new AccelerateDecelerateInterpolator());

        AnimatorSet totalAni = new AnimatorSet();
        // The recover animator runs only after the shrink finishes.
        totalAni.playSequentially(startAni, recoverAni);
        totalAni.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // restart the whole sequence so the pulse repeats
                animation.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        // Each call builds a new, independent set, so calling start twice drives two loops on the
        // same view.
        totalAni.start();
    }

    public PulseAnimation setToScale(float scale) {
        this.toScale = scale;
        return this;
    }

    public PulseAnimation setStartDelay(long startDelay) {
        this.startDelay = startDelay;
        return this;
    }
}
