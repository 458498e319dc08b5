/*
 * Error handler for the VIP price request made in SkinView.loadVipInfo: it prints the failure's
 * stack trace and closes the loading dialog that the request opened.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.skin;

import com.mivelin.multiplayermaster.floatwindow.view.dialog.LoadingDialogHelper;

import rx.functions.Action1;

final class SkinErrorCallback implements Action1 {
    /**
     * One shared instance is enough because the handler keeps no state.
     */
    private static final SkinErrorCallback INSTANCE = new SkinErrorCallback();

    private SkinErrorCallback() {
    }

    @Override
    public void call(Object o) {
        ((Throwable) o).printStackTrace();
        LoadingDialogHelper.dismissLoading();
    }

    public static Action1  getInstance() {
        return INSTANCE;
    }
}
