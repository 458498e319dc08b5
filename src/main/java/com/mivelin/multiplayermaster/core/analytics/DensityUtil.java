/*
 * Static helpers for converting between dp and px, reading screen and status bar sizes, scaling
 * bitmaps, removing views from their parent and hiding the system bars. Methods without a Context,
 * or called with a null one, use Resources.getSystem() display metrics.
 */
package com.mivelin.multiplayermaster.core.analytics;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

/**
 * Converts dp to px and reads the screen size; also puts full-screen windows into immersive mode.
 * The calls without a Context use the system display metrics.
 */
public class DensityUtil {
    /**
     * Sticky immersive mode with both bars hidden and the layout extended beneath them. Bars
     * brought back by a swipe hide themselves again.
     */
    private static final int IMMERSIVE_FLAGS = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_FULLSCREEN
            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

    private static DisplayMetrics metrics(Context context) {
        // A null context falls back to the system display metrics.
        return context != null ? context.getResources().getDisplayMetrics() : Resources.getSystem().getDisplayMetrics();
    }

    public static int dpToPx(Context context, int dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel. At density 2.75, 10 dp gives
        // 27.5 + 0.5, which is 28 px.
        return (int) (dp * metrics(context).density + 0.5f);
    }

    public static int dpToPx(float dp) {
        return (int) (dp * metrics(null).density + 0.5f);
    }

    /** Converts px back to dp. */
    public static int convertDimension(Context context, int px) {
        // Rounds the same way in reverse: at density 2.75, 28 px gives 10.18 + 0.5, which is 10
        // dp.
        return (int) (px / metrics(context).density + 0.5f);
    }

    public static int getScreenWidth() {
        return metrics(null).widthPixels;
    }

    public static int getScreenHeight() {
        return metrics(null).heightPixels;
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    public static int getStatusBarHeight() {
        return getStatusBarHeight(null);
    }

    public static int getStatusBarHeight(Context context) {
        Resources res = context != null ? context.getResources() : Resources.getSystem();
        // getIdentifier returns 0 when the system has no such dimension, and the method then
        // returns 0.
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        if (bitmap == null) {
            return null;
        }
        // The true flag turns on bilinear filtering. A null bitmap is passed back as null.
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /** Removes the view from its parent, if it has one. */
    public static void detachFromParent(View view) {
        if (view == null) {
            return;
        }
        ViewParent parent = view.getParent();
        // A view whose parent is not a ViewGroup is left attached.
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }

    /** Hides the status and navigation bars of the window the view is in. */
    public static void hideSystemUi(View view) {
        if (view != null) {
            view.setSystemUiVisibility(IMMERSIVE_FLAGS);
        }
    }
}
