/*
 * Shows the wallet balance and links to recharge, wallet records, order history and help. The
 * account key comes from a saved server cookie, and the balance is queried only while that key is
 * non-empty and the core reports ready and not syncing. The balance loads once in onCreate and
 * again when the recharge page answers request 6501 with result 6502; onResume only re-reads the
 * key.
 */
package com.mivelin.multiplayermaster.ui.Vip;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mivelin.multiplayermaster.R;
import com.mivelin.multiplayermaster.core.config.CloudConfig;
import com.mivelin.multiplayermaster.core.retrofit.ServerApi;
import com.mivelin.multiplayermaster.ui.BaseActivity;
import com.mivelin.multiplayermaster.ui.tinyGame.ThrottledClickListener;
import com.mivelin.multiplayermaster.ui.tinyGame.TinyHelpActivity;
import com.mivelin.multiplayermaster.utils.CoreStatus;
import com.mivelin.multiplayermaster.utils.pay.PayUtils;

public class WalletActivity extends BaseActivity {
    private TextView balanceView;
    private Button backButton;
    private Button rechargeButton;
    /**
     * An empty string stands for no account; canLoadBalance then refuses any query.
     */
    private String accountKey = "";

    private void loadBalance(String account) {
        if (canLoadBalance()) {
            // Asynchronous: the text view changes only on success, so after a failure the previous
            // balance stays shown.
            PayUtils.queryBalance(account, new PayUtils.BalanceCallback() {
                @Override
                public void onSuccess(int balance) {
                    // The integer balance is shown as its decimal digits, e.g. 350 becomes "350".
                    balanceView.setText(balance + "");
                    com.orhanobut.logger.Logger.d("huehn pay balance : " + balance);
                }

                @Override
                public void onFailure() {
                    com.orhanobut.logger.Logger.d("huehn pay balance : error");
                }
            });
        }
    }

    /**
     * These static handlers take the activity as a parameter, so a listener object outside the
     * class can invoke them with the clicked view.
     */
    static void openConsumptionHistory(WalletActivity activity, View view) {
        activity.startActivity(new Intent(activity, ConsumptionHistoryActivity.class));
    }

    static void openWalletRecord(WalletActivity activity, View view) {
        activity.startActivity(new Intent(activity, WalletRecordActivity.class));
    }

    static void onBackClick(WalletActivity activity, View view) {
        activity.finish();
    }

    private void bindViews() {
        backButton = (Button) findViewById(R.id.wallet_title_backBt);
        rechargeButton = (Button) findViewById(R.id.mm_wallet_btn);
        balanceView = (TextView) findViewById(R.id.mm_wallet_money);
        TextView tvSkinSale = (TextView) findViewById(R.id.show_4d_skin_sals);
        // The cloud config flag decides whether the skin-sale notice shows; GONE also removes its
        // space from the layout.
        if (CloudConfig.getInstance().isSkinFreeShown()) {
            tvSkinSale.setVisibility(View.VISIBLE);
        } else {
            tvSkinSale.setVisibility(View.GONE);
        }
    }

    private void bindListeners() {
        backButton.setOnClickListener(WalletBackClickListener.create(this));
        // Opens ReChargeActivity tagged "recharge_normal" under request code 6501, the code
        // onActivityResult checks before reloading the balance.
        rechargeButton.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                Intent intent = new Intent(WalletActivity.this, ReChargeActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("into_charge_tag", "recharge_normal");
                intent.putExtras(bundle);
                startActivityForResult(intent, 6501);
            }
        });
        findViewById(R.id.mm_wallet_record_rl).setOnClickListener(WalletRecordClickListener.create(this));
        findViewById(R.id.mm_wallet_order_rl).setOnClickListener(WalletHistoryClickListener.create(this));
        findViewById(R.id.mm_wallet_help_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(WalletActivity.this, TinyHelpActivity.class);
                startActivity(intent);
            }
        });
    }

    private boolean canLoadBalance() {
        // All three must hold; an empty key, a core not ready for this activity or a sync in
        // progress each skip the query silently.
        return !org.apache.commons.lang3.StringUtils.isEmpty(accountKey)
                && CoreStatus.isCoreReadyFor(this)
                && !CoreStatus.isCoreSyncing();
    }

    private void refreshAccountKey() {
        if (ServerApi.loadSavedCookies() != null) {
            // If get yields null, StringUtils.isEmpty treats it the same as an empty key.
            accountKey = ServerApi.loadSavedCookies().get("mcboxkey");
        } else {
            accountKey = "";
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (requestCode == 6501 && resultCode == 6502) {
                com.orhanobut.logger.Logger.d("huehn wallet result code : " + requestCode);
                // onActivityResult runs before onResume on return, so this query uses the key held
                // before onResume re-reads the cookie.
                loadBalance(accountKey);
            }
        } catch (Exception e) {

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        if (ServerApi.loadSavedCookies() != null) {
            accountKey = ServerApi.loadSavedCookies().get("mcboxkey");
        } else {
            accountKey = "";
        }
        bindViews();
        bindListeners();
        // Queried after bindViews, because the success callback writes into balanceView.
        loadBalance(accountKey);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only re-reads the key; the shown balance is not queried again here.
        refreshAccountKey();
    }
}
