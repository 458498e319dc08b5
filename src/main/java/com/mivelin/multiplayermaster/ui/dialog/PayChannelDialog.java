/*
 * Shows a payment choice dialog with a name, coin and stamp values and balances. The Builder
 * collects these together with an amount and a channelType, and build() constructs the dialog.
 * Construction at once shows an AlertDialog, replaces its content with a custom layout, widens it
 * and binds the views. channelType 1, 2 or 3 decides which sections are visible and which
 * analytics event EventReporter2 reports as shown. Clicks on the four active views all go through
 * onClick, which forwards amount and channelType to the PayChannelListener and reports a click
 * event for some type and view pairs.
 */
package com.mivelin.multiplayermaster.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivelin.multiplayermaster.R;
import com.mivelin.multiplayermaster.core.analytics.EventReporter2;

/**
 * The class is its own click listener for every active view, so one onClick dispatches by view id.
 */
public class PayChannelDialog implements View.OnClickListener {
    /**
     * Only context and channelType are required; unset fields stay null, 0 or false and are passed
     * to the dialog as they are.
     */
    public static class Builder {
        private Context context;
        private int channelType;
        private String name;
        private String coinValue;
        private String stampValue;
        private String balanceCoinValue;
        private String balanceStampValue;
        private int amount;
        private boolean flag;

        public Builder(Context context, int channelType) {
            this.context = context;
            this.channelType = channelType;
        }

        public Builder setAmount(int amount) {
            this.amount = amount;
            return this;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setFlag(boolean flag) {
            this.flag = flag;
            return this;
        }

        /**
         * Building also shows the dialog, so no separate show() call is needed for the first
         * display.
         */
        public PayChannelDialog build() {
            return new PayChannelDialog(this);
        }

        public Builder setCoinValue(String coin) {
            coinValue = coin;
            return this;
        }

        public Builder setStampValue(String stamp) {
            stampValue = stamp;
            return this;
        }

        public Builder setBalanceCoinValue(String balanceCoinValue) {
            this.balanceCoinValue = balanceCoinValue;
            return this;
        }

        public Builder setBalanceStampValue(String balanceStampValue) {
            this.balanceStampValue = balanceStampValue;
            return this;
        }

    }

    /**
     * Each callback receives the clicked view plus the amount and channelType from the Builder,
     * unchanged.
     */
    public interface PayChannelListener {
        /**
         * Recharge button click
         */
        void onRecharge(View view, int amount, int channelType);

        /**
         * Ticket unlock text click
         */
        void onUnlock(View view, int amount, int channelType);

        /**
         * Coin button click
         */
        void onCoin(View view, int amount, int channelType);

        /**
         * Called when the stamp button is clicked.
         */
        void onStamp(View view, int amount, int channelType);
    }

    private AlertDialog dialog;

    private RelativeLayout nameRl;
    private RelativeLayout coinRl;
    private LinearLayout payLayout;
    private LinearLayout rechargeLayout;
    private LinearLayout balanceLayout;
    private TextView nameText;
    private TextView coinText;
    private TextView stampText;
    private TextView balanceCoinText;
    private TextView balanceStampText;
    private TextView rechargeButton;
    private TextView stampButton;
    private TextView coinButton;
    private TextView stampUnlockText;

    private String name;
    private String stampValue;
    private String coinValue;
    private String balanceCoinValue;
    private String balanceStampValue;

    private Context context;
    private PayChannelListener listener;
    private Builder builder;
    /**
     * 1 shows the recharge section and the unlock text. 2 shows the pay section with only the
     * stamp balance and with the coin button relabeled as recharge. 3 shows the pay section with
     * both balances. Any other value leaves the layout as inflated and reports no shown event.
     */
    private int channelType = 0;
    private int amount;
    private boolean flag;

