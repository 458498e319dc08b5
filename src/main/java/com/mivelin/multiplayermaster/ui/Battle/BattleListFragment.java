/*
 * Hosts the battle-mode tabs in a pager of four child fragments: battle, survivor, bed war and a
 * coming-soon placeholder. setupViews wires the pager, radio indicators and arrow buttons, and it
 * runs from onActivityCreated once onCreateView has inflated rootView. A page change checks the
 * matching radio button. The arrow buttons step one page at a time without wrapping and swap arrow
 * images to show when an end is reached.
 */
package com.mivelin.multiplayermaster.ui.Battle;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.orhanobut.logger.Logger;
import com.mivelin.multiplayermaster.R;
import com.mivelin.multiplayermaster.adapter.MainPagerAdapter;
import com.mivelin.multiplayermaster.ui.BaseFragment;
import com.mivelin.multiplayermaster.ui.Battle.BattleGame.BattleGameFragment;
import com.mivelin.multiplayermaster.ui.Battle.BedWarGame.BedWarJoinFragment;
import com.mivelin.multiplayermaster.ui.Battle.SurvivorGame.SurvivorJoinFragment;
import com.mivelin.multiplayermaster.view.SpecialViewPager;

import java.util.ArrayList;
import java.util.List;

public class BattleListFragment extends BaseFragment {
    /**
     * The tab indices double as pager positions and must match the order in which setupViews adds
     * the fragments.
     */
    public static int BATTLE_TAB = 0;
    public static int SURVIVOR_TAB = 1;
    public static int BEDWAR_TAB = 2 ;
    public static int COMING_TAB = 3;
    private View rootView;
    private SpecialViewPager viewPager;
    private BattleDefaultFragment defaultFragment;
    private SurvivorJoinFragment survivorFragment;
    private BedWarJoinFragment bedWarFragment;
    private BattleGameFragment battleFragment;
    /**
     * Page order follows the tab constants; the list is passed to MainPagerAdapter as its pages.
     */
    private List<BaseFragment> fragments = new ArrayList<>();
    private ImageView rightArrow;
    private ImageView leftArrow;
    private RelativeLayout leftArrowLayout;
    private RelativeLayout rightArrowLayout;
    private RadioButton bedWarRadio;
    private RadioButton comingRadio;
    private RadioButton survivorRadio;
    private RadioButton battleRadio;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
         setupViews();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.battle_list_fragment, container, false);
        return rootView;
    }

    /**
     * Must run after onCreateView, because every lookup goes through rootView.
     */
    private void setupViews(){
        viewPager = (SpecialViewPager)rootView.findViewById(R.id.mm_main_battle_viewpager);
        leftArrow = (ImageView)rootView.findViewById(R.id.mm_main_battle_left);
        rightArrow = (ImageView)rootView.findViewById(R.id.mm_main_battle_right);
        leftArrowLayout = (RelativeLayout)rootView.findViewById(R.id.mm_main_battle_left_rl);
        rightArrowLayout = (RelativeLayout)rootView.findViewById(R.id.mm_main_battle_right_rl);
        bedWarRadio = (RadioButton)rootView.findViewById(R.id.mm_battle_bedwar_radio);
        comingRadio = (RadioButton)rootView.findViewById(R.id.mm_battle_comming_radio);
        survivorRadio = (RadioButton) rootView.findViewById(R.id.mm_battle_survivor_radio);
        battleRadio = (RadioButton)rootView.findViewById(R.id.mm_battle_battle_radio);


        defaultFragment = new BattleDefaultFragment();
        survivorFragment = new SurvivorJoinFragment();
        bedWarFragment = new BedWarJoinFragment();
        battleFragment = new BattleGameFragment();
        // Added in the order of the tab constants: battle at 0, survivor at 1, bed war at 2 and
        // the placeholder at 3.
        fragments.add(battleFragment);
        fragments.add(survivorFragment);
        fragments.add(bedWarFragment);
        fragments.add(defaultFragment);
        // COMING_TAB is 3, so with four pages every page stays alive and none is rebuilt while
        // paging.
        viewPager.setOffscreenPageLimit(COMING_TAB);
        viewPager.setCurrentItem(BATTLE_TAB);
        // The pager opens on the first tab, so the left arrow starts with its end image.
        leftArrow.setImageResource(R.drawable.mm_battle_left_end);
        // The child fragment manager is used because the pages are nested inside this fragment.
        viewPager.setAdapter(new MainPagerAdapter(getChildFragmentManager(), fragments));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only the end tabs change arrow images here. Leaving an end tab restores the
                // image through the opposite arrow's click handler.
                if(position == BATTLE_TAB){
                    battleRadio.setChecked(true);
                    leftArrow.setImageResource(R.drawable.mm_battle_left_end);
                }else if(position == SURVIVOR_TAB){
                    survivorRadio.setChecked(true);
                }else if(position == BEDWAR_TAB){
                    bedWarRadio.setChecked(true);
                }else if(position == COMING_TAB){
                    comingRadio.setChecked(true);
                    rightArrow.setImageResource(R.drawable.mm_battle_right_end);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        leftArrowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moving left always leaves the last tab, so the right arrow returns to its normal
                // image, even when the pager is already at the first tab.
                rightArrow.setImageResource(R.drawable.mm_battle_right_normal);
                // No wrap here: at the first tab the click only logs.
                if(viewPager.getCurrentItem() == BATTLE_TAB){
                    Logger.d(("devlog battle first"));
                }else{
                    viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
                }
            }
        });

        rightArrowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirrors the left arrow: the left image is reset first, and the last tab stops
                // any further movement.
                leftArrow.setImageResource(R.drawable.mm_battle_left_normal);
                if(viewPager.getCurrentItem() == COMING_TAB){
                    Logger.d(("devlog battle end"));
                }else{
                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
