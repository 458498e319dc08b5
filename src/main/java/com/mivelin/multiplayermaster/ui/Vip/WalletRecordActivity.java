/*
 * Lists the user's payment records from the last three months, twenty per page, with
 * pull-to-refresh, load-more and a popup filter. Every load goes through loadRecords: a refresh
 * asks from offset 0 and, on a code-200 answer, clears the adapter before appending, while a
 * load-more asks from the accumulated offset and appends. The three popup rows set recordFilter
 * and start a refresh. onCreate binds views first, because the initial refresh from loadAccountKey
 * writes into the adapter and list view.
 */
package com.mivelin.multiplayermaster.ui.Vip;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mivelin.multiplayermaster.R;
import com.mivelin.multiplayermaster.core.callbacks.ServerConnector;
import com.mivelin.multiplayermaster.core.retrofit.ServerApi;
import com.mivelin.multiplayermaster.core.retrofit.model.BaseOPayRecordResp;
import com.mivelin.multiplayermaster.core.user.UserManager;
import com.mivelin.multiplayermaster.ui.BaseActivity;
import com.mivelin.multiplayermaster.ui.dialog.LoadingDialog;
import com.mivelin.multiplayermaster.view.XListView;

import java.util.List;

import rx.functions.Action1;

public class WalletRecordActivity extends BaseActivity {

    WalletRecordAdapter adapter;
    XListView recordListView;
    TextView timeFilterText;
    private View filterLayout;
    /**
     * Next server offset; reset to 0 once a refresh or a filter change is answered.
     */
    int offset = 0;
    /**
     * Filter sent with each request; the popup rows set it to 1, 2 or 3, and 1 holds until the
     * user picks one.
     */
    int recordFilter = 1;
    private String accountKey;

    PopupWindow timePopup;
    /**
     * Cleared by the popup's dismiss listener; toggleTimePopup reads it to choose between
     * dismissing and showing.
     */
    boolean popupShowing = false;

    /**
     * Converts dp to pixels rounded to nearest, e.g. 220 dp at density 2.0 gives 440.5, truncated
     * to 440.
     */
    private int dpToPx(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Statuses 100 to 103 count as not failed and every other value as failed, the same rule the
     * adapter applies when drawing rows.
     */
    private boolean isFailedStatus(int status) {
        switch (status) {
            case 100:
            case 101:
            case 102:
            case 103:
                return false;
            default:
                return true;
        }
    }

    // Returns the total of the two status group sizes in the page.
    private int countRecords(List<BaseOPayRecordResp.WalletRecordInfo> records) {
        int failedCount = 0;
        for (int i = 0; i < records.size(); i++) {
            BaseOPayRecordResp.WalletRecordInfo info = records.get(i);
            if (isFailedStatus(info.getStatus())) {
                failedCount++;
            }
        }
        int successCount = records.size() - failedCount;
        return successCount + failedCount;
    }

    private void loadRecords(final boolean refresh) {
        if (refresh) {
            // Only a refresh shows the blocking dialog; a load-more shows none.
            LoadingDialog.show(this, "", null);
        }
        // Sends account key, user id as a string, type "pay", the filter, the "last3month" range,
        // the offset and a page size of 20; a refresh always asks from 0.
        ServerConnector.getPayHistory(accountKey, UserManager.getInstance().getUserId() + "", "pay", recordFilter, "last3month", refresh ? 0 : offset, 20)
                .subscribe(new Action1<BaseOPayRecordResp>() {
                    @Override
                    public void call(BaseOPayRecordResp baseOPayRecordResp) {
                        // Any code other than 200 skips all list changes, so a failed refresh
                        // keeps the old rows and offset.
                        if (baseOPayRecordResp.getCode() == 200) {
                            if (refresh) {
                                // Clearing waits for a successful answer instead of happening when
                                // the refresh starts, so the old rows stay visible while the
                                // request is pending.
                                adapter.clear();
                                offset = 0;
                            }
                            BaseOPayRecordResp.TotalRecordInfo totalRecordInfo = baseOPayRecordResp.getData();
                            if (totalRecordInfo != null) {
                                List<BaseOPayRecordResp.WalletRecordInfo> records = totalRecordInfo.getList();
                                if (null != records) {
                                    // Equals the page's row count, e.g. 20, and drives both the
                                    // offset advance and the load-more decision.
                                    int recordCount = countRecords(records);
                                    adapter.appendRecords(records);
                                    // After a refresh returning 20 rows the offset is 20, so the
                                    // next load-more asks from 20.
                                    offset += recordCount;
                                    // A full page of 20 enables pull-to-load; a shorter page, e.g.
                                    // 7 rows, disables it.
                                    if (recordCount >= 20) {
                                        recordListView.setPullLoadEnable(true);
                                    } else {
                                        recordListView.setPullLoadEnable(false);
                                    }
                                } else {
                                    recordListView.setPullLoadEnable(false);
                                }
                            } else {
                                recordListView.setPullLoadEnable(false);
                            }
                        }
                        // Ends both indicators and the dialog on every answer, including non-200
                        // codes, whichever kind of load started it.
                        recordListView.stopRefresh();
                        recordListView.stopLoadMore();
                        LoadingDialog.dismiss();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On error the adapter and offset stay untouched, so a later refresh or
                        // load-more retries from the same position.
                        throwable.printStackTrace();
                        recordListView.stopRefresh();
                        recordListView.stopLoadMore();
                        LoadingDialog.dismiss();
                    }
                });
    }

    private void loadAccountKey() {
        // With no saved cookies the key falls back to an empty string, and the first refresh still
        // runs with it.
        if (ServerApi.loadSavedCookies() != null) {
            accountKey = ServerApi.loadSavedCookies().get("mcboxkey");
        } else {
            accountKey = "";
        }
        loadRecords(true);
    }

    private void bindViews() {
        filterLayout = findViewById(R.id.wallet_record_select_ll);
        timeFilterText = (TextView) findViewById(R.id.wallet_record_time_tv);
        recordListView = (XListView) findViewById(R.id.wallet_record_data_lv);
        adapter = new WalletRecordAdapter(this);
        recordListView.setAdapter(adapter);
        // Load-more starts disabled and is enabled only by a page of at least 20 rows.
        recordListView.setPullLoadEnable(false);
        recordListView.setPullRefreshEnable(true);
    }

    private void bindListeners() {
        findViewById(R.id.wallet_record_title_backBt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.wallet_record_select_state_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleTimePopup();
            }
        });