    private PayChannelDialog(Builder builder) {
        this.builder = builder;
        this.context = builder.context;
        this.channelType = builder.channelType;
        this.name = builder.name;
        this.coinValue = builder.coinValue;
        this.stampValue = builder.stampValue;
        this.balanceCoinValue = builder.balanceCoinValue;
        this.balanceStampValue = builder.balanceStampValue;
        this.amount = builder.amount;
        this.flag = builder.flag;

        // Cancelable with NormalDialogStyle, so back closes the dialog without calling any
        // PayChannelListener method.
        dialog = new AlertDialog.Builder(context, R.style.NormalDialogStyle).create();
        dialog.setCancelable(true);
        // The dialog is shown before its window content is set because AlertDialog installs its
        // own layout when it is created. Setting the custom layout afterwards replaces that
        // layout, and the lookups in bindViews rely on the custom one.
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.mm_pay_channel_dialog);
        WindowManager.LayoutParams lp = window.getAttributes();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        // The width is 85% of the display width, truncated: a display 1080 px wide gives 918 px.
        lp.width = (int) (display.getWidth() * 0.85);
        window.setAttributes(lp);

        // Must run after setContentView, since the lookups search the custom layout that was just
        // installed.
        bindViews();
    }

    private void bindViews() {
        nameRl = (RelativeLayout) dialog.findViewById(R.id.mm_pay_channel_dialog_namerl);
        coinRl = (RelativeLayout) dialog.findViewById(R.id.mm_pay_channel_dialog_coinrl);
        payLayout = (LinearLayout) dialog.findViewById(R.id.mm_pay_channel_dialog_payll);
        rechargeLayout = (LinearLayout) dialog.findViewById(R.id.mm_pay_channel_dialog_rechargell);
        balanceLayout = (LinearLayout) dialog.findViewById(R.id.mm_pay_channel_dialog_balancell);
        nameText = (TextView) dialog.findViewById(R.id.mm_pay_channel_dialog_name_text);
        coinText = (TextView) dialog.findViewById(R.id.mm_pay_channel_dialog_coin_text);
        stampText = (TextView) dialog.findViewById(R.id.mm_pay_channel_dialog_stamp_text);
        balanceCoinText = (TextView) dialog.findViewById(R.id.mm_pay_channel_balance_coin_text);
        balanceStampText = (TextView) dialog.findViewById(R.id.mm_pay_channel_balance_stamp_text);
        stampUnlockText = (TextView) dialog.findViewById(R.id.mm_pay_channel_dialog_stemp_unlock);
        rechargeButton = (TextView) dialog.findViewById(R.id.mm_pay_channel_dialog_recharge_btn);
        stampButton = (TextView) dialog.findViewById(R.id.mm_pay_channel_dialog_stemp_btn);
        coinButton = (TextView) dialog.findViewById(R.id.mm_pay_channel_dialog_coin_btn);

        rechargeButton.setOnClickListener(this);
        stampButton.setOnClickListener(this);
        coinButton.setOnClickListener(this);
        stampUnlockText.setOnClickListener(this);

        // There is no default case; only 1, 2 and 3 change visibility or report an event.
        switch (channelType) {
            case 1:
                showNotEnoughBoth();
                break;
            case 2:
                showCoinEnough();
                break;
            case 3:
                showBothEnough();
                break;
        }
    }

    private void showNotEnoughBoth() {
        rechargeLayout.setVisibility(View.VISIBLE);
        payLayout.setVisibility(View.GONE);
        stampUnlockText.setVisibility(View.VISIBLE);
        balanceLayout.setVisibility(View.GONE);

        nameText.setText(name);
        coinText.setText(coinValue);
        stampText.setText(stampValue);
         //"Show both WB tickets and coins are not enough popup"
        EventReporter2.reportTicketBothNotEnoughShown("M_ticket_bothnotenough_shown");
    }

