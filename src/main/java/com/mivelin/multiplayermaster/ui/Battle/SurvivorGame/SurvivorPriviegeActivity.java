/*
 * Screen showing three privilege pages as tabs, with a back button and a join button that opens
 * OpenVIPActivity. onCreate sets the layout, then initViews looks up views, builds the three
 * fragments, pairs each with a title string in tabs, and gives that list to a TabAdapter. The
 * pager gets the adapter before PagerSlidingTabStrip is bound to it, because the strip builds its
 * tabs from the pager's adapter. Tab order in the list sets page order: position 0 is firstPage.
 */
package com.mivelin.multiplayermaster.ui.Battle.SurvivorGame;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import com.astuetz.PagerSlidingTabStrip;
import com.mivelin.multiplayermaster.R;
import com.mivelin.multiplayermaster.core.analytics.EventReporter2;
import com.mivelin.multiplayermaster.floatwindow.players.DebouncedClickListener;
import com.mivelin.multiplayermaster.ui.Vip.OpenVIPActivity;

import java.util.ArrayList;
import java.util.List;

public class SurvivorPriviegeActivity extends android.support.v7.app.AppCompatActivity {
  private Button backButton;
  private PagerSlidingTabStrip tabStrip;
  private ViewPager viewPager;
  private Button joinButton;

  private FirstPrivilegeFragment firstPage;
  private SecondPrivilegeFragment secondPage;
  private ThirdPrivilegeFragment thirdPage;

  /**
   * Each initViews call appends three entries; it is only called once, from onCreate, so the list
   * holds exactly three.
   */
  private ArrayList<TabInfo> tabs = new ArrayList<>();

  private void initViews() {
    backButton = (Button) findViewById(R.id.mm_survivor_vip_title_backBt);
    tabStrip = (PagerSlidingTabStrip) findViewById(R.id.mm_survivor_vip_tabs);
    viewPager = (ViewPager) findViewById(R.id.mm_survivor_vip_viewpager);
    joinButton = (Button) findViewById(R.id.mm_survivor_vip_join_btn);

    //Page
    firstPage = new FirstPrivilegeFragment();
    secondPage = new SecondPrivilegeFragment();
    thirdPage = new ThirdPrivilegeFragment();

    //tabs text and pager
    tabs.add(new TabInfo(getResources().getString(R.string.mm_vip_instro_vip2), firstPage));
    tabs.add(new TabInfo(getResources().getString(R.string.mm_vip_instro_vip3), secondPage));
    tabs.add(new TabInfo(getResources().getString(R.string.mm_vip_instro_vip4), thirdPage));

    // With three pages, a limit of two keeps every page alive: from page 0, pages 1 and 2 both
    // fall within two positions.
    viewPager.setOffscreenPageLimit(2);
    viewPager.setCurrentItem(0);

    TabAdapter adapter = new TabAdapter(tabs);
    viewPager.setAdapter(adapter);
    // Must follow setAdapter, since PagerSlidingTabStrip rejects a pager that has no adapter.
    tabStrip.setViewPager(viewPager);

    bindListeners();
  }

  private void bindListeners() {
    backButton.setOnClickListener(PrivilegeBackListener.create(this));
    //apply for vip
    joinButton.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        // The event records "_sfvip" as the source before OpenVIPActivity opens; this screen stays
        // open underneath.
        EventReporter2.reportEnterVip("enter_vip", "from", "_sfvip");
        Intent intent = new Intent(SurvivorPriviegeActivity.this, OpenVIPActivity.class);
        startActivity(intent);
      }
    });
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The layout must be set before initViews, whose findViewById calls search it.
    setContentView(R.layout.activity_survivor_priviege);
    initViews();
  }

  /**
   * Pairs a tab title with its page fragment; the no-arg constructor leaves both null, which the
   * adapter would then hand back unchanged.
   */
  static class TabInfo {
    public String title;
    public Fragment fragment;

    public TabInfo() {
    }

    public TabInfo(String title, Fragment fragment) {
      this.title = title;
      this.fragment = fragment;
    }
  }

  /**
   * View pager adapter
   */
  class TabAdapter extends FragmentPagerAdapter {
    /**
     * The same list object as the activity's tabs field, not a copy, so both see the same entries.
     */
    private final List<TabInfo> tabs;

    public TabAdapter(List<TabInfo> tabs) {
      super(getSupportFragmentManager());
      this.tabs = tabs;
    }

    @Override
    public int getCount() {
      // A null list fails as soon as the pager asks for the count.
      if (this.tabs == null) {
        throw new IllegalArgumentException("adapter's data can not be null!");
      }
      return this.tabs.size();
    }

    @Override
    public Fragment getItem(int position) {
      // Position must be 0 to size minus 1, or ArrayList throws IndexOutOfBoundsException;
      // FragmentPagerAdapter asks here only when the fragment manager holds no fragment for that
      // position.
      return this.tabs.get(position).fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
      return this.tabs.get(position).title;
    }

  }

}
