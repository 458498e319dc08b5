/*
 * Builds the skin panel as two tabs in a ViewPager with a PagerSlidingTabStrip: the 4D skin shop
 * at index 0 and the regular skin view at index 1. setupViews creates both page views once per
 * instance, and the adapter keeps showing those same objects. Nothing here triggers a data load,
 * so the 4D page's list stays empty until refresh is called on it, for example after reaching it
 * through getFourDSkinLayout.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.skin;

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
import com.mivelin.multiplayermaster.floatwindow.AppResources;

import java.util.ArrayList;
import java.util.List;

public class SkinLayout extends FrameLayout{

    private View view;
    /**
     * Holds the page entries in tab order; the adapter reads this same list.
     */
    private ArrayList<SkinTabEntry> tabEntries = new ArrayList<>();
    private Context context;
    private FourDSkinLayout fourDSkinLayout;

    /**
     * Pager adapter over the tab entries
     */
    class SkinTabAdapter extends PagerAdapter {

        private final List<SkinTabEntry> entries;

        public SkinTabAdapter(List<SkinTabEntry> data) {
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
            // Removing first lets a page view cached in its entry be added again without a parent
            // conflict.
            View view = entries.get(position).view;
            container.removeView(view);
            container.addView(view);
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The keys are the page views themselves, as returned by instantiateItem.
            return view == object;
        }

    }

    /**
     * Pairs a tab title with its prebuilt page view.
     */
    static class SkinTabEntry {
        public SkinTabEntry() {}
        public SkinTabEntry(String title, View view) {
            super();
            this.title = title;
            this.view = view;
        }
        public String title;
        public View view;
    }

    public SkinLayout(Context context) {
        super(context);
        this.context = context;
        setupViews();
    }

    public SkinLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setupViews();
    }

    public SkinLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        setupViews();
    }

    private PagerSlidingTabStrip tabStrip;
    private ViewPager viewPager;
    private SkinView normalSkinLayout;

    private void setupViews()
    {
        view = LayoutInflater.from(context).inflate(AppResources.LayoutRes.mm_float_skin_layout,null);
        addView(view,new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));
        // The views are looked up on this frame rather than on the inflated view. Both work once
        // the inflated view has been added as a child.
        tabStrip = (PagerSlidingTabStrip)findViewById(AppResources.IdRes.mm_float_skin_tabs);
        viewPager = (ViewPager)findViewById(AppResources.IdRes.mm_float_skin_views_pager);
        // Cleared so that the adapter gets exactly the two entries added below.
        tabEntries.clear();
        normalSkinLayout = new SkinView(context);
        // Constructing the 4D page registers it on the event bus right away.
        fourDSkinLayout = new FourDSkinLayout(context);
        tabEntries.add(new SkinTabEntry(
                context.getResources().getString(
                        AppResources.StringRes.mm_float_shop_fourd_tag),
                fourDSkinLayout));

        tabEntries.add(new SkinTabEntry(
                context.getResources().getString(
                        AppResources.StringRes.mm_float_shop_item_tag),
                normalSkinLayout));
        // The adapter is set before setViewPager because the strip builds its tabs from the
        // adapter's titles.
        viewPager.setAdapter(new SkinTabAdapter(tabEntries));
        tabStrip.setViewPager(viewPager);
        // The listener goes to the strip, which passes the pager's events on to it. All three
        // callbacks are empty, so page changes cause no loading here.
        tabStrip
                .setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                    @Override
                    public void onPageScrollStateChanged(int arg0) {

                    }

                    @Override
                    public void onPageScrolled(int arg0, float arg1, int arg2) {

                    }

                    @Override
                    public void onPageSelected(int arg0) {
                    }
                });
    }

    public FourDSkinLayout getFourDSkinLayout() {
        return fourDSkinLayout;
    }

    public SkinView getNormalSkinLayout() {
        return normalSkinLayout;
    }

    /**
     * Only the field is replaced. The pager's entries still hold the view built in setupViews, so
     * a view set here is not shown.
     */
    public void setFourDSkinLayout(FourDSkinLayout fourDSkinLayout) {
        this.fourDSkinLayout = fourDSkinLayout;
    }

    /**
     * Same for the regular skin view: the field changes, but the displayed page does not.
     */
    public void setNormalSkinLayout(SkinView normalSkinLayout) {
        this.normalSkinLayout = normalSkinLayout;
    }
}
