/*
 * Shows the signed-in user's consumption records from the last three months in a pull-to-refresh
 * list that loads one page at a time. onCreate builds the list and adapter first. initData then
 * reads the session key from the saved cookies, shows a loading dialog and requests the first
 * page. Pull-to-refresh and load-more both go through loadRecords, whose reply lands in
 * onRecordsLoaded or onRecordsFailed. The offset field counts the records already in the adapter
 * and is the start index of the next load-more request.
 */
package com.mivelin.multiplayermaster.ui.Vip;

import android.os.Bundle;

import com.mivelin.multiplayermaster.R;
import com.mivelin.multiplayermaster.core.callbacks.ServerConnector;
import com.mivelin.multiplayermaster.core.retrofit.ServerApi;
import com.mivelin.multiplayermaster.core.retrofit.model.BaseOPayRecordResp;
import com.mivelin.multiplayermaster.core.user.UserManager;
import com.mivelin.multiplayermaster.ui.BaseActivity;
import com.mivelin.multiplayermaster.ui.dialog.LoadingDialog;
import com.mivelin.multiplayermaster.view.XListView;

import java.util.List;

public class ConsumptionHistoryActivity extends BaseActivity
{
    XListView listView;
    WalletRecordAdapter2 adapter;
    /**
     * Count of records held by the adapter; sent as the start index of every non-forced request
     * and set back to 0 only by a successful forced reply.
     */
    int offset = 0;
    private String userKey;

    /**
     * Leaves the adapter and offset as they were, so the list keeps its rows. It only ends the
     * pull animations and the dialog.
     */
    void onRecordsFailed(Throwable error)
    {
        error.printStackTrace();
        listView.stopRefresh();
        listView.stopLoadMore();
        LoadingDialog.dismiss();
    }

    /**
     * Only a reply with code 200 changes the list; any other code just ends the animations and the
     * dialog. Example: a forced load returning 20 records clears the adapter, sets offset to 20
     * and enables load-more. A following page of 7 makes offset 27 and disables load-more.
     */
    void onRecordsLoaded(boolean forced, BaseOPayRecordResp response)
    {
        if (response.getCode() == 200)
        {
            // Clearing happens only once the reply has arrived, so the old rows stay on screen
            // while a refresh is in flight.
            if (forced)
            {
                adapter.clear();
                offset = 0;
            }
            BaseOPayRecordResp.TotalRecordInfo data = response.getData();
            if (data != null)
            {
                List<BaseOPayRecordResp.WalletRecordInfo> list = data.getList();
                if (list != null)
                {
                    adapter.addRecords(list);
                    offset += list.size();
                    // a full page of 20 records means more may follow
                    if (list.size() >= 20)
                    {
                        listView.setPullLoadEnable(true);
                    }
                    else
                    {
                        listView.setPullLoadEnable(false);
                    }
                }
                else
                {
                    // A null list or null data is taken as the end of the records.
                    listView.setPullLoadEnable(false);
                }
            }
            else
            {
                listView.setPullLoadEnable(false);
            }
        }
        // Reached for both 200 and non-200 replies, so the pull indicators and the loading dialog
        // are always closed.
        listView.stopRefresh();
        listView.stopLoadMore();
        LoadingDialog.dismiss();
    }

    /**
     * Requests up to 20 records starting at the current offset, or at the first record when
     * forced.
     */
    private void loadRecords(final boolean forced)
    {
        ServerConnector.getPayHistory(userKey, "" + UserManager.getInstance().getUserId(), "consume", 1, "last3month", forced ? 0 : offset, 20).subscribe(
            response -> onRecordsLoaded(forced, response),
            error -> onRecordsFailed(error)
        );
    }

    private void initData()
    {
        // With no saved cookies the key stays empty, and the request is still sent with it.
        if (ServerApi.loadSavedCookies() != null)
        {
            userKey = ServerApi.loadSavedCookies().get("mcboxkey");
        }
        else
        {
            userKey = "";
        }
        LoadingDialog.show(this, "", null);
        loadRecords(true);
    }

    private void initListView()
    {
        listView = (XListView) findViewById(R.id.consumption_history_data_lv);
        adapter = new WalletRecordAdapter2(this);
        listView.setAdapter(adapter);
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
    }

    private void initListeners()
    {
        findViewById(R.id.consumption_history_title_backBt).setOnClickListener(view -> finish());
        listView.setXListViewListener(new XListView.XListViewListener()
        {
            @Override
            public void onRefresh()
            {
                // The forced reload fetches from the first record; the offset is reset on success.
                loadRecords(true);
            }

            @Override
            public void onLoadMore()
            {
                loadRecords(false);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consumption_history_view);
        // initListView must run before initData, because the reply to the first request writes
        // into listView and adapter.
        initListView();
        initData();
        initListeners();
    }
}
