package com.mivelin.multiplayermaster.core.util;

import android.content.Context;
import android.view.View;
import com.mivelin.multiplayermaster.core.analytics.UiUtils;

/**
 * Shows or hides the soft keyboard for a view; hands on to UiUtils.
 */
public class PopupDialogFacade {
    public static void toggleSoftInput(Context context, View view, boolean show) {
        UiUtils.toggleSoftInput(context, view, show);
    }
}
