/*
 * Animates a view's layout height to a target over 300 ms by rewriting its layout params on each
 * frame. HeightAnimation reads the current height when it is constructed, so it must be created
 * just before the animation starts. animateHeightQuick uses the same 300 ms duration as
 * animateHeight.
 */
package com.mivelin.multiplayermaster.utils;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class ViewAnimator {

    public static void animateHeight(View view, int heightTarget) {
        HeightAnimation heightAnimationFade = new HeightAnimation(view, heightTarget);
        heightAnimationFade.setDuration(300);
        view.startAnimation(heightAnimationFade);
    }

    public static void animateHeightWithListener(View view, int heightTarget, Animation.AnimationListener animationListener) {
        HeightAnimation heightAnimationFade = new HeightAnimation(view, heightTarget);
        heightAnimationFade.setDuration(300);
        heightAnimationFade.setAnimationListener(animationListener);
        view.startAnimation(heightAnimationFade);
    }

    public static void animateHeightQuick(View view, int heightTarget) {
        HeightAnimation heightAnimationFade2 = new HeightAnimation(view, heightTarget);
        heightAnimationFade2.setDuration(300);
        view.startAnimation(heightAnimationFade2);
    }

    public static class HeightAnimation extends Animation {

        int heightDelta;
        int startHeight;
        int targetHeight;
        View view;

        protected HeightAnimation(View view, int targetHeight) {
            this.view = view;
            this.targetHeight = targetHeight;
            this.startHeight = view.getHeight();
            this.heightDelta = targetHeight - startHeight;
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            // Moves linearly from the start height to the target. With start 100 and target 300
            // (delta 200), time 0.25 gives 300 - 200 * 0.75 = 150.
            int newHeight = (int) (targetHeight - heightDelta * (1 - interpolatedTime));
            view.getLayoutParams().height = newHeight;

            // Without requestLayout, the changed height would not be laid out.
            view.requestLayout();
        }
    }

}
