/*
 * A not-enough-balance dialog for purchases. onCreate inflates the layout, reports that the dialog
 * was shown, displays the user's balance and wires two handlers. The recharge button is throttled
 * against repeat taps. It picks a charge tag and an analytics event from source, opens
 * ReChargeActivity for a result from the host activity and dismisses. Cancelling the dialog
 * reports a matching cancel event. source is read when a handler runs, so setSource may be called
 * any time before the user acts.
 */
package com.mivelin.multiplayermaster.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.mivelin.multiplayermaster.R;
import com.mivelin.multiplayermaster.core.analytics.EventReporter2;
import com.mivelin.multiplayermaster.core.user.UserManager;
import com.mivelin.multiplayermaster.ui.BaseActivity;
import com.mivelin.multiplayermaster.ui.Vip.ReChargeActivity;
import com.mivelin.multiplayermaster.ui.tinyGame.ThrottledClickListener;

public class MiniGameRechargeDialog extends AlertDialog {
    private Context context;
    private TextView rechargeButton;
    private TextView balanceView;
    /**
     * Selects the flow. Sources 2, 3, 4 and 5 each get their own tag, while 0 and every other
     * value use the mini game branch.
     */
    private int source = 0;

    public MiniGameRechargeDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    private void initViews() {
        rechargeButton = (TextView) findViewById(R.id.mm_mini_unlock_charge_btn);
        balanceView = (TextView) findViewById(R.id.mm_mini_money_text);

        // The (int) cast drops any fractional part of the balance. String concatenation then turns
        // the int into text, so the CharSequence overload of setText is used rather than the
        // resource-id one.
        balanceView.setText((int) UserManager.getInstance().getUser().getBalance() + "");
    }

    private void setupListeners() {
        rechargeButton.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                Intent intent = new Intent(context, ReChargeActivity.class);
                Bundle bundle = new Bundle();

                // The into_charge_tag extra carries a per-flow value to ReChargeActivity. Sources
                // 3 and 4 share the same analytics event but carry different tags.
                if (source == 0) {
                    bundle.putString("into_charge_tag", "recharge_minigame");
                    EventReporter2.reportPayMiniGameUnlockNotEnoughClick(
                            "payminigame_unlocknotenough_click",
                            "click",
                            "_topUp");
                } else if (source == 2) {
                    bundle.putString("into_charge_tag", "recharge_vip");
                    EventReporter2.reportPayVipUnlockNotEnoughClick(
                            "payvip_unlocknotenough_click",
                            "click",
                            "_topUp");
                } else if (source == 3) {
                    bundle.putString("into_charge_tag", "recharge_shop");
                    EventReporter2.reportToolsNotEnoughCharge(
                            "tools_buy_notenough",
                            "click",
                            "_topUp");
                } else if (source == 4) {
                    bundle.putString("into_charge_tag", "recharge_private");
                    EventReporter2.reportToolsNotEnoughCharge(
                            "tools_buy_notenough",
                            "click",
                            "_topUp");
                } else if (source == 5) {
                    bundle.putString("into_charge_tag", "recharge_four_d");
                    EventReporter2.reportSkinNotEnoughCharge(
                            "4Dskin_notenough_charge",
                            "type",
                            "_unlock");
                } else {
                    bundle.putString("into_charge_tag", "recharge_minigame");
                    EventReporter2.reportPayMiniGameUnlockNotEnoughClick(
                            "payminigame_unlocknotenough_click",
                            "click",
                            "_topUp");
                }

                intent.putExtras(bundle);
                // Sources 3, 4 and 5 start the activity with their own request codes, and all
                // others share 6503, so the host's onActivityResult can tell the flows apart. The
                // context must be a BaseActivity, or the cast throws ClassCastException.
                if (source == 3) {
                    ((BaseActivity)context).startActivityForResult(intent, 6521);
                } else if (source == 4) {
                    ((BaseActivity)context).startActivityForResult(intent, 6522);
                } else if (source == 5) {
                    ((BaseActivity)context).startActivityForResult(intent, 6523);
                } else {
                    ((BaseActivity)context).startActivityForResult(intent, 6503);
                }
                // dismiss() does not fire the cancel listener below, so a top-up click reports no
                // cancel event.
                dismiss();
            }
        });

        // Runs when the dialog is cancelled, for example by the back key. It reports the cancel
        // variant of the event for each source.
        this.setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                com.orhanobut.logger.Logger.d("jdoe dialog onCancel");
                if (source == 0) {
                    EventReporter2.reportPayMiniGameUnlockNotEnoughClick(
                            "payminigame_unlocknotenough_click",
                            "click",
                            "_cancel");
                } else if (source == 2) {
                    EventReporter2.reportPayVipUnlockNotEnoughClick(
                            "payvip_unlocknotenough_click",
                            "click",
                            "_cancel");
                } else if (source == 3) {
                    EventReporter2.reportToolsNotEnoughCharge(
                            "tools_notenough_charge",
                            "click",
                            "_cancel");
                } else if (source == 4) {
                    EventReporter2.reportToolsNotEnoughCharge(
                            "tools_notenough_charge",
                            "click",
                            "_cancel");
                } else if (source == 5) {
                    EventReporter2.reportSkinNotEnoughCharge(
                            "4Dskin_notenough_charge",
                            "type",
                            "_cancel");
                } else {
                    EventReporter2.reportPayMiniGameUnlockNotEnoughClick(
                            "payminigame_unlocknotenough_click",
                            "click",
                            "_cancel");
                }
            }
        });
    }

    public void setSource(int source) {
        this.source = source;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_minigame_recharge);

        // Reported each time onCreate runs, whatever the source, before the views are set up.
        EventReporter2.reportPayMiniGameUnlockNotEnough(
                "payminigame_unlocknotenough",
                "type",
                "");
        // initViews must run before setupListeners, which attaches to the rechargeButton found
        // there.
        initViews();
        setupListeners();
    }
}