        timeFilterText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleTimePopup();
            }
        });

        // Pull-down refreshes from offset 0; pull-up fetches the next page from the current
        // offset.
        recordListView.setXListViewListener(new XListView.XListViewListener() {
            @Override
            public void onRefresh() {
                loadRecords(true);
            }

            @Override
            public void onLoadMore() {
                loadRecords(false);
            }
        });
    }

    /**
     * Built lazily on first toggle; each of the three rows sets recordFilter, updates the label,
     * starts a refresh and closes the popup.
     */
    private void initTimePopup() {
        View popupView = LayoutInflater.from(this).inflate(R.layout.popup_select_waller_record_time, null);
        timePopup = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        timePopup.setOutsideTouchable(true);
        // Overrides the focusable flag of true passed to the constructor.
        timePopup.setFocusable(false);
        // 设置允许在外点击消失
        timePopup.setBackgroundDrawable(new ColorDrawable(0x5F000000));
        timePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popupShowing = false;
            }
        });
        popupView.findViewById(R.id.popup_select_waller_3_month_all_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recordFilter = 1;
                timeFilterText.setText(R.string.mm_wallert_record_3_month_all);
                loadRecords(true);
                timePopup.dismiss();
            }
        });

        popupView.findViewById(R.id.popup_select_waller_3_month_finish_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recordFilter = 2;
                timeFilterText.setText(R.string.mm_wallert_record_3_month_finish);
                loadRecords(true);
                timePopup.dismiss();
            }
        });

        popupView.findViewById(R.id.popup_select_waller_3_month_notfinish_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recordFilter = 3;
                timeFilterText.setText(R.string.mm_wallert_record_3_month_not_finish);
                loadRecords(true);
                timePopup.dismiss();
            }
        });
    }

    final void toggleTimePopup() {
        if (timePopup == null) {
            initTimePopup();
        }
        if (popupShowing) {
            timePopup.dismiss();
        } else {
            // The x offset centers a 220 dp wide popup under filterLayout, e.g. width 1080 px at
            // density 3.0 gives (1080 - 660) / 2 = 210.
            timePopup.showAsDropDown(filterLayout, (filterLayout.getWidth() - dpToPx(220)) / 2, 0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_record_view);
        bindViews();
        // Must follow bindViews, since it immediately starts a refresh that writes into the
        // adapter and list view.
        loadAccountKey();
        bindListeners();
    }

}