    private void showCoinEnough() {
        rechargeLayout.setVisibility(View.GONE);
        payLayout.setVisibility(View.VISIBLE);
        stampUnlockText.setVisibility(View.GONE);
        balanceLayout.setVisibility(View.VISIBLE);
        nameText.setText(name);
        coinText.setText(coinValue);
        stampText.setText(stampValue);
        // Only the label changes and the view is still the coin button, so a click in this state
        // calls onCoin and reports no click event for channelType 2.
        coinButton.setText(context.getResources().getString(R.string.mm_wallet_recharge));
        // Only the stamp balance is shown here; balanceCoinValue is not displayed.
        balanceCoinText.setVisibility(View.GONE);
        balanceStampText.setText(balanceStampValue);
       //"Show only WB tickets are enough popup"
        EventReporter2.reportTicketEnoughShown("M_ticket_M_ticketenough_shown");
    }

    private void showBothEnough() {
        rechargeLayout.setVisibility(View.GONE);
        payLayout.setVisibility(View.VISIBLE);
        stampUnlockText.setVisibility(View.GONE);
        balanceLayout.setVisibility(View.VISIBLE);

        nameText.setText(name);
        coinText.setText(coinValue);
        stampText.setText(stampValue);
        balanceCoinText.setText(balanceCoinValue);
        balanceStampText.setText(balanceStampValue);
       //"Show both coins and WB tickets are enough popup"
        EventReporter2.reportTicketBothEnoughShown("M_ticket_bothenough_shown");
    }

    /**
     * Set this after build(); until a listener is set, clicks do nothing and report no events.
     */
    public PayChannelDialog setListener(PayChannelListener listener) {
        this.listener = listener;
        return this;
    }

    public void show() {
        // Shows the same dialog again, for example after dismiss(); the dialog is not rebuilt.
        if (dialog != null) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // Each case calls the listener first and reports analytics only inside the non-null check,
        // so with no listener neither happens.
        switch (v.getId()) {
            case R.id.mm_pay_channel_dialog_recharge_btn:
                if (listener != null) {
                    listener.onRecharge(v, amount, channelType);
                    // The recharge button reports a click only for types 1 and 2; type 3 calls
                    // onRecharge without an event.
                    if (channelType == 1) {
                       //"Both not enough popup: Click on the Recharge button"
                        EventReporter2.reportTicketBothNotEnoughChargeClick("M_ticket_bothnotenough_charge_click");
                    } else if (channelType == 2) {
                        //"Only the WB tickets enough popup: Click the Recharge button"
                        EventReporter2.reportTicketEnoughCoinClick("M_ticket_M_ticketenough_coin_click");
                    }
                }
                break;
            case R.id.mm_pay_channel_dialog_stemp_btn:
                if (listener != null) {
                    listener.onStamp(v, amount, channelType);
                    if (channelType == 2) {
                        //"Only the WB tickets enough popup: Click the WB tickets button"
                        EventReporter2.reportTicketEnoughTicketClick("M_ticket_M_ticketenough_M_ticket_click");
                    } else if (channelType == 3) {
                        //"Show both coins and WB tickets are enough popup: Click the Use WB tickets button"
                        EventReporter2.reportTicketBothEnoughTicketClick("M_ticket_bothenough_M_ticket_click");
                    }
                }
                break;
            case R.id.mm_pay_channel_dialog_coin_btn:
                if (listener != null) {
                    listener.onCoin(v, amount, channelType);
                    if (channelType == 3) {
                       //"Show both coins and tickets are enough popup: Click the Use coins button"
                        EventReporter2.reportTicketBothEnoughCoinClick("M_ticket_bothenough_coin_click");
                    }
                }
                break;
            // Of the three types, the unlock text is visible only in type 1, which is also the
            // only type that reports this click.
            case R.id.mm_pay_channel_dialog_stemp_unlock:
                if (listener != null) {
                    listener.onUnlock(v, amount, channelType);
                    if (channelType == 1) {
                        //"Show both coins and WB tickets are not enough popup: Click to unlock the WB tickets"
                        EventReporter2.reportTicketBothNotEnoughTicketClick("M_ticket_bothnotenough_M_ticket_click");
                    }
                }
                break;
        }
    }

}
