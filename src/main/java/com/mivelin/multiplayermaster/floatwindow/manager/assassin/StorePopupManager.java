/*
 * Builds a full-screen popup store with four tabs over a ViewPager of four StoreTabView pages, and
 * keeps the selected tab and the pager position in step both ways. The constructor inflates the
 * views, then attaches listeners to them, then subscribes to gold updates, and that order must
 * hold because listeners need the views. Showing the store records an autoExit flag and a close
 * callback, which the dismiss listener later reads before it releases every page and subscription.
 * After release the shared CompositeSubscription is unsubscribed, so an instance serves a single
 * showing.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.assassin;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mivelin.multiplayermaster.core.analytics.DensityUtil;
import com.mivelin.multiplayermaster.floatwindow.AppResources;
import com.mivelin.multiplayermaster.mainexport.AppContext;
import com.debug.log.Logger2;

public class StorePopupManager{

    /**
     * One page per tab: index i here matches index i of tabViews and pager position i.
     */
    private StoreTabView[] pageViews;
    /**
     * Holds the gold and countdown subscriptions; once unsubscribed, RxJava unsubscribes anything
     * added later right away.
     */
    private rx.subscriptions.CompositeSubscription subscriptions;

    private Activity activity;
    private PopupWindow popupWindow;
    private View startButton;
    private LinearLayout tabContainer;
    private ViewPager contentPager;
    TextView countdownText;
    /**
     * Written by showStoreWithCallback and read by the dismiss listener to decide whether to start
     * a random respawn.
     */
    boolean autoExit;
    rx.functions.Action0 onCloseCallback;

    private AssassinTabView[] tabViews;
    /**
     * Each tab's tag holds the Integer index set in initTabs; passing false jumps straight to that
     * page instead of scrolling through the pages in between.
     */
    View.OnClickListener tabClickListener=new View.OnClickListener(){
        @Override
        public void onClick(View v) {
            AssassinTabView v2=(AssassinTabView)v;
            contentPager.setCurrentItem((Integer)v2.getTag(),false);
            selectTab((AssassinTabView)v);
        }
    };

    public StorePopupManager(Activity activity){
        this.activity=activity;
        subscriptions=new rx.subscriptions.CompositeSubscription();
        // Both arrays are sized 4 to match the four labels in initTabs and the four names in
        // initPages; the Observable loops cast and call every slot.
        tabViews=new AssassinTabView[4];
        pageViews=new StoreTabView[4];

        initViews();
        bindListeners();
        subscribeEvents();
    }

    /**
     * Releases even when the window is not showing; when it is, the dismiss listener also runs
     * release, and the isUnsubscribed check keeps that second run from unsubscribing again.
     */
    public void dismiss(){
        if(popupWindow.isShowing()){
            popupWindow.dismiss();

        }
        release();
    }

    /**
     * Pushes the same total to the gold label of every page; called for each value from the gold
     * observable.
     */
    public void setGold(final int gold){
        rx.Observable.from(pageViews).subscribe(new rx.functions.Action1(){
            @Override
            public void call(Object o) {
                ((StoreTabView) o).setTotalGold(gold);
            }
        });
    }

    public void showStore(boolean autoExit){
        showStoreTimed(autoExit,false);
    }

    public void showStoreTimed(boolean autoExit,boolean showCountdown){
        showStoreWithCallback(autoExit,showCountdown,null);
    }

    /**
     * Does nothing while the window is already showing, so the flags and callback of a second call
     * are dropped. The popup is placed at 0,0 over the activity's decor view, and INVISIBLE keeps
     * the countdown's space reserved when it is hidden.
     */
    public void showStoreWithCallback(boolean autoExit,boolean showCountdown,rx.functions.Action0 onCloseCallback){
        if(!popupWindow.isShowing()){
            this.autoExit=autoExit;
            this.onCloseCallback=onCloseCallback;
            popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.NO_GRAVITY, 0,0);

            countdownText.setVisibility(showCountdown ? View.VISIBLE : View.INVISIBLE);

            if(showCountdown) {
                // Each timer value, for example 7, renders as "Countdown 7 s" with the number
                // colored; the subscription lives in subscriptions so that release stops it.
                subscriptions.add(AssassinReadyTimer.getInstance().getTimerSubject().subscribe(
                        new rx.functions.Action1() {
                            @Override
                            public void call(Object o) {
                                countdownText.setText(Html.fromHtml(String.format("Countdown<font color=\"#efd51c\"> %d </font>s", (Integer) o)));
                            }
                        }));
            }
        }
    }

    /**
     * Releases each page first, then unsubscribes the shared subscriptions held by this manager.
     */
    public void release(){
        rx.Observable.from(pageViews).subscribe(new rx.functions.Action1() {
            @Override
            public void call(Object o) {
                ((StoreTabView) o).release();
            }
        });
        if(subscriptions!=null && !subscriptions.isUnsubscribed()){
            subscriptions.unsubscribe();
        }
    }

    /**
     * Clears every tab and then selects the given one, so exactly one tab ends up selected.
     */
    private void selectTab(AssassinTabView tab){
        rx.Observable.from(tabViews).subscribe(new rx.functions.Action1() {
            @Override
            public void call(Object o) {
                ((AssassinTabView) o).setSelected(false);
            }
        });

        tab.setSelected(true);
    }

    private void subscribeEvents(){
        // Gold arrives as Integer and fans out to all pages through setGold.
        subscriptions.add(AssassinGameStatsMgr.getInstance().getGoldObservable().subscribe(new rx.functions.Action1() {
            @Override
            public void call(Object o) {
                setGold(((Integer) o).intValue());
            }
        }));

        AssassinConfigManager.getInstance().collectProductIds();//request product ids
    }

    private void bindListeners(){
        // All tabs share one listener, which reads the target page from the tab's tag.
        rx.Observable.from(tabViews).subscribe(new rx.functions.Action1() {
            @Override
            public void call(Object o) {
                ((AssassinTabView) o).setOnClickListener(tabClickListener);
            }
        });

        contentPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener(){
            @Override
            public void onPageScrollStateChanged(int state) {
            }
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Runs on every scroll frame; position is the page at the left edge, so while
                // dragging from page 1 toward page 2, tab 1 stays selected until page 2 settles.
                selectTab(tabViews[position]);
            }
            @Override
            public void onPageSelected(int position) {

            }
        });

        // The start button only closes the store; the follow-up work happens in the dismiss
        // listener.
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // With autoExit set, closing the store starts a random respawn through
                // RespawnManager before the caller's callback runs.
                if(autoExit){
                    RespawnManager.getInstance().subscribeRandomRespawn();
                }

                if(onCloseCallback!=null){
                    onCloseCallback.call();
                }

                release();
            }
        });
    }

    private void initViews(){
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        Logger2.log("DisplayMetrics " + dm.density + ", " + dm.widthPixels + ", " + dm.heightPixels + ", " + dm.xdpi + ", " + dm.ydpi);

        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(AppResources.LayoutRes.assassin_store_layout, null);

        startButton = view.findViewById(AppResources.IdRes.btn_start);
        tabContainer = (LinearLayout)view.findViewById(AppResources.IdRes.ll_tab_contaner);
        contentPager = (ViewPager)view.findViewById(AppResources.IdRes.vp_content);
        countdownText = (TextView) view.findViewById(AppResources.IdRes.txt_countdown_timer);

        // Sized to the full screen; focusable lets the popup take key input such as the back key,
        // which dismisses it.
        popupWindow = new PopupWindow(DensityUtil.getScreenWidth(),DensityUtil.getScreenHeight());
        popupWindow.setContentView(view);
        popupWindow.setFocusable(true);

        // Tabs are built before pages; both rely on the container and pager found above.
        initTabs();
        initPages();
    }

    private void initPages(){
        // These names must match the strings StoreTabView compares against to pick its data list
        // and its purchase rules.
        final String[] tabNames={
                "tab_long_distance",
                "tab_infighting",
                "tab_armor",
                "tab_props"
        };

        for(int i=0;i<pageViews.length;i++){
            StoreTabView stv=new StoreTabView(activity,tabNames[i]);
            pageViews[i]=stv;
        }

        contentPager.setAdapter(new StorePagerAdapter());
    }

    private void initTabs(){
        String[] labels=new String[]{
                AppContext.getString2(AppResources.StringRes.assassin_store_tab_remote),
                AppContext.getString2(AppResources.StringRes.assassin_store_tab_close),
                AppContext.getString2(AppResources.StringRes.assassin_store_armor),
                AppContext.getString2(AppResources.StringRes.assassin_store_items)
        };

        // Width 0 with weight 1 splits the container width equally among the four tabs.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);

        for(int i=0;i<labels.length;i++){
            AssassinTabView tv=new AssassinTabView(activity);
            // The Integer tag is the pager index that tabClickListener reads back.
            tv.setTag(i);
            tv.setTabTitle(labels[i],i!=labels.length);

            tabContainer.addView(tv, params);
            tabViews[i]=tv;
            // Only the first tab starts selected, matching the pager's initial page 0.
            tv.setSelected(i==0);
        }
    }

    /**
     * Serves the prebuilt pages instead of creating new ones; destroyItem only detaches a view, so
     * it can be added again later with its state and subscriptions intact.
     */
    private class StorePagerAdapter extends PagerAdapter{
        @Override
        public int getCount() {
            return pageViews.length;
        }

        @Override
        public boolean isViewFromObject(View v, Object o) {
            // Each page is its own key object, so identity comparison is enough.
            return v==o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            StoreTabView v=pageViews[position];
            container.addView(v);
            return v;
        }
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

}
