package com.mivelin.multiplayermaster.core.util;

import android.content.Context;
import android.view.View;
import com.mivelin.multiplayermaster.core.analytics.UiUtils;

/**
 * Readies the screen for the picture choice: shows or hides the soft keyboard of the view; hands
 * on to UiUtils.
 */
public class ImagePreviewHelper {
    public static void prepare(Context context, View view, boolean showKeyboard) {
        UiUtils.toggleSoftInput(context, view, showKeyboard);
    }
}
