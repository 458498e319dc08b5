/*
 * Hosts the shop as two tabs, a 4D skin fragment followed by a shop item fragment, with a back
 * button and a button that opens PackageActivity with the "mall_mybag" source. onCreate registers
 * the activity on the event bus, reads the saved "mcboxkey" cookie into the static mcBoxKey, and
 * reads entry extras for analytics, the Halloween flag and a pending jump to the item tab, then
 * calls setupTabs. After that, string box events and a matching activity result refresh the item
 * list and money display. A forced connection-state event reloads the cookie, the skins and the
 * shop data. onDestroy unregisters the activity from the bus.
 */
package com.mivelin.multiplayermaster.ui.Shop;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.astuetz.PagerSlidingTabStrip;
import com.mivelin.multiplayermaster.R;
import com.mivelin.multiplayermaster.core.analytics.EventReporter2;
import com.mivelin.multiplayermaster.core.callbacks.ServerConnector;
import com.mivelin.multiplayermaster.core.listener.ValueBoxes;
import com.mivelin.multiplayermaster.core.analytics.EventBusUtils;
import com.mivelin.multiplayermaster.core.retrofit.ServerApi;
import com.mivelin.multiplayermaster.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShopActivity extends BaseActivity {

    ViewPager viewPager;
    /**
     * Static, so every instance and any other reader share one value. It is set from the saved
     * cookies in onCreate and again on a qualifying forced connection event, and it is reset to
     * empty when no cookies are saved.
     */
    public static String mcBoxKey="";
    private Bundle extras;
    /**
     * Set to true only by the store tag "Halloween"; setupTabs passes it on to mainFragment.
     */
    public boolean halloween = false;

    private String storeTag=null;
    /**
     * Set when the "StampActivityItemClick" extra holds exactly that value. setupTabs consumes it
     * once to open the item tab.
     */
    private boolean stampPending=false;

    private PagerSlidingTabStrip tabStrip;
    private ArrayList<TabItem> tabItems;
    private Button backButton;
    private ImageView packageButton;
    private ShopItemFragment itemFragment;
    private FourDSkinShopFragment mainFragment;


    static void onPackageClick(ShopActivity activity, View view) {
        if (activity.viewPager.getCurrentItem() == 0 || activity.viewPager.getCurrentItem() != 1) {
        }
        // Opens the bag with "mybag" set to "mall_mybag", so PackageActivity reports a mall entry
        // and keeps its default tab.
        Intent intent = new Intent(activity, PackageActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("mybag", "mall_mybag");
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * Static so ShopActivityClickListener can call it with the activity; the clicked view is not
     * used.
     */
    static void onBackClick(ShopActivity activity, View view) {
        activity.finish();
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            com.orhanobut.logger.Logger.d("jdoe shop request code : "+ requestCode + "  resultCode : "+resultCode);
            // Refreshes only for request code 6521 or 6510 together with result code 6508. Both
            // fragments receive null in place of a string value.
            if (requestCode == 6521 || requestCode == 6510) {
                if (resultCode == 6508) {
                    if (itemFragment != null) {
                        itemFragment.refreshItems(null);
                    }
                    if (mainFragment != null) {
                        mainFragment.updateMoney(null);
                    }
                }
            }

        }catch (Exception ex){
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_shop);

        // Registration happens before setupTabs creates the fragments, which is why the event
        // handlers null-check both fragment fields.
        EventBusUtils.registerSubscriber(this);

        if(ServerApi.loadSavedCookies()!=null) {
            mcBoxKey = ServerApi.loadSavedCookies().get("mcboxkey");
        }else{
            mcBoxKey="";
        }

        if(getIntent() != null){
            extras = getIntent().getExtras();

            if(extras != null && getIntent().hasExtra("into_store_tag")){
                storeTag = extras.getString("into_store_tag");
                com.orhanobut.logger.Logger.d("jdoe shop tag : " + storeTag);
                // Three store tags report an analytics entry source, "Halloween" only sets the
                // flag, and any other value does nothing.
                if(storeTag.equals("store_normal")){
                    EventReporter2.reportSiderMallEnter("sider_mall_enter","from", "_sider");
                }else if(storeTag.equals("store_sp")){
                    EventReporter2.reportSiderMallEnter("sider_mall_enter","from", "_sp");
                }else if(storeTag.equals("store_private")) {
                    EventReporter2.reportSiderMallEnter("sider_mall_enter", "from", "_sf");
                }else if(storeTag.equals("Halloween")) {
                    halloween = true;
                }
            }

            if(extras != null && getIntent().hasExtra("StampActivityItemClick")){
                // This second extra overwrites storeTag. Only the exact value
                // "StampActivityItemClick" sets stampPending.
                storeTag = extras.getString("StampActivityItemClick");
                com.orhanobut.logger.Logger.d("jdoe shop tag : " + storeTag);
                if(storeTag.equals("StampActivityItemClick")){
                   //jump to item tab
                    stampPending=true;
                }
            }
        }

        setupTabs();
    }

    private void setupTabs(){
        backButton = (Button)findViewById(R.id.mm_shop_title_backBt);
        packageButton = (ImageView)findViewById(R.id.mm_shop_package);
        tabStrip = (PagerSlidingTabStrip)findViewById(R.id.mm_shop_tab);
        viewPager = (ViewPager)findViewById(R.id.mm_shop_view_pager);

        tabItems = new ArrayList<>();
        itemFragment = new ShopItemFragment();
        mainFragment = new FourDSkinShopFragment();


        // Page 0 is the skin fragment and page 1 the item fragment; the stampPending jump to page
        // 1 relies on this order.
        tabItems.add(new TabItem(getResources().getString(R.string.mm_shop_fourd_tag), mainFragment));
        tabItems.add(new TabItem(getResources().getString(R.string.mm_shop_item_tag), itemFragment));
        viewPager.setAdapter(new TabPagerAdapter(tabItems));
        tabStrip.setViewPager(viewPager);

        if(stampPending){
            viewPager.setCurrentItem(1);
            stampPending=false;
        }

        // The flag is always set explicitly, so the fragment also receives false when the
        // Halloween tag was absent.
        if (halloween) {
            mainFragment.setHalloweenEvent(true);
        } else {
            mainFragment.setHalloweenEvent(false);
        }

        // The back button finishes the activity, and the package image opens PackageActivity
        // through onPackageClick.
        backButton.setOnClickListener(ShopActivityClickListener.create(this));
        packageButton.setOnClickListener(ShopActivityViewListener.create(this));
    }

    static class TabItem {
        public String title;
        public Fragment fragment;
        public TabItem(){

        }

        public TabItem(String title, Fragment fragment) {
            this.title = title;
            this.fragment = fragment;
        }
    }

    /**
     * An inner class because its constructor needs the enclosing activity's
     * getSupportFragmentManager. It serves the fragments prebuilt in setupTabs and throws if the
     * list is null.
     */
    class TabPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
        private final List<TabItem> items;

        public TabPagerAdapter(List<TabItem> items) {
            super(getSupportFragmentManager());
            this.items = items;
        }

        @Override
        public int getCount() {
            if(items == null){
                throw new IllegalArgumentException("adapter's data can not be null!");
            }
            return items.size();
        }

        @Override
        public Fragment getItem(int position) {
            return items.get(position).fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return items.get(position).title;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregisterSubscriber(this);
    }

    //**************************************************************************************************
    // Event bus
    //**************************************************************************************************

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final ValueBoxes.StringBox box) {
        if (itemFragment != null) {
            itemFragment.refreshItems(box.getValue());
        }
        if (mainFragment != null) {
            mainFragment.updateMoney(box.getValue());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ServerConnector.ConnectionStateEvent event) {
        // Acts only on forced events, and only when the intent carries an extra keyed
        // "isComeStartEnterStorePage" or "Halloween". This is a key check, separate from the
        // "Halloween" value of into_store_tag.
        if (event.forced) {

            if(getIntent().hasExtra("isComeStartEnterStorePage") || getIntent().hasExtra("Halloween")) {

                // mcBoxKey is read again before either fragment reloads, using the same
                // null-cookie fallback as onCreate.
                if (ServerApi.loadSavedCookies() != null) {
                    mcBoxKey = ServerApi.loadSavedCookies().get("mcboxkey");
                } else {
                    mcBoxKey = "";
                }

                if (mainFragment != null) {
                    mainFragment.reloadSkins();
                }

                if (itemFragment != null) {
                    itemFragment.loadShopData();
                }
            }
        }
    }
}
