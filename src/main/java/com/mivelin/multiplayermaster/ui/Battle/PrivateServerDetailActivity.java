/*
 * Shows a private server's detail screen: a title with name and mode strings, a horizontally
 * scrolling strip of screenshots, and a two-tab pager holding a detail fragment and a comment
 * fragment. Tapping a screenshot opens a full-screen viewer with the whole image list and the
 * index that was tapped. On stop, if queueHelper exists and reports queuing, the activity drops
 * its subscription, clears the queue info and leaves the queue.
 */
package com.mivelin.multiplayermaster.ui.Battle;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.astuetz.PagerSlidingTabStrip;
import com.mivelin.multiplayermaster.R;
import com.mivelin.multiplayermaster.bean.ImageBean;
import com.mivelin.multiplayermaster.core.async.SubscriptionUtils;
import com.mivelin.multiplayermaster.core.analytics.EventBusUtils;
import com.mivelin.multiplayermaster.serverapi.netgen.push.PlayerQueueInfo;
import com.mivelin.multiplayermaster.ui.BaseActivity;
import com.mivelin.multiplayermaster.ui.queue.QueueHelper;
import com.squareup.picasso.Picasso;

import rx.Subscription;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PrivateServerDetailActivity extends BaseActivity implements CommentFragment.CommentFragmentListener {
    private android.support.v4.app.FragmentManager fragmentManager;
    private Button backButton;
    private TextView nameView;
    private TextView modeView;
    private PagerSlidingTabStrip tabStrip;
    private ViewPager viewPager;
    /**
     * The order of this list is the page order in the pager: details first, then comments.
     */
    private List<TabItem> tabs;
    private DetailFragment detailFragment;
    private CommentFragment commentFragment;
    private QueueHelper queueHelper;
    private PlayerQueueInfo queueInfo;
    private HorizontalScrollView imageScroll;
    private LinearLayout imageContainer;
    /**
     * One ImageBean per URL, whose id equals its index; the whole list is passed to the image
     * viewer.
     */
    private List<ImageBean> images = new ArrayList<>();
    private final String[] imageUrls = {"https://cdn.example/2016-12-21_15.17.41.png",
            "https://cdn.example/2016-12-21_15.20.29.png",
            "https://cdn.example/2016-12-21_13.20.06.png",
            "https://cdn.example/2016-12-21_15.18.03.png"
    };
    Subscription subscription = null;
    private ImageBean currentImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_private_server_detial);
        fragmentManager = getSupportFragmentManager();
        initViews();
    }

    private void initViews() {
        backButton = (Button) findViewById(R.id.mm_private_title_backBt);
        nameView = (TextView) findViewById(R.id.mm_private_name_tv);
        modeView = (TextView) findViewById(R.id.mm_private_mode_tv);
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.mm_battle_tab);
        viewPager = (ViewPager) findViewById(R.id.mm_battle_viewpager);
        imageContainer = (LinearLayout) findViewById(R.id.mm_private_img_container);
        imageScroll = (HorizontalScrollView) findViewById(R.id.mm_private_horizontalscroll);
        nameView.setText(String.format(getResources().getString(R.string.mm_private_server_name),
                getResources().getString(R.string.mm_private_detail_map_name)));
        modeView.setText(String.format(getResources().getString(R.string.mm_private_server_mode),
                getResources().getString(R.string.mm_private_detail_map_mode)));
        tabs = new ArrayList<>();
        detailFragment = new DetailFragment();
        commentFragment = new CommentFragment();
        // The activity receives the comment fragment's callbacks; its onDataChanged takes no
        // action.
        commentFragment.setListener(this);
        tabs.add(new TabItem(getString(R.string.mm_battle_detail_tab), detailFragment));
        tabs.add(new TabItem(getString(R.string.mm_battle_comment_tab), commentFragment));
        viewPager.setAdapter(new TabPagerAdapter(tabs));
        // The strip must be bound after the pager has its adapter, because the strip reads its tab
        // titles from the adapter.
        tabStrip.setViewPager(viewPager);
        initListeners();
        loadImages();
    }

    private void initListeners() {
        backButton.setOnClickListener(view -> onBackClick(view));
    }

    private void onBackClick(View view) {
        finish();
    }

    private void loadImages() {
        // All images share one params object, 260 dp wide with a 15 dp right gap; at density 2.0
        // that is 520 px and 30 px.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int) ViewGroup.LayoutParams.FILL_PARENT, (int) ViewGroup.LayoutParams.FILL_PARENT);
        lp.rightMargin = (int) (15 * getResources().getDisplayMetrics().density);
        lp.width = (int) (260 * getResources().getDisplayMetrics().density);
        imageContainer.removeAllViews();
        for (int i = 0; i < imageUrls.length; i++) {
            currentImage = new ImageBean();
            currentImage.setId(i);
            currentImage.setUrl(imageUrls[i]);
            ImageView imageView = new ImageView(this);
            // openImage sends this index tag as the start position, so it must match the image's
            // place in images.
            imageView.setTag(Integer.valueOf(i));
            imageView.setAdjustViewBounds(true);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setBackgroundResource(R.drawable.mm_battle_defaults_netpic);
            imageView.setOnClickListener(view -> openImage(imageView, view));
            Picasso.with(this).load(imageUrls[i]).into(imageView);
            imageContainer.addView(imageView, lp);
            images.add(currentImage);
        }
    }

    final void openImage(ImageView v, View view) {
        Intent intent = new Intent(this, PrivateServerImgActivity.class);
        // The list is passed as Serializable; the viewer reads it back under the same "imageList"
        // key and reads the index under "id".
        intent.putExtra("imageList", (Serializable) images);
        intent.putExtra("id", (Integer) v.getTag());
        startActivity(intent);
    }

    @Override
    public void onDataChanged() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregisterSubscriber(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The queue is left only when a helper exists and is queuing; the subscription is dropped
        // and the queue info cleared before leave is called.
        if (queueHelper != null && queueHelper.isQueuing()) {
            SubscriptionUtils.unsubscribeQuietly(this.subscription);
            setQueueInfo(null);
            queueHelper.leave();
        }
    }

    public void setQueueInfo(PlayerQueueInfo queueInfo) {
        this.queueInfo = queueInfo;
    }

    /**
     * Pairs a tab title with the fragment shown on that page.
     */
    static class TabItem {

        public String title;
        public Fragment fragment;

        public TabItem() {

        }

        public TabItem(String title, Fragment fragment) {
            this.title = title;
            this.fragment = fragment;
        }
    }

    /**
     * Serves the fragments from tabs; as a state adapter it may destroy off-screen fragments and
     * keep only their saved state.
     */
    class TabPagerAdapter extends android.support.v4.app.FragmentStatePagerAdapter {
        private final List<TabItem> items;

        public TabPagerAdapter(List<TabItem> items) {
            super(getSupportFragmentManager());
            this.items = items;
        }

        @Override
        public int getCount() {
            if (items == null) {
                // A null list fails here at once instead of reporting zero pages.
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
