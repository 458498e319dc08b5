/*
 * Shared singleton click listener. It ignores which view was clicked and shows a short toast with
 * the StringRes.game_vocation_item_unlock_tip string, resolved through AppContext.getString2.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.warvocation;

import android.view.View;

import com.mivelin.multiplayermaster.core.analytics.ToastUtils;
import com.mivelin.multiplayermaster.floatwindow.R.StringRes;
import com.mivelin.multiplayermaster.mainexport.AppContext;

final class UnlockTipClickListener implements View.OnClickListener {
	private static final UnlockTipClickListener INSTANCE = new UnlockTipClickListener();
	private UnlockTipClickListener() {
		
	}
	public static View.OnClickListener getInstance() {
		return INSTANCE;
	}
	@Override
	public void onClick(View v) {
		ToastUtils.showShortText2(AppContext.getString2(StringRes.game_vocation_item_unlock_tip));
	}
}
