/*
 * An unlock-confirmation dialog for a mini game, where onCreate inflates the layout and wires the
 * unlock and VIP buttons. The name, price and title setters hand small runnables to
 * SubscriptionUtils.runAsync. These write into the package-private views and, for the price,
 * record unlockPrice. Tapping unlock disables the button and calls the caller's UnlockCallback.
 * Tapping VIP opens the VIP screen and finishes the host activity.
 */
package com.mivelin.multiplayermaster.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.mivelin.multiplayermaster.R;
import com.mivelin.multiplayermaster.core.analytics.EventReporter2;
import com.mivelin.multiplayermaster.core.async.SubscriptionUtils;
import com.mivelin.multiplayermaster.core.user.UserManager;
import com.mivelin.multiplayermaster.floatwindow.players.DebouncedClickListener;
import com.mivelin.multiplayermaster.ui.BaseActivity;
import com.mivelin.multiplayermaster.ui.Vip.OpenVIPActivity;
import com.mivelin.multiplayermaster.ui.tinyGame.ThrottledClickListener;

public class MiniGameUnlockDialog extends AlertDialog {
    private Context context;
    private TextView unlockButton;
    private TextView vipButton;
    private UnlockCallback callback;
    TextView titleView;
    TextView nameView;
    TextView priceView;
    TextView balancePriceView;
    /**
     * Written by SetPriceRunnable only when the price is below the balance, and read by the unlock
     * click handler.
     */
    String unlockPrice = "0";

    public MiniGameUnlockDialog(Context context, int theme, UnlockCallback callback) {
        super(context, theme);
        this.context = context;
        this.callback = callback;
    }

    private void initViews() {
        unlockButton = (TextView) findViewById(R.id.mm_mini_unlock_btn);
        titleView = (TextView) findViewById(R.id.mm_mini_title_tv);
        nameView = (TextView) findViewById(R.id.mm_mini_unlock_name);
        priceView = (TextView) findViewById(R.id.mm_mini_unlock_price);
        balancePriceView = (TextView) findViewById(R.id.mm_mini_unlock_price2);
        vipButton = (TextView) findViewById(R.id.mm_mini_unlock_vip_btn);
    }

    private void setupListeners() {
        unlockButton.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                // With no callback the tap does nothing and the button stays enabled. Otherwise
                // the button is grayed and made unclickable, so the unlock runs once per dialog.
                if (callback != null) {
                    unlockButton.setBackgroundResource(R.drawable.mm_mini_unlock_press_gray);
                    unlockButton.setClickable(false);
                    callback.onUnlock();

                    // Integer.valueOf accepts only decimal text. unlockPrice holds either its
                    // initial value or a price already parsed by SetPriceRunnable.
                    if (Integer.valueOf(unlockPrice) < (int) UserManager.getInstance().getUser().getBalance()) {
                        EventReporter2.reportPayMiniGameUnlockEnoughClick(
                                "payminigame_unlockenough_click");
                    }
                }
            }
        });
        vipButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                EventReporter2.reportEnterVip("enter_vip", "from",
                        "_vipfree");
                // The host must be a BaseActivity. It is finished after the VIP screen starts, so
                // the user does not come back to it.
                context.startActivity(new Intent(context, OpenVIPActivity.class));
                ((BaseActivity)context).finish();
                dismiss();
            }
        });
    }

    public MiniGameUnlockDialog setNameText(String name) {
        // The name and price runnables null-check the views they write, since the views exist only
        // after onCreate.
        SubscriptionUtils.runAsync(SetNameRunnable.create(this, name));
        return this;
    }

    public MiniGameUnlockDialog setPriceText(String price) {
        SubscriptionUtils.runAsync(SetPriceRunnable.create(this, price));
        return this;
    }

    public MiniGameUnlockDialog setTitleText(String title) {
        SubscriptionUtils.runAsync(SetTitleRunnable.create(this, title));
        return this;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_minigame_unlock);

        initViews();
        setupListeners();
    }

    public interface UnlockCallback {
        public void onUnlock();
    }
}
