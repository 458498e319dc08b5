/*
 * Shows the user's bag as two swipeable tabs, 4D packages first and shop items second, with a back
 * button that closes the activity. onCreate reads the optional "mybag" extra to report the entry
 * source through EventReporter2 and to choose a starting tab, then setupTabs builds both
 * fragments, the pager adapter and the tab strip. startTab holds one of the tab constants, and
 * setupTabs turns it into a pager position.
 */
package com.mivelin.multiplayermaster.ui.Shop;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import com.astuetz.PagerSlidingTabStrip;
import com.mivelin.multiplayermaster.R;
import com.mivelin.multiplayermaster.core.analytics.EventReporter2;
import com.mivelin.multiplayermaster.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class PackageActivity extends BaseActivity {

    private Bundle extras;

    private ViewPager viewPager;
    private PagerSlidingTabStrip tabStrip;
    private ArrayList<TabItem> tabItems;
    private Button backButton;

    private ShopPackageFragment itemFragment;
    private FourDPackageFragment fourDFragment;

    private String bagSource=null;
    /**
     * startTab defaults to 0 and can be set to fourDTab or toolSellTab. These values are codes,
     * not page indexes: toolSellTab selects page 1 and fourDTab selects page 0.
     */
    private int startTab=0;
    private int fourDTab=1;
    private int toolSellTab=2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_package);

        if(getIntent() != null){
            extras = getIntent().getExtras();

            // Only an existing "mybag" extra is read. "mall_mybag" reports the entry but keeps the
            // default tab, and any value other than the three listed changes nothing.
            if(extras != null && getIntent().hasExtra("mybag")){
                bagSource = extras.getString("mybag");
                com.orhanobut.logger.Logger.d("jdoe package tag : " + bagSource);

                if(bagSource.equals("mall_mybag")){
                    EventReporter2.reportMyBagEnter("mybag_enter","from", "_mall");
                }else if(bagSource.equals("toolsell_mybag")){
                    startTab=toolSellTab;
                    EventReporter2.reportMyBagEnter("mybag_enter","from", "_toolsell");
                }else if(bagSource.equals("4Dskinsell")){
                    startTab=fourDTab;
                    EventReporter2.reportMyBagEnter("mybag_enter","from", "_4Dskinsell");
                }
            }
        }

        setupTabs();
    }

    /**
     * Static so that PackageBackClickListener can call it with the activity; the clicked view is
     * not used.
     */
    static void onBackClick(PackageActivity activity, View view) {
        activity.finish();
    }

    private void setupTabs(){
        backButton = (Button)findViewById(R.id.mm_shop_package_title_backBt);
        tabStrip = (PagerSlidingTabStrip)findViewById(R.id.mm_package_tab);
        viewPager = (ViewPager)findViewById(R.id.mm_package_view_pager);

        backButton.setOnClickListener(PackageBackClickListener.create(this));

        tabItems = new ArrayList<>();
        itemFragment = new ShopPackageFragment();
        fourDFragment = new FourDPackageFragment();

        // Page order is fixed here: index 0 is the 4D fragment and index 1 the item fragment. The
        // setCurrentItem calls below depend on this order.
        tabItems.add(new TabItem(getResources().getString(R.string.mm_shop_fourd_tag), fourDFragment));
        tabItems.add(new TabItem(getResources().getString(R.string.mm_shop_item_tag), itemFragment));
        viewPager.setAdapter(new TabPagerAdapter(tabItems));
        tabStrip.setViewPager(viewPager);

        // With the default startTab of 0, neither branch matches, so the pager stays on its first
        // page.
        if(startTab==toolSellTab){
            viewPager.setCurrentItem(1);
        }else if(startTab==fourDTab){
            viewPager.setCurrentItem(0);
        }
    }

    /**
     * Pairs a tab title with its fragment; TabPagerAdapter reads both public fields by position.
     */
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
     * An inner class rather than a static one, because its constructor uses the enclosing
     * activity's getSupportFragmentManager. getItem returns the fragments built in setupTabs
     * instead of creating new ones.
     */
    class TabPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
        private final List<TabItem> items;

        public TabPagerAdapter(List<TabItem> items) {
            super(getSupportFragmentManager());
            this.items = items;
        }

        @Override
        public int getCount() {
            // A null list fails at getCount with IllegalArgumentException rather than with a
            // NullPointerException later.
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
}
