/*
 * Click handler that shows a short toast with the float_vip_exclusive_vip_tip string, shared as
 * one stateless instance so every view can reuse the same listener.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.warvocation;

import android.view.View;

import com.mivelin.multiplayermaster.core.analytics.ToastUtils;
import com.mivelin.multiplayermaster.floatwindow.AppResources;
import com.mivelin.multiplayermaster.mainexport.AppContext;

final class VipTipClickListener implements View.OnClickListener {
    private static final VipTipClickListener instance;

    static {
        instance = new VipTipClickListener();
    }

    private VipTipClickListener() {
    }

    public static View.OnClickListener getInstance() {
        return instance;
    }

    @Override
    public void onClick(View v) {
        // The text is resolved on each click, not when the listener is created.
        ToastUtils.showShortText2(AppContext.getString2(AppResources.StringRes.float_vip_exclusive_vip_tip));
    }
}
