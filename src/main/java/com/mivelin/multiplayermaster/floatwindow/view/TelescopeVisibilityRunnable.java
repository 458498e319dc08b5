/*
 * Applies the requested visibility to the telescope overlay's inflated view. It logs the display
 * size beside the view's laid-out size, which shows whether the view fills its full-screen window.
 * Created by TelescopeFloatView.setViewVisibility and run through SubscriptionUtils.runAsync.
 */
package com.mivelin.multiplayermaster.floatwindow.view;

import com.orhanobut.logger.Logger;

final class TelescopeVisibilityRunnable implements Runnable {
    private final TelescopeFloatView telescope;
    private final int visibility;

    private TelescopeVisibilityRunnable(TelescopeFloatView telescope, int visibility) {
        this.telescope = telescope;
        this.visibility = visibility;
    }

    public static Runnable create(TelescopeFloatView telescope, int visibility) {
        return new TelescopeVisibilityRunnable(telescope, visibility);
    }

    @Override
    public void run() {
        telescope.view.setVisibility(visibility);
        Logger.d("huehn telescope phone params.width : "
                + telescope.getDefaultDisplay().getWidth() + "   params.height : "
                + telescope.getDefaultDisplay().getHeight());
        // getWidth and getHeight report 0 until the view has been laid out.
        Logger.d("huehn telescope view width : " + telescope.view.getWidth()
                + "   view height : " + telescope.view.getHeight());
    }
}
