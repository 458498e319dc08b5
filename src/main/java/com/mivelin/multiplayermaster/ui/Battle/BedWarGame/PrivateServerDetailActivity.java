/*
 * Shows a private server's detail screen: a title with name and mode text, a horizontal strip of
 * preview pictures, and a ViewPager with a details tab and a comments tab. onCreate reads the
 * saved server key first. initViews then binds the views, builds both tab fragments, connects
 * pager and tab strip, and calls setListeners and initImages. Tapping a picture opens
 * PrivateServerImgActivity at that picture with the full imageList. When the queue dialog reports
 * a found game, onStop clears the queue subscription and info and closes the dialog.
 */
package com.mivelin.multiplayermaster.ui.Battle.BedWarGame;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import rx.Subscription;

import com.astuetz.PagerSlidingTabStrip;
import com.mivelin.multiplayermaster.R;
import com.mivelin.multiplayermaster.bean.LabelItem;
import com.mivelin.multiplayermaster.core.analytics.EventBusUtils;
import com.mivelin.multiplayermaster.core.async.SubscriptionUtils;
import com.mivelin.multiplayermaster.core.retrofit.ServerApi;
import com.mivelin.multiplayermaster.serverapi.netgen.push.PlayerQueueInfo;
import com.mivelin.multiplayermaster.ui.BaseActivity;
import com.mivelin.multiplayermaster.ui.dialog.PrivateQueueDialog;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class PrivateServerDetailActivity extends BaseActivity implements BattleCommentFragment.LoadingListener {
    private Button backButton;
    private TextView nameText;
    private TextView modeText;
    private PagerSlidingTabStrip tabStrip;
    private ViewPager viewPager;
    private List<TabInfo> tabs;
    private FragmentManager fragmentManager;
    private PrivateServerFragment detailFragment;
    private BattleCommentFragment commentFragment;
    private LinearLayout imageContainer;
    private LabelItem currentImage;
    /**
     * LabelItems built by initImages, one per URL with index and label set, and passed whole to
     * the picture viewer, so its order must match the thumbnail tags.
     */
    List<LabelItem> imageList = new ArrayList<>();

    private HorizontalScrollView imageScroll;

    private final String[] imageUrls = new String[]{
            "https://images.example/2016-12-21_15.17.41.png",
            "https://images.example/2016-12-21_15.20.29.png",
            "https://images.example/2016-12-21_13.20.06.png",
            "https://images.example/2016-12-21_15.18.03.png"
    };

    /**
     * Queue subscription that onStop releases through SubscriptionUtils.unsubscribeQuietly, but
     * only under the found-game condition.
     */
    Subscription subscription = null;
    private PlayerQueueInfo queueInfo;
    /**
     * Value of the mcboxkey cookie, or empty when there are no saved cookies.
     */
    private String serverKey = "";
    private PrivateQueueDialog queueHelper;


    private void initViews() {
        backButton = ((Button) findViewById(R.id.mm_private_title_backBt));
        nameText = ((TextView) findViewById(R.id.mm_private_name_tv));
        modeText = ((TextView) findViewById(R.id.mm_private_mode_tv));
        tabStrip = ((PagerSlidingTabStrip) findViewById(R.id.mm_battle_tab));
        viewPager = ((ViewPager) findViewById(R.id.mm_battle_viewpager));
        imageContainer = ((LinearLayout) findViewById(R.id.mm_private_img_container));
        imageScroll = ((HorizontalScrollView) findViewById(R.id.mm_private_horizontalscroll));


        // Each title line fills a resource pattern with a second resource string, the name with
        // the map name and the mode with the map mode.
        nameText.setText(String.format(getResources().getString(R.string.mm_private_server_name), getResources().getString(R.string.mm_private_detail_map_name)));
        modeText.setText(String.format(getResources().getString(R.string.mm_private_server_mode), getResources().getString(R.string.mm_private_detail_map_mode)));

        tabs = new ArrayList<>();
        detailFragment = new PrivateServerFragment();
        commentFragment = new BattleCommentFragment();
        // The comment fragment reports back through this activity's LoadingListener method.
        commentFragment.setListener(this);
        tabs.add(new TabInfo(getString(R.string.mm_battle_detail_tab), detailFragment));
        tabs.add(new TabInfo(getString(R.string.mm_battle_comment_tab), commentFragment));

        // The adapter must be set before setViewPager because the tab strip takes its titles from
        // the pager adapter's getPageTitle.
        viewPager.setAdapter(new TabPagerAdapter(tabs));
        tabStrip.setViewPager(viewPager);
        setListeners();
        initImages();
    }

    private void setListeners() {
        backButton.setOnClickListener(DetailActivityClickListener.create(this));
    }

    private void initImages() {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Sizes convert dp to pixels and truncate: at density 2.0 a picture is 520 px wide with a
        // 30 px right gap, and at 1.5 it is 390 px with a 22 px gap.
        lp.rightMargin = (int) (15 * getResources().getDisplayMetrics().density);
        lp.width = (int) (260 * getResources().getDisplayMetrics().density);
        imageContainer.removeAllViews();
        for (int i = 0; i < imageUrls.length; i++) {
            currentImage = new LabelItem();
            currentImage.setIndex(i);
            currentImage.setLabel(imageUrls[i]);
            ImageView image = new ImageView(this);
            // The click listener reads tag i back as the viewer's start page, and it matches
            // position i of imageList as long as the list was empty before this loop.
            image.setTag(i);
            image.setAdjustViewBounds(true);
            image.setScaleType(ImageView.ScaleType.FIT_XY);
            image.setBackgroundResource(R.drawable.mm_battle_defaults_netpic);
            image.setOnClickListener(PrivateServerImageClickListener.create(this, image));
            Picasso.with(this).load(imageUrls[i]).into(image);
            imageContainer.addView(image, lp);
            imageList.add(currentImage);
        }
    }

    /**
     * Passing null clears the stored queue info, as onStop does.
     */
    public void setQueueInfo(PlayerQueueInfo queueInfo) {
        this.queueInfo = queueInfo;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_private_server_detial);
        // With no saved cookies the key falls back to an empty string rather than null.
        if (ServerApi.loadSavedCookies() != null) {
            serverKey = ServerApi.loadSavedCookies().get("mcboxkey");
        } else {
            serverKey = "";
        }
        fragmentManager = getSupportFragmentManager();
        // initViews calls findViewById, so it must run after setContentView.
        initViews();
    }

    @Override
    public void hideLoading() {

    }


    /**
     * Serves the fixed TabInfo list in the order added: position 0 is the details tab and position
     * 1 the comments tab.
     */
    class TabPagerAdapter extends FragmentPagerAdapter {
        private final List<TabInfo> tabs;

        public TabPagerAdapter(List<TabInfo> tabs) {
            super(getSupportFragmentManager());
            this.tabs = tabs;
        }

        @Override
        public int getCount() {
            // A null list fails at once with IllegalArgumentException instead of a
            // NullPointerException on size.
            if (tabs == null) {
                throw new IllegalArgumentException("adapter's data can not be null!");
            }
            return tabs.size();
        }

        @Override
        public Fragment getItem(int position) {
            return tabs.get(position).fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabs.get(position).title;
        }
    }

    /**
     * Pairs a tab title with the fragment shown under it.
     */
    static class TabInfo {
        public Fragment fragment;
        public String title;

        public TabInfo() {
        }

        public TabInfo(String title, Fragment fragment) {
            this.title = title;
            this.fragment = fragment;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregisterSubscriber(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Drop the pending queue state when leaving while the queue dialog reports a found game
        if (queueHelper != null && queueHelper.isGameFound()) {
            SubscriptionUtils.unsubscribeQuietly(subscription);
            setQueueInfo(null);
            queueHelper.dismissIfShowing();
        }

    }
}
