/*
 * Skill button for the endless mode: an icon with a cooldown overlay. setSkillInfo supplies the
 * skill and its cooldown length and loads the icon. A tap goes through onSkillClick, which calls
 * useSkill only while ready is true. useSkill asks EndlessHeroManager to use a hero skill or to
 * show items and buffs. startCooldown then clears ready, shows the overlay and runs a one-second
 * interval that ends with the SkillItemRefreshAction action; endCooldown hides the overlay and
 * restores ready. Skills with weapon enchants also start a timer for the skill's duration. Raw
 * touches go to an optional TouchListener.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.endless;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.mivelin.multiplayermaster.core.model.endless.EndlessSkill;
import com.mivelin.multiplayermaster.floatwindow.AppResources;
import com.mivelin.multiplayermaster.floatwindow.manager.endless.manger.EndlessHeroManager;
import com.mivelin.multiplayermaster.floatwindow.players.PlayerListManager;
import com.mivelin.multiplayermaster.floatwindow.view.AntixTextView;
import com.mivelin.multiplayermaster.serverapi.netgen.bean.GamePlayerInfo;
import com.squareup.picasso.Picasso;

import rx.Observable;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class EndlessSkillItem extends FrameLayout {
    private ImageView mainIcon = null;
    private RelativeLayout cooldownLayer = null;
    private AntixTextView cooldownText = null;
    /**
     * Set by setOnTouchEvent and read by onSkillTouch; it may stay null.
     */
    EndlessSkillItem.TouchListener touchListener = null;

    /**
     * Cooldown length in seconds, copied from the skill in setSkillInfo; it is 0 until then.
     */
    int cooldownSeconds = 0;
    private EndlessSkill skill = null;

    /**
     * Starts true; startCooldown clears it, endCooldown sets it back, and onSkillClick ignores
     * taps while it is false.
     */
    boolean ready = true;

    public EndlessSkillItem(Context context) {
        super(context);
        initViews();
    }

    public EndlessSkillItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public EndlessSkillItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public EndlessSkillItem(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    private void initViews() {
        View v = LayoutInflater.from(getContext()).inflate(
                AppResources.LayoutRes.endless_skill, null);
        // The layout is inflated without a parent, then added so it fills this item.
        addView(v, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mainIcon = (ImageView) v.findViewById(AppResources.IdRes.main_layer);
        cooldownLayer = (RelativeLayout) v.findViewById(AppResources.IdRes.cd_layer);
        cooldownText = (AntixTextView) v.findViewById(AppResources.IdRes.cd_time_view);

        mainIcon.setOnTouchListener(SkillItemTouchListener.create(this));
        mainIcon.setOnClickListener(SkillItemClickListener.create(this));
    }

    final void setCooldownText(int integer) {
        cooldownText.setText("" + integer);
    }

    final void useSkill() {
        // With no skill set, a tap does nothing.
        if (skill != null) {
            if (org.apache.commons.lang3.StringUtils.equals(skill.mName, "")) {

                // This name selects hero skill slot 1 and then starts the cooldown.
                EndlessHeroManager.getInstance().useSkill(1);
                startCooldown();
            } else if (org.apache.commons.lang3.StringUtils.equals(skill.mName, "")) {

                EndlessHeroManager.getInstance().useSkill(3);
                startCooldown();
            } else {
                // Any other skill shows its item list when that list is non-empty, then acts
                // according to mForWho.
                if (skill.mItems != null && !skill.mItems.isEmpty()) {
                    EndlessHeroManager.getInstance().showInventory(skill.mItems);
                }

                // A value of 0 buffs only this player and applies the skill's enchants before the
                // cooldown.
                if (skill.mForWho == 0){
                    EndlessHeroManager.getInstance().showBuffs(skill.mBuffers);
                    applyWeaponEnchants();
                    startCooldown();
                } else if (skill.mForWho == 1){

                } else if (skill.mForWho == 2){
                    // Each listed player's clientId gets the buffs; if there are no players, the
                    // enchants and cooldown still run.
                    final List<GamePlayerInfo> players = PlayerListManager.getInstance().getPlayers();
                    for (int i=0; i<players.size();i++){
                        EndlessHeroManager.getInstance().showBuffsWithText(skill.mBuffers,
                                players.get(i).clientId);
                    }

                    applyWeaponEnchants();
                    startCooldown();
                }
            }
        }
    }

    private void applyWeaponEnchants() {
        // Only a skill with at least one enchant applies them and starts the duration timer; skill
        // is non-null here because useSkill checks it.
        if (skill.mWeaponEnchants != null && skill.mWeaponEnchants.size() != 0) {
            EndlessHeroManager.getInstance().applyEnchants(skill.mWeaponEnchants);
            startSkillTimer();
        }
    }

    private void startSkillTimer() {
        int skillTime = skill.mSkillTime;
        // take(skillTime + 1) gives one tick per second; for example, skillTime 5 gives six ticks,
        // 0 to 5, over about six seconds, after which the SkillItemAction action runs.
        Observable.interval(1000L, TimeUnit.MILLISECONDS).onBackpressureDrop().take(skillTime + 1).map(SkillItemLongMapper.create(skillTime)).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).map(SkillLongMapper.getInstance()).doAfterTerminate(SkillItemAction.create(this)).subscribe(SingletonIntegerLogAction.getInstance());
    }

    final void cancelSkill() {
        EndlessHeroManager.getInstance().refreshWeapon();
    }

    private void startCooldown() {
        // ready is cleared first so that taps during the countdown are dropped.
        ready = false;
        cooldownLayer.setVisibility(View.VISIBLE);
        // The full count shows at once, because the interval's first tick arrives only after one
        // second.
        cooldownText.setText("" + cooldownSeconds);
        final int cd = cooldownSeconds;
        // With cd 5 the stream emits six ticks and ends about six seconds later; even a cd of 0
        // keeps the overlay up for one tick.
        Observable.interval(1000L, TimeUnit.MILLISECONDS).onBackpressureDrop().take(cd + 1)
                .map(SkillIdLongMapper.create(cd))
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).map(LongMapper.getInstance())
                .doAfterTerminate(SkillItemRefreshAction.create(this))
                .subscribe(SkillItemIntegerAction.create(this), IntegerLogAction.getInstance());
    }

    final void endCooldown() {
        cooldownLayer.setVisibility(View.GONE);
        ready = true;
    }

    public void setOnTouchEvent(EndlessSkillItem.TouchListener listener) {
        touchListener = listener;
    }

    public void setSkillInfo(EndlessSkill skill) {
        this.skill = skill;
        // A null skill throws here; the cooldown length is fixed now and is not read again at each
        // use.
        cooldownSeconds = this.skill.mSkillCd;

        // A null or empty icon keeps whatever image mainIcon already shows.
        if (!org.apache.commons.lang3.StringUtils.isEmpty(this.skill.mIcon)) {
            Picasso.with(getContext()).load(this.skill.mIcon).into(mainIcon);
        }
    }

    /** Seconds of cooldown left after the given tick. */
    static Long findSkill(int cooldown, Long tick) {
        // For example, cooldown 3 over ticks 0 to 3 gives 3, 2, 1, 0.
        return cooldown - tick;
    }

    static Integer toSkill(Long seconds) {
        return seconds.intValue();
    }

    /** Seconds of the skill's effect left after the given tick. */
    static Long applySkillId(int skillTime, Long tick) {
        // For example, skillTime 5 at tick 5 gives 0, the last value.
        return skillTime - tick;
    }

    static Integer resolveSkill(Long seconds) {
        return seconds.intValue();
    }

    /** Hands the touch to the listener set by setOnTouchEvent; the click still follows. */
    static boolean onSkillTouch(EndlessSkillItem item, View view, MotionEvent event) {
        // Without a listener, the touch simply passes on.
        if (item.touchListener != null) {
            item.touchListener.onTouch(view, event);
        }
        return false;
    }

    /** A tap uses the skill unless it is cooling down. */
    static void onSkillClick(EndlessSkillItem item, View view) {
        if (item.ready) {
            item.useSkill();
        }
    }

    public interface TouchListener {
        void onTouch(View view, MotionEvent event);
    }

}
