/*
 * Dialog warning that VIP is expiring. It lists VIP powers in a grid, trimmed by the user's
 * current level, and offers a renew button. Powers come from an OpenVipPresenter made per dialog,
 * and the user's level and days left are read from UserManager once, in onCreate. Renew goes
 * through VipRenewClickListener, which reads the context field and closes the dialog.
 */
package com.mivelin.multiplayermaster.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.mivelin.multiplayermaster.R;

import java.util.ArrayList;
import java.util.List;

public class VipExpireTipDialog extends AlertDialog {

    private com.mivelin.multiplayermaster.vip.VipPowerAdapter powerAdapter;
    /**
     * Package-private so VipRenewClickListener can start the VIP screen from it.
     */
    Context context;
    private com.mivelin.multiplayermaster.vip.OpenVipPresenter powerSource;
    private List<com.mivelin.multiplayermaster.bean.VipPower> visiblePowers;
    private GridView powerGrid;
    private TextView titleText;
    private Button renewButton;
    public VipExpireTipDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        powerSource = new com.mivelin.multiplayermaster.vip.OpenVipPresenter();
    }

    private void setupViews() {
        titleText = (TextView) findViewById(R.id.vip_tip_title2);
        renewButton = (Button) findViewById(R.id.vip_dialog_renew_btn);

        powerGrid = (GridView) findViewById(R.id.expire_vip_power_gridview);
        powerAdapter = new com.mivelin.multiplayermaster.vip.VipPowerAdapter(context);

        // The list must be filtered before it is handed to the adapter.
        filterPowers(com.mivelin.multiplayermaster.core.user.UserManager.getInstance().getVipLevel());
        powerAdapter.setItems(visiblePowers);
        powerGrid.setAdapter(powerAdapter);

        // A user who is not VIP gets selected level 0.
        powerAdapter.setSelectedLevel(com.mivelin.multiplayermaster.core.user.UserManager.getInstance().isVip() ? com.mivelin.multiplayermaster.core.user.UserManager.getInstance().getVipLevel() : 0);
        powerAdapter.setTextColor(Color.parseColor("#000000"));

        int expireDay = com.mivelin.multiplayermaster.core.user.UserManager.getInstance().getUser().getExpireDay();
        // Days left above 0 pick the singular or plural word, for example 1 day or 3 days. Zero or
        // fewer show the already-expired title.
        if (expireDay > 0) {
            titleText.setText(Html.fromHtml(String.format(context.getString(R.string.mm_vip_expire_tip_title2), expireDay, expireDay > 1 ? context.getString(R.string.mm_vip_expire_tip_days) : context.getString(R.string.mm_vip_expire_tip_day))));
        } else {
            titleText.setText(context.getString(R.string.mm_vip_expire_tip_title3));
        }
    }

    /**
     * Drops powers from the end of the list: level 3 hides the last one, level 2 the last two and
     * level 1 the last four. Any other level shows all of them. With 10 powers, level 2 shows the
     * first 8.
     */
    private void filterPowers(int vipLevel) {
        visiblePowers = new ArrayList<>();
        int length = powerSource.getVipPowers().size();
        switch (vipLevel) {
            case 3:
                length--;
                break;
            case 2:
                length -= 2;
                break;
            case 1:
                length -= 4;
                break;
        }
        // If length drops below 1, for example level 1 with 3 powers, the loop adds nothing and
        // the grid is empty.
        for (int i = 0; i < length; i++) {
            visiblePowers.add(powerSource.getVipPowers().get(i));
        }
    }

    private void setListeners() {
        renewButton.setOnClickListener(VipRenewClickListener.create(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_vip_expire_tip);
        setupViews();
        setListeners();
    }
}
