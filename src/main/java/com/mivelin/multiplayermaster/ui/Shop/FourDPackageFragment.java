/*
 * Shows the user's owned 4D packages in a grid and lets one package be marked as in use.
 * onActivityCreated binds the views and the adapter, then loadItems shows a loading dialog and
 * subscribes to ServerConnector.getFourDPackage. On success the result goes through
 * FourDLoadCallback to onItemsLoaded, and on failure through FourDErrorAction to onItemsLoadError;
 * both paths dismiss the dialog. onItemsLoaded rebuilds the shared items list, toggles the empty
 * view with runnables queued through SubscriptionUtils.runAsync, sorts the list by id and hands it
 * to the adapter. Choosing a package stores its id with GameConfigPrefs.setSelectedSkin, and that
 * stored id decides which loaded item starts out installed.
 */
package com.mivelin.multiplayermaster.ui.Shop;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.mivelin.multiplayermaster.R;
import com.mivelin.multiplayermaster.adapter.FourDShopAdapter;
import com.mivelin.multiplayermaster.bean.PluginInfo;
import com.mivelin.multiplayermaster.core.async.SubscriptionUtils;
import com.mivelin.multiplayermaster.core.callbacks.ServerConnector;
import com.mivelin.multiplayermaster.core.prefs.GameConfigPrefs;
import com.mivelin.multiplayermaster.core.user.UserManager;
import com.mivelin.multiplayermaster.serverapi.netgen.rsp.PackageFourDRsp;
import com.mivelin.multiplayermaster.ui.BaseFragment;
import com.mivelin.multiplayermaster.ui.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class FourDPackageFragment extends BaseFragment {

    private View rootView;

    RelativeLayout emptyView;
    private GridView gridView;
    private FourDShopAdapter.OnFourDActionListener listener;
    /**
     * Holds the last PluginInfo built by onItemsLoaded. It is replaced on each loop pass, and the
     * same object is also added to items.
     */
    PluginInfo currentItem;
    FourDShopAdapter adapter;

    /**
     * Owned packages, in ascending id order once a non-empty load finishes. The list is cleared
     * and refilled only when the response code is 200, and the adapter is given this same list
     * object.
     */
    ArrayList<PluginInfo> items = new ArrayList<>();

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.mm_package_fourd_layout, container, false);
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initViews has to run before loadItems, because onItemsLoaded writes to adapter and
        // emptyView, and initViews is what assigns them.
        initViews();
        loadItems();
    }

    private void initViews() {
        gridView = (GridView) rootView.findViewById(R.id.mm_package_fourd_grid);
        emptyView = (RelativeLayout) rootView.findViewById(R.id.mm_package_fourd_empty_rl);
        listener = new FourDShopAdapter.OnFourDActionListener() {
            @Override
            public void onStopUsing(PluginInfo plugin, int position) {
                // Only logs the event; stopping use changes no installed flag and no stored
                // selection.
                com.orhanobut.logger.Logger.d("jdoe 4d package using");
            }

            @Override
            public void onStartUsing(PluginInfo plugin, int position) {
                com.orhanobut.logger.Logger.d("jdoe 4d package use");
                // Copies the references in items, so setting flags on the copy also changes the
                // shared PluginInfo objects. For ids 3, 5 and 8 with plugin id 5, the flags become
                // false, true, false and 5 is stored as the selected skin. The loop bound uses
                // items.size(), which equals the size of the copy.
                ArrayList list = new ArrayList();
                list.addAll(items);
                for (int i = 0; i < items.size(); i++) {
                    if (((PluginInfo) list.get(i)).getId() == plugin.getId()) {
                        ((PluginInfo) list.get(i)).setInstalled(true);
                        GameConfigPrefs.setSelectedSkin(plugin.getId());
                    } else {
                        ((PluginInfo) list.get(i)).setInstalled(false);
                    }
                }
                adapter.setItems(list);
            }
        };
        // The adapter receives the listener above, so selections in the grid come back into
        // onStartUsing.
        adapter = new FourDShopAdapter(getActivity(), listener);
        gridView.setAdapter(adapter);
    }

    static void showEmptyView(FourDPackageFragment fragment) {
        fragment.emptyView.setVisibility(View.VISIBLE);
    }

    /**
     * Runs as the success callback. Only code 200 rebuilds the list; any other code leaves items,
     * the adapter and the empty view as they were, but the loading dialog is still dismissed at
     * the end.
     */
    static void onItemsLoaded(FourDPackageFragment fragment, PackageFourDRsp packageFourDRsp) {

        com.orhanobut.logger.Logger.d("jdoe 4d list in");
            if(packageFourDRsp.code ==200){
                fragment.items.clear();

                for(int i=0; i < packageFourDRsp.getData().size();i++){
                    PackageFourDRsp.DataBean item = packageFourDRsp.getData().get(i);

                    com.orhanobut.logger.Logger.d("jdoe 4d list in 200 name : "+item.getName());

                    // Response fields are copied into PluginInfo setters with different names:
                    // discount goes into version, guide price into size, icon into url, item url
                    // into md5, md5 into author, real price into rank and buy status into state.
                    fragment.currentItem = new PluginInfo();
                    fragment.currentItem.setVersion(item.getDiscount());
                    fragment.currentItem.setSize(item.getGuidePrice());
                    fragment.currentItem.setUrl(item.getIcon());
                    fragment.currentItem.setId(item.getId());
                    fragment.currentItem.setMd5(item.getItemUrl());
                    fragment.currentItem.setAuthor(item.getMd5());
                    fragment.currentItem.setName(item.getName());
                    fragment.currentItem.setRank(item.getRealHebiPrice());
                    fragment.currentItem.setState(item.getBuyStatus());
                    // An item is marked installed only when its id equals the id last stored
                    // through GameConfigPrefs.setSelectedSkin.
                    fragment.currentItem.setInstalled(item.getId()== GameConfigPrefs.getSelectedSkin());

                    fragment.items.add(fragment.currentItem);
                }

                if(fragment.items.size()>0){
                    // When the list is non-empty, the empty view is hidden and the list is sorted
                    // by ascending id; for example, ids 7, 2, 5 become 2, 5, 7.
                    SubscriptionUtils.runAsync(FourDClearRunnable.create(fragment));
                    Collections.sort(fragment.items, new Comparator() {
                        public int compare(Object a, Object b) {
                            return compareById((PluginInfo) a, (PluginInfo) b);
                        }
                        public int compareById(PluginInfo a, PluginInfo b) {
                            return a.getId() > b.getId() ? 1 : -1;
                        }
                    });
                } else {
                    // When the response has no entries, the empty view is shown and the now-empty
                    // list still goes to the adapter below.
                    SubscriptionUtils.runAsync(FourDHideRunnable.create(fragment));
                }
                fragment.adapter.setItems(fragment.items);
            }
        LoadingDialog.dismiss();
    }

    /**
     * On the error path the two strings are logged and the dialog is dismissed; items, the adapter
     * and the empty view stay unchanged.
     */
    static void onItemsLoadError(String s, String s2) {
        LoadingDialog.dismiss();
        com.orhanobut.logger.Logger.d("jdoe 4d package list onError s1 : "+s+"    s2 : "+ s2);
    }

    private void loadItems() {
        // The dialog is shown first so that whichever callback fires, onItemsLoaded or
        // onItemsLoadError, can dismiss it. The request uses the current user's id, and its
        // subscription is passed to addSubscription from BaseFragment.
        LoadingDialog.show(getActivity(), "",null);
        addSubscription(ServerConnector.getFourDPackage(UserManager.getInstance().getUser().getUserId(), FourDLoadCallback.create(this), FourDErrorAction.getInstance()));
    }

    static void hideEmptyView(FourDPackageFragment fragment) {
        fragment.emptyView.setVisibility(View.GONE);
    }
}
