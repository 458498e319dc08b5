/*
 * Builds a floating-window panel with a tab strip over a view pager that holds three pages: player
 * members, invites and messages. Opening the invite page loads friend requests once. Opening the
 * message page loads its data once, or reloads it every time the apply-count badge shows a
 * positive number. In that case it also hides the badge and sets float mode 0 on the remote
 * service. No page load starts while the service reports it is running.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.Player;

import android.content.Context;
import android.os.RemoteException;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.astuetz.PagerSlidingTabStrip;
import com.mivelin.multiplayermaster.floatwindow.R;
import com.mivelin.multiplayermaster.floatwindow.manager.ServiceHelper;
import com.mivelin.multiplayermaster.mainexport.AppContext;

import java.util.ArrayList;
import java.util.List;

public class PlayerFrameLayout extends FrameLayout {

    private Context context;
    private View contentView;
    private PlayerInvite playerInvite;
    private PlayerMemberLayout playerMember;
    private PlayerMessageLayout playerMessage;

    private List<PagerTab> tabItems;
    private PagerSlidingTabStrip tabStrip;

    private ViewPager viewPager;
    private TextView applyCountView;

    /**
     * Starts true and is cleared only after loadFriendRequest runs, so the invite page loads once;
     * a visit while the service is busy leaves it set so a later visit retries.
     */
    private boolean inviteLoaded = true;
    /**
     * Same pattern for the message page; the badge branch below reloads without touching this
     * flag.
     */
    private boolean messageLoaded = true;

    public PlayerFrameLayout(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public PlayerFrameLayout(Context mContext, AttributeSet attrs) {
        super(mContext, attrs);
        this.context = mContext;
        initView();
    }

    public PlayerFrameLayout(Context mContext, AttributeSet attrs, int defStyle) {
        super(mContext, attrs, defStyle);
        this.context = mContext;
        initView();
    }

    private void initView() {

        // Inflated without a parent, then attached to this frame at full width and height.
        contentView = LayoutInflater.from(context).inflate(R.layout.mm_float_player, null);
        addView(contentView, new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));

        tabStrip = (PagerSlidingTabStrip) contentView.findViewById(R.id.mm_float_player_tabs);
        viewPager = (ViewPager) contentView.findViewById(R.id.mm_float_player_views_pager);
        applyCountView = (TextView) contentView.findViewById(R.id.friend_apply_count_text);

        tabItems = new ArrayList<>();
        playerInvite = new PlayerInvite(context);
        playerMember = new PlayerMemberLayout(context);
        playerMessage = new PlayerMessageLayout(context);

        // The order of these adds fixes the page positions (0 members, 1 invite, 2 messages), and
        // the index checks in onPageSelected depend on them.
        tabItems.add(new PagerTab(AppContext.getApplication().getResources().getString(R.string.float_player_member_tag), playerMember));
        tabItems.add(new PagerTab(AppContext.getApplication().getResources().getString(R.string.float_player_invite_tag), playerInvite));
        tabItems.add(new PagerTab(AppContext.getApplication().getResources().getString(R.string.float_player_message_tag), playerMessage));

        viewPager.setAdapter(new TabPagerAdapter(tabItems));

        tabStrip.setViewPager(viewPager);
        tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                if (position == 1 && inviteLoaded) {
                    if (!isBusy()) {
                        playerInvite.loadFriendRequest();
                        inviteLoaded = false;
                    }
                }
                if (position == 2) {
                    if (!isBusy()) {
                        // Example: with the badge visible and showing "3", the messages reload,
                        // the badge is hidden and the float mode is set to 0. With the badge
                        // hidden, the code falls back to the load-once check.
                        if (applyCountView.getVisibility() == View.VISIBLE && Integer.valueOf(applyCountView.getText().toString()) > 0) {
                            playerMessage.loadData();
                            updateApplyCount(false, 0);
                            try {
                                ServiceHelper.getService().setFloatMode(0);
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        } else {
                            if (messageLoaded) {
                                playerMessage.loadData();
                                messageLoaded = false;
                            }
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int state, float positionOffset, int positionOffsetPixels) {
            }
        });
    }

    /**
     * Asks the remote service whether it is running; a RemoteException is printed and treated as
     * not busy, so loading goes ahead.
     */
    private boolean isBusy() {
        boolean result = false;
        try {
            result = ServiceHelper.getService().isRunning();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Only the invite and message pages are refreshed; the member page is not touched here.
     */
    public void refreshAll() {
        playerInvite.refresh();
        playerMessage.refresh();
    }

    /**
     * The badge is shown only when isAccpet is true and the count is above zero, so (true, 0) and
     * (false, 5) both hide it. applyCount is unboxed when isAccpet is true, so it must not be null
     * then.
     */
    public void updateApplyCount(boolean isAccpet, Integer applyCount) {
        if (isAccpet && applyCount > 0) {
            applyCountView.setVisibility(View.VISIBLE);
            applyCountView.setText(String.valueOf(applyCount));
        } else {
            applyCountView.setVisibility(View.GONE);
        }
    }
    public PlayerInvite getPlayerInvite() {
        return playerInvite;
    }

    /**
     * Replaces only the field used by the listener and refreshAll; the pager keeps showing the
     * view stored in tabItems during initView.
     */
    public void setPlayerInvite(PlayerInvite playerInvite) {
        this.playerInvite = playerInvite;
    }

    public PlayerMemberLayout getPlayerMember() {
        return playerMember;
    }

    public void setPlayerMember(PlayerMemberLayout playerMember) {
        this.playerMember = playerMember;
    }

    public PlayerMessageLayout getPlayerMessage() {
        return playerMessage;
    }

    public void setPlayerMessage(PlayerMessageLayout playerMessage) {
        this.playerMessage = playerMessage;
    }

    /**
     * Pairs a tab title with the page view the adapter shows for it.
     */
    static class PagerTab {
        public PagerTab() { /* just a model */ }

        public PagerTab(String title, View view) {
            this.title = title;
            this.view = view;
        }

        public String title;
        public View view;

    }

    /**
     * Reuses one fixed View per page instead of creating views, so a page keeps its state when it
     * is destroyed and instantiated again.
     */
    class TabPagerAdapter extends PagerAdapter {
        private final List<PagerTab> tabs;

        public TabPagerAdapter(List<PagerTab> tabs) {
            this.tabs = tabs;
        }

        @Override
        public CharSequence getPageTitle(int pos) {
            return tabs.get(pos).title;
        }

        @Override
        public int getCount() {
            if (tabs == null)
                throw new IllegalArgumentException("adapter's data can not be null!");

            return tabs.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object key) {
            // instantiateItem returns the page view itself as the key, so identity comparison
            // matches it.
            return view == key;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view; PagerTab still holds it, so instantiateItem can attach it
            // again.
            View view = (View) object;
            container.removeView(view);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            PagerTab tab = tabs.get(position);
            View view = tab.view;
            container.removeView(view); //must remove first != (attached has already a parent) error
            container.addView(view);
            return view;
        }
    }
}
