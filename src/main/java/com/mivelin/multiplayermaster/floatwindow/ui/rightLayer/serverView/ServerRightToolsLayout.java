/*
 * Builds a two-tab tools panel with a shop page and a package page, and loads each page's data
 * lazily when that page is selected. Two public flags, shopLoadPending and packageLoadPending,
 * mark a page as needing a reload. The pager listener checks the flag of the newly selected page,
 * runs that page's load call and clears the flag. The shop page can also request a switch through
 * ChangePageListener, which sets the target page's flag first and then moves the pager, so the
 * selection event that follows does the load.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.serverView;

import android.annotation.TargetApi;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.astuetz.PagerSlidingTabStrip;
import com.debug.log.Logger2;
import com.mivelin.multiplayermaster.core.analytics.EventBusUtils;
import com.mivelin.multiplayermaster.floatwindow.AppResources;
import com.mivelin.multiplayermaster.floatwindow.view.serverfloat.PackageLayout;
import com.mivelin.multiplayermaster.floatwindow.view.serverfloat.ServerShopLayout;

import java.util.ArrayList;
import java.util.List;

public class ServerRightToolsLayout extends FrameLayout{

    private View toolsView = null;
    private PagerSlidingTabStrip tabStrip;
    private ViewPager viewPager;
    private List<ToolsTabEntry> pages;
    private Context context;
    private ServerShopLayout shopView;
    private PackageLayout packageView;
    /**
     * Given to the shop page only; the package page gets no listener here.
     */
    private ChangePageListener changePageListener;
    /**
     * Both flags start false, so a page loads nothing on selection until something sets its flag.
     * They are public, so outside code can also schedule a reload.
     */
    public boolean packageLoadPending = false;
    public boolean shopLoadPending = false;

    /**
     * Callback through which a page asks the panel to show another page by index.
     */
    public interface ChangePageListener{
        void onPageChanged(int page);
    }

    /**
     * Pager adapter over the tab entries
     */
    class ToolsTabAdapter extends PagerAdapter {

        /**
         * Holds the pages list itself, so the shop and package entries added in setupViews are the
         * adapter's pages. A null list makes getCount throw.
         */
        private final List<ToolsTabEntry> entries;

        public ToolsTabAdapter(List<ToolsTabEntry> data) {
            this.entries = data;
        }

        @Override
        public void destroyItem(ViewGroup container, int position,
                                Object object) {
            View view = (View) object;
            container.removeView(view);
        }

        @Override
        public int getCount() {
            if (entries == null) {
                throw new IllegalArgumentException("adapter's data can not be null!");
            }
            return entries.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return entries.get(position).title;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page view is created once. Removing it before adding stops addView from failing
            // while the view is still attached, since a view can have only one parent.
            View view = entries.get(position).view;
            container.removeView(view);
            container.addView(view);
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity comparison fits because instantiateItem returns the page view as its key.
            return view == object;
        }

    }

    static class ToolsTabEntry {
        public ToolsTabEntry() {}
        public ToolsTabEntry(String title, View view) {
            super();
            this.title = title;
            this.view = view;
        }
        public String title;
        public View view;
    }

    public ServerRightToolsLayout(Context context) {
        super(context);
        this.context = context;
        setupViews();
    }

    public ServerRightToolsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setupViews();
    }

    @TargetApi(11)
    public ServerRightToolsLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        setupViews();
    }

    @TargetApi(21)
    public ServerRightToolsLayout(Context context, AttributeSet attrs, int defStyle, int defaultResId) {
        super(context, attrs, defStyle, defaultResId);
        this.context = context;
        setupViews();
    }
    private void setupViews()
    {
        // Inflated without a parent, so the MATCH_PARENT params passed to addView decide its size.
        toolsView = LayoutInflater.from(context).inflate(AppResources.LayoutRes.mm_server_item_layout, null);
        addView(toolsView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        tabStrip = (PagerSlidingTabStrip)toolsView.findViewById(AppResources.IdRes.mm_server_float_player_tabs);
        viewPager = (ViewPager)toolsView.findViewById(AppResources.IdRes.mm_server_float_player_views_pager);
        pages = new ArrayList<ToolsTabEntry>();
        changePageListener = new ChangePageListener() {
            @Override
            public void onPageChanged(int page) {
                // The flag is set before moving the pager so that the selection event fired by
                // setCurrentItem finds it and loads. For example, onPageChanged(1) sets
                // packageLoadPending, setCurrentItem(1) fires onPageSelected(1),
                // packageView.refresh() runs and the flag is cleared.
                if(page==0)
                {
                    shopLoadPending = true;
                }
                else if(page==1)
                {
                    packageLoadPending = true;
                }
                // Indexes past the two pages are ignored, so onPageChanged(5) neither sets a flag
                // nor moves the pager. If the pager already shows the requested page, ViewPager
                // sends no selection event, and the flag stays set until that page is next
                // selected.
                if (tabStrip != null && viewPager != null && pages.size() > page) {
                    viewPager.setCurrentItem(page);
                }

            }
        };
        shopView = new ServerShopLayout(context);
        shopView.setiChangePageListener(changePageListener);
        // Entry order gives the shop index 0 and the package index 1, matching the indexes the
        // flag checks use.
        pages.add(new ToolsTabEntry(
                context.getResources().getString(
                        AppResources.StringRes.mm_server_item_shop_name), shopView));
        packageView = new PackageLayout(context);
        pages.add(new ToolsTabEntry(
                context.getResources().getString(
                        AppResources.StringRes.mm_server_item_package_name), packageView));
        // The adapter is set before setViewPager because the strip reads its tab titles from the
        // pager's adapter.
        viewPager.setAdapter(new ToolsTabAdapter(pages));
        tabStrip.setViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int i) {
                Logger2.debug("dev server tools position : " + i);
                if(i==0) {

                    // Loads only when a request is pending and clears it afterwards, so swiping
                    // back and forth does not refetch the shop.
                    if (shopLoadPending) {
                        shopView.loadShopItems();
                        Logger2.debug("dev server tools loadShop : " + shopLoadPending);
                        shopLoadPending = false;
                    }
                }
                else if(i==1)
                {

                    if(packageLoadPending)
                    {
                        // The package page follows the same rule: one refresh per pending request.
                        packageView.refresh();
                        Logger2.debug("dev server tools loadPackage : "+packageLoadPending);
                        packageLoadPending = false;
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    // The package page stays on the event bus while the panel is only hidden; it leaves the bus here.
    public void destroy() {
        EventBusUtils.unregisterSubscriber(packageView);
    }
}
