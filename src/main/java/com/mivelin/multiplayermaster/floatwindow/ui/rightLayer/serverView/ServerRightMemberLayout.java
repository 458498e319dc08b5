/*
 * Builds a two-tab panel holding a member list page and a message page, shown in a ViewPager under
 * a PagerSlidingTabStrip. Every constructor sets pendingMessageLoad and then calls setupViews.
 * setupViews inflates the panel and creates both page views once, and the adapter shows those same
 * view objects for the life of the layout. The page-change listener reads and clears
 * pendingMessageLoad, so the message page fetches its data on a page selection rather than at
 * construction, and does so at most once per instance.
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
import com.mivelin.multiplayermaster.floatwindow.AppResources;
import com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.Player.PlayerMessageLayout;
import com.mivelin.multiplayermaster.floatwindow.view.serverfloat.PlayerListLayout;
import com.mivelin.multiplayermaster.mainexport.AppContext;

import java.util.ArrayList;
import java.util.List;

public class ServerRightMemberLayout extends FrameLayout {

    private View memberView;
    private PagerSlidingTabStrip tabStrip;
    private ViewPager viewPager;
    private ArrayList<MemberTabEntry> pages;
    private PlayerListLayout memberPage;
    private PlayerMessageLayout messageLayout;
    private Context context;
    /**
     * True until the first onPageSelected event, when the listener loads messages and clears it.
     * Nothing here sets it back.
     */
    private boolean pendingMessageLoad;
    /**
     * Pager adapter over the tab entries
     */
    class MemberTabAdapter extends PagerAdapter {

        /**
         * This is the pages list itself, not a copy, so the two entries added in setupViews are
         * what the pager shows. A null list makes getCount throw.
         */
        private final List<MemberTabEntry> entries;

        public MemberTabAdapter(List<MemberTabEntry> data) {
            this.entries = data;
        }

        @Override
        public void destroyItem(ViewGroup container, int position,
                                Object object) {
            // The object is the view returned by instantiateItem. Removing it detaches the page
            // without discarding it, and its entry keeps the view for reuse.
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
            // Pages are built once and reused. Removing the view first keeps addView from failing
            // when the same view is still attached to the container, since a view can have only
            // one parent.
            View view = entries.get(position).view;
            container.removeView(view);
            container.addView(view);
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity works because instantiateItem returns the page view itself as the key.
            return view == object;
        }

    }

    /**
     * Pairs a tab title with its prebuilt page view. The fields are public and are set directly
     * through the constructor.
     */
    static class MemberTabEntry {
        public MemberTabEntry() {}
        public MemberTabEntry(String title, View view) {
            super();
            this.title = title;
            this.view = view;
        }
        public String title;
        public View view;
    }

    public ServerRightMemberLayout(Context context) {
        super(context);
        this.context = context;
        pendingMessageLoad = true;
        setupViews();
    }

    public ServerRightMemberLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        pendingMessageLoad = true;
        setupViews();
    }

    @TargetApi(11)
    public ServerRightMemberLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        pendingMessageLoad = true;
        setupViews();
    }

    @TargetApi(21)
    public ServerRightMemberLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        pendingMessageLoad = true;

        setupViews();
    }
    private void setupViews()
    {
        // The layout is inflated with no parent, so its root's own size attributes are ignored.
        // The MATCH_PARENT params below size it to fill this frame.
        memberView = LayoutInflater.from(context)
                .inflate(AppResources.LayoutRes.mm_server_member_layout,null);
        addView(memberView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        tabStrip = (PagerSlidingTabStrip)memberView.findViewById(
                AppResources.IdRes.mm_server_float_member_tabs);
        viewPager = (ViewPager)memberView.findViewById(
                AppResources.IdRes.mm_server_float_member_views_pager);
        // Insertion order sets the page indexes: member list 0, messages 1.
        pages = new ArrayList<MemberTabEntry>();
        memberPage = new PlayerListLayout(context);
        messageLayout = new PlayerMessageLayout(context);

        pages.add(new MemberTabEntry(
                AppContext.getApplication().getResources().getString(
                        AppResources.StringRes.float_player_member_tag), memberPage));
        pages.add(new MemberTabEntry(
                AppContext.getApplication().getResources().getString(
                        AppResources.StringRes.float_player_message_tag), messageLayout));
        // The adapter must be in place before setViewPager, because the strip builds its tabs from
        // the pager's adapter and its page titles.
        viewPager.setAdapter(new MemberTabAdapter(pages));
        tabStrip.setViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int i) {

                // messages are loaded only the first time a page is selected
                if (pendingMessageLoad) {
                    // The index is not checked. The pager starts on page 0 and only a change of
                    // page fires this event, so the first event here is the move to the message
                    // page at index 1.
                    messageLayout.loadData();
                    pendingMessageLoad = false;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }
}
