/*
 * Renew button of VipExpireTipDialog: opens the VIP screen from the dialog's context with a flag,
 * then closes the dialog.
 */
package com.mivelin.multiplayermaster.ui.dialog;

import android.content.Intent;
import android.view.View;

import com.mivelin.multiplayermaster.ui.Vip.OpenVIPActivity;

final class VipRenewClickListener implements View.OnClickListener {
    private final VipExpireTipDialog owner;

    private VipRenewClickListener(VipExpireTipDialog owner) {
        this.owner = owner;
    }

    public static View.OnClickListener create(VipExpireTipDialog owner) {
        return new VipRenewClickListener(owner);
    }

    @Override
    public void onClick(View view) {
			Intent in = new Intent(owner.context, OpenVIPActivity.class);
			// Boolean extra that the VIP screen reads under "open_dialog_tag".
			in.putExtra("open_dialog_tag", true);
			owner.context.startActivity(in);
			// The dialog closes after the activity is started.
			owner.dismiss();
	}
	
}
