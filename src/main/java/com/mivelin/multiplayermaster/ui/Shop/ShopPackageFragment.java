/*
 * Lists the user's owned shop items and lets the user filter them by a scope chosen from a popup
 * dropdown. Once the activity exists, initViews binds the views and starts a chain: loadPackages
 * fetches the scope list and builds the popup, then always calls requestShopTypes, which fetches
 * the items for scope "100", sorts them and hands them to the adapter. Picking a scope in the
 * popup filters the adapter and closes the popup. Tapping the type bar opens the popup if it has
 * been built, and otherwise reruns the whole chain. The window is dimmed while the popup is open
 * and restored when it is dismissed.
 */
package com.mivelin.multiplayermaster.ui.Shop;

import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.mivelin.multiplayermaster.R;
import com.mivelin.multiplayermaster.adapter.PackageAdapter;
import com.mivelin.multiplayermaster.adapter.ShopTypeAdapter;
import com.mivelin.multiplayermaster.bean.PackageItem;
import com.mivelin.multiplayermaster.bean.ShopType;
import com.mivelin.multiplayermaster.core.analytics.DensityUtil;
import com.mivelin.multiplayermaster.core.callbacks.ServerConnector;
import com.mivelin.multiplayermaster.core.callbacks.ServerNameHelper;
import com.mivelin.multiplayermaster.core.config.CloudConfig;
import com.mivelin.multiplayermaster.core.retrofit.model.BaseOReportServerResp;
import com.mivelin.multiplayermaster.core.user.UserManager;
import com.mivelin.multiplayermaster.floatwindow.players.DebouncedClickListener;
import com.mivelin.multiplayermaster.serverapi.netgen.rsp.ShopPackageRsp;
import com.mivelin.multiplayermaster.serverapi.netgen.rsp.ShopTypeRsp;
import com.mivelin.multiplayermaster.ui.BaseFragment;
import com.mivelin.multiplayermaster.ui.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class ShopPackageFragment extends BaseFragment {

    private View rootView;
    private String scope = null;
    /**
     * Set only after a scope fetch that returns code 200; showTypeDropdown treats null here as a
     * signal to fetch again instead of showing the popup.
     */
    private PopupWindow popupWindow;
    private ShopTypeAdapter typeAdapter;
    private ShopTypeAdapter.OnTypeSelectListener typeSelectListener;
    /**
     * Reused on every item fetch: cleared, refilled, sorted, then passed to the adapter.
     */
    ArrayList<PackageItem> packageList = new ArrayList<>();
    /**
     * Cleared on every scope response, even one without code 200; the same list is handed to the
     * popup adapter, which indexes it by position.
     */
    ArrayList<ShopType> typeList = new ArrayList<>();

    private ListView listView;
    /**
     * Scratch rect filled with the visible display frame; it is used only on API 24 to place the
     * popup.
     */
    private Rect displayFrame;
    TextView typeText;
    private ImageView arrowHideView;
    private ImageView arrowShowView;
    private RelativeLayout typeLayout;
    RelativeLayout emptyLayout;
    /**
     * Reassigned for each item while a response is parsed, so after a fetch it holds the last item
     * built.
     */
    PackageItem packageItem;

    PackageAdapter packageAdapter;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is not attached here because the fragment framework attaches the returned view
        // itself.
        rootView = inflater.inflate(R.layout.mm_package_tag_item, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are set up here rather than in onCreateView because initViews needs getActivity()
        // for the adapter and for the loading dialog.
        initViews();
    }

    /**
     * The adapter is set before any data arrives so that setPackages can fill the list later; the
     * click listener is debounced, so rapid taps open the dropdown only once.
     */
    private void initViews(){
        displayFrame = new Rect();
        listView = (ListView) rootView.findViewById(R.id.mm_shop_package_list_view);
        typeText = (TextView) rootView.findViewById(R.id.mm_shop_package_type_text);
        arrowHideView = (ImageView) rootView.findViewById(R.id.mm_shop_package_arrow_hide);
        arrowShowView = (ImageView) rootView.findViewById(R.id.mm_shop_package_arrow_show);
        typeLayout = (RelativeLayout) rootView.findViewById(R.id.mm_shop_package_type);
        emptyLayout = (RelativeLayout) rootView.findViewById(R.id.mm_package_empty_rl);

        packageAdapter = new PackageAdapter(getActivity());
        listView.setAdapter(packageAdapter);

        typeLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                showTypeDropdown();
            }
        });

        // Starts the chain of fetching scopes and then items.
        loadPackages();
    }

    /**
     * The selection listener closes over types, so the position it receives indexes that same
     * list.
     */
    private void showTypePopup(final ArrayList<ShopType> types) {
        View popupView = getActivity().getLayoutInflater().inflate(R.layout.mm_shop_popup, null);
        ListView typeListView = (ListView) popupView.findViewById(R.id.mm_shop_list_view);
        typeAdapter = new ShopTypeAdapter(getActivity(), types);
        typeSelectListener = new ShopTypeAdapter.OnTypeSelectListener() {
            @Override
            public void onTypeSelected(String scope, int position) {
                Logger.d("dalvo shop typeclick scope : " + scope + "  position : " + position);
                // The label, the adapter filter and the popup all change together; dismissing the
                // popup fires PopupDismissListener, which restores the window alpha and the
                // arrows.
                typeText.setText(types.get(position).getName());
                packageAdapter.filterByScope(scope);
                popupWindow.dismiss();
            }
        };
        typeAdapter.setOnTypeSelectListener(typeSelectListener);
        typeListView.setAdapter(typeAdapter);

        // Full width, with height sized to the scope list.
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setAnimationStyle(R.style.main_popupwindows_ver_anim);
        popupWindow.setFocusable(true);
        // With focusable and outside-touchable set, a tap outside the popup or a back press closes
        // it.
        popupWindow.setOutsideTouchable(true);

        // A non-null background is set so that outside touches can dismiss the popup on older
        // platform versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOnDismissListener(this.new PopupDismissListener(1));
    }

    /**
     * Despite its name, this fetches the user's items for the fixed scope "100". Only a response
     * with code 200 changes the list. The error callback dismisses the loading dialog, logs, and
     * may report the failure.
     */
    final void requestShopTypes() {
        LoadingDialog.show(getActivity(), "", null);

        String userId = "" + UserManager.getInstance().getUser().getUserId();
        String scope = "100";
        addSubscription(ServerConnector.getShopPackages(UserManager.getInstance().getUser().getUserId(), scope, (s) -> {
            ShopPackageRsp response = (ShopPackageRsp) s;
            Logger.d("dalvo shop package in");
            if (response.code == 200) {
                Logger.d("dalvo shop package success");
                packageList.clear();
                for (int i = 0; i < response.getData().size(); i++) {
                    ShopPackageRsp.DataBean data = response.getData().get(i);
                    packageItem = new PackageItem();
                    packageItem.setPropsId(data.getPropsId());
                    // itemId is filled from propsId, so both fields hold the same value.
                    packageItem.setItemId(data.getPropsId());
                    packageItem.setName(data.getItem().getName());
                    packageItem.setScope(data.getItem().getScope());
                    packageItem.setScopeList(data.getItem().getScopeList());
                    packageItem.setCount(data.getCount());
                    packageItem.setDescription(data.getItem().getDescription());
                    packageItem.setIcon(data.getItem().getIcon());

                    packageList.add(packageItem);
                }
                // An empty response shows the empty layout; any item hides it.
                if (packageList.size() > 0){
                    emptyLayout.setVisibility(View.GONE);
                }else {
                    emptyLayout.setVisibility(View.VISIBLE);
                }
                LoadingDialog.dismiss();
                // Orders items by ascending propsId; for example, ids 7, 3, 5 become 3, 5, 7.
                Collections.sort(packageList, new Comparator<PackageItem>() {
                    @Override
                    public int compare(PackageItem item1, PackageItem item2) {
                        return item1.getPropsId() > item2.getPropsId() ? 1 : -1;
                    }
                });
                packageAdapter.setPackages(packageList);


            }
        },(s1, s2) -> {
            // The first error value is the one forwarded as errorType in the report.
            LoadingDialog.dismiss();
            Logger.d("dalvo shop package error  s1 : " + s1 + "    s2 : " + s2);
            // Failures are reported only when cloud config enables exception reporting.
            if (CloudConfig.getInstance().isExceptionReportEnabled()) {
                try {
                    Logger.d("dalvo param : " + "scope:" + "100");
                    Logger.d("dalvo param errorType: " + s1);

                    // Sends the tag "packageItemList", the user id, the server name, the scope and
                    // the error type. The report's result and any failure are only logged, and the
                    // surrounding try catches exceptions thrown while the report is being built.
                    ServerConnector.reportException("packageItemList", UserManager.getInstance().getUser().getUserId(),
                            ServerNameHelper.getServerName(),
                            "scope:" + "100", "errorType:" + s1)
                            .subscribe((reportResult) -> {
                                BaseOReportServerResp reportResp = (BaseOReportServerResp) reportResult;
                                Logger.d("dalvo baseOReportServerResp : " + reportResp.code);

                            }, (reportError) -> {

                                Throwable t = (Throwable) reportError;
                                Logger.d("dalvo baseOReportServerResp error");
                                t.printStackTrace();

                            });
                } catch (Exception e) {
                    Logger.d("dalvo e : " + e);
                }

            }

        }));

    }


    /**
     * Despite its name, this fetches the scope types. Each response entry becomes a ShopType, and
     * the first entry's name becomes the label. The popup is built only on code 200.
     */
    private void loadPackages() {
        addSubscription(ServerConnector.getShopScopes().subscribe((s) -> {
            ShopTypeRsp response = (ShopTypeRsp) s;
            Logger.d("dalvo shop type code : " + response.code);
            typeList.clear();
            if (response.code == 200) {
                for (int i = 0; i < response.getData().size(); i++) {
                    ShopType type = new ShopType();
                    // Integer.valueOf throws NumberFormatException if a scope string is not
                    // numeric.
                    type.setScopeId(Integer.valueOf(response.getData().get(i).getScope()));
                    type.setScope(response.getData().get(i).getScope());
                    type.setName(response.getData().get(i).getName());
                    boolean defaultSelected = false;
                    // Scope "100" is preselected so that it matches the scope requested by
                    // requestShopTypes.
                    if ("100".equals(response.getData().get(i).getScope())){
                        defaultSelected = true;
                    }
                    type.setSelected(defaultSelected);
                    typeList.add(type);
                    if (i == 0){
                        // The label takes the first entry's name even when that entry is not scope
                        // "100".
                        typeText.setText(type.getName());
                    }


                }
                showTypePopup(typeList);

            }

            // Items are requested whatever the response code, and again in the error path, so the
            // list loads even when no dropdown can be built.
            requestShopTypes();
        }, (s) -> {
            Throwable throwable = (Throwable) s;
            throwable.printStackTrace();
            Logger.d("dalvo shop type error");
            requestShopTypes();
        }));
    }

    /**
     * The int passed to the constructor is ignored.
     */
    private class PopupDismissListener implements PopupWindow.OnDismissListener {
        public PopupDismissListener(int type) {
        }

        @Override  // android.widget.PopupWindow$OnDismissListener
        public void onDismiss() {
            WindowManager.LayoutParams attributes = getActivity().getWindow().getAttributes();
            // Undoes the 0.6 dim applied in showTypeDropdown and switches the arrows back to the
            // closed state.
            attributes.alpha = 1.0F;
            getActivity().getWindow().setAttributes(attributes);
            arrowHideView.setVisibility(View.VISIBLE);
            arrowShowView.setVisibility(View.GONE);
        }
    }


    /**
     * Opens the popup if it exists; if not, reruns loadPackages, which fetches the scopes and then
     * the items again with the loading dialog shown.
     */
    private void showTypeDropdown() {

        if (null != popupWindow) {
            WindowManager.LayoutParams attributes = getActivity().getWindow().getAttributes();
            // Dims the whole window while the popup is open.
            attributes.alpha = 0.6F;
            getActivity().getWindow().setAttributes(attributes);
            // On API 24 the popup is positioned explicitly below the type bar
            if (Build.VERSION.SDK_INT == 24) {
                getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(displayFrame);
                // Gravity 0 at x 0, with y equal to the frame top plus 104 dp plus the bar height.
                // For example, with a top of 72 px, 104 dp converted to 312 px at density 3, and a
                // bar of 144 px, y is 72 + 312 + 144 = 528.
                popupWindow.showAtLocation(typeLayout, 0, 0, displayFrame.top + DensityUtil.dpToPx(getActivity(), 104) + typeLayout.getHeight());
            } else {
                // Opens directly under the type bar, with no offset.
                popupWindow.showAsDropDown(typeLayout, 0, 0);
            }


            // Shows the open-state arrow; PopupDismissListener reverses this.
            arrowHideView.setVisibility(View.GONE);
            arrowShowView.setVisibility(View.VISIBLE);


        } else {
            loadPackages();
        }

    }

    @Override
    public void onResume() {
        super.onResume();


    }


}
