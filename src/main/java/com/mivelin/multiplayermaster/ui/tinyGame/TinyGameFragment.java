/*
 * Shows a pull-to-refresh list of mini-game privileges fetched through PayUtils.queryPrivilege and
 * keeps it current after payment screens return or a forced reconnect occurs. Views are bound in
 * initViews once onActivityCreated runs, which comes after onCreateView has set rootView. Every
 * fetch goes through loadPrivileges, whose success callback fills the adapter and picks out the
 * game-mode-9 entry as heroBean. TinyGameRuleListener reads heroBean when the adapter reports a
 * pay action. The fragment is an EventBus subscriber from onCreate until onDestroy.
 */
package com.mivelin.multiplayermaster.ui.tinyGame;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.orhanobut.logger.Logger;
import com.mivelin.multiplayermaster.R;
import com.mivelin.multiplayermaster.core.analytics.EventBusUtils;
import com.mivelin.multiplayermaster.core.callbacks.ServerConnector;
import com.mivelin.multiplayermaster.core.retrofit.ServerApi;
import com.mivelin.multiplayermaster.serverapi.netgen.rsp.MiniGamePrivilegeRsp;
import com.mivelin.multiplayermaster.ui.BaseFragment;
import com.mivelin.multiplayermaster.utils.pay.PayUtils;
import com.mivelin.multiplayermaster.view.XListView;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TinyGameFragment extends BaseFragment implements XListView.XListViewListener {
    private View rootView;
    private XListView listView;
    private ProgressBar progressBar;

    /**
     * Set to the last response entry whose game mode is 9; it is never reset, so a later response
     * without such an entry keeps the earlier value, and it stays null until one arrives.
     */
    MiniGamePrivilegeRsp.DataBean heroBean = null;

    private GameListAdapter adapter;
    /**
     * Read from the saved cookies' "mcboxkey" entry, or empty when there are no saved cookies;
     * refreshed on a forced reconnect.
     */
    private String mcBoxKey = "";
    private String secondaryKey = "";

    private GameListAdapter.PayListener adapterListener;
    private boolean payPending = false;

    /**
     * Does nothing when onCreateView has not produced a root view, leaving every view field null.
     */
    private void initViews() {
        if(rootView != null){
            listView = (XListView) rootView.findViewById(R.id.mm_tiny_listview);
            progressBar = (ProgressBar)rootView.findViewById(R.id.mm_tiny_progress_bar);

            if(ServerApi.loadSavedCookies() != null) {
                mcBoxKey = ServerApi.loadSavedCookies().get("mcboxkey");
            }else{
                mcBoxKey = "";
            }

            // Substitutes PayUtils.emptyValue for an empty pay code before the adapter and the
            // privilege query run.
            if(StringUtils.isEmpty(PayUtils.getPayCode())){
                PayUtils.payCode = PayUtils.emptyValue;
            }
            adapterListener = TinyGameRuleListener.create(this);

            adapter = new GameListAdapter(getActivity(), adapterListener,this);
            listView.setAdapter(adapter);
            // Only pull-to-refresh is enabled, which reaches onRefresh, so onLoadMore can stay
            // empty.
            listView.setPullLoadEnable(false);
            listView.setPullRefreshEnable(true);
            listView.setXListViewListener(this);

            loadPrivileges();
        }
    }

    /**
     * Starts an asynchronous query and hands the returned subscription to addSubscription; a
     * synchronous exception while starting it is only logged.
     */
    public void loadPrivileges() {
        try{
            addSubscription(PayUtils.queryPrivilege(new PayUtils.PrivilegeCallback() {
                @Override
                public void onSuccess(MiniGamePrivilegeRsp rsp) {
                    Logger.d("jdoe tiny privilege code : "+rsp.code);
                    for(int i=0;i<rsp.getData().size();i++){
                        Logger.d("jdoe tiny privilege : gameMode : "+rsp.getData().get(i).getGameMode()
                        +"   privilege : "+rsp.getData().get(i).isPrivilege()+"   price : "+rsp.getData().get(i).getPrice()
                        +"   discount : "+rsp.getData().get(i).getDiscount()+"   id : "+rsp.getData().get(i).getId()
                        +"   googleId : "+rsp.getData().get(i).getGoogleId()+"   googleStatus : "+rsp.getData().get(i).getGoogleStatus()
                        +"   googlePrice : "+rsp.getData().get(i).getGooglePrice());
                        if(rsp.getData().get(i).getGameMode() == Integer.valueOf("9")){
                            heroBean = rsp.getData().get(i);
                        }
                    }
                    // Undoes the loading state that onActivityResult sets (list gone, progress
                    // visible), so the list reappears only after a successful reload.
                    if (listView.getVisibility() == View.GONE && progressBar.getVisibility() == View.VISIBLE) {
                        listView.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                    }

                    // The whole list is replaced with the response data rather than merged, then
                    // the pull-to-refresh indicator is closed.
                    adapter.setBeans(rsp.getData());
                    adapter.notifyDataSetChanged();
                    listView.stopRefresh();
                }

                @Override
                public void onFailure() {
                    listView.stopRefresh();
                }
            }));

        }catch (Exception e){
            Logger.d("jdoe tiny game e : "+e);
        }

    }


    @Override
    public void onRefresh() {
        loadPrivileges();
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.d("jdoe pay result code : "+requestCode);
        Logger.d("jdoe pay resultCode code : "+resultCode);
        try {
            // A successful privilege payment switches the screen to its loading state without
            // starting a new query.
            if(requestCode == PayUtils.privilegeCode && resultCode == Activity.RESULT_OK) {
                Logger.d("jdoe pay result code : "+requestCode);
                listView.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                payPending = true;
            }
            Logger.d("jdoe pay result resultCode : "+resultCode);
            // Each listed request code is paired with its own error result code; for example,
            // privilegeSuccessCode is the request TinyGameRuleListener uses for the rule screen,
            // so a privilegeErrorCode result from it shows progress and reloads.
            if ((requestCode == PayUtils.privilegeSuccessCode && resultCode == PayUtils.privilegeErrorCode) ||
                    (requestCode == PayUtils.propsCode && resultCode == PayUtils.propsErrorCode) ||
                    (requestCode == PayUtils.balanceCode && resultCode == PayUtils.balanceErrorCode) ||
                    (requestCode == PayUtils.chargeCode && resultCode == PayUtils.chargeErrorCode) ||
                    (requestCode == PayUtils.orderCode && resultCode == PayUtils.orderErrorCode)){
                listView.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                loadPrivileges();
            }

        } catch (Exception e){
        }
    }




    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so connection events reach the fragment
        // only during that span.
        EventBusUtils.registerSubscriber(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_tiny_game, container, false);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregisterSubscriber(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ServerConnector.ConnectionStateEvent event) {
        if (event.forced) {
            loadPrivileges();
            if(ServerApi.loadSavedCookies() != null) {
                mcBoxKey = ServerApi.loadSavedCookies().get("mcboxkey");
            }else{
                mcBoxKey = "";
            }
        }
    }

}
