/*
 * Custom skill button for the floating game overlay: an icon with a cooldown cover whose number
 * counts down once a second. gameType decides behaviour; it defaults to 2 and must be set with
 * setMGameType before setSkillInfo, which installs the click handler and icon for that type. In
 * type 2 a tap spawns three wolves; in type 3 the skill's data is looked up by name from
 * RecklessHeroSkillManager and applied either directly or after choosing a target. The ready flag
 * blocks taps from startCooldown until endCooldown runs when the RxJava countdown ends.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView;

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

import com.mivelin.multiplayermaster.core.model.recklesshero.RecklessHeroSkill;
import com.mivelin.multiplayermaster.core.analytics.ToastUtils;
import com.mivelin.multiplayermaster.floatwindow.R;
import com.mivelin.multiplayermaster.floatwindow.players.GameState;
import com.mivelin.multiplayermaster.floatwindow.players.PlayerListManager;
import com.mivelin.multiplayermaster.floatwindow.manager.mcmob.WolfManager;
import com.mivelin.multiplayermaster.floatwindow.manager.recklesshero.RecklessHeroSkillManager;
import com.mivelin.multiplayermaster.floatwindow.manager.recklesshero.gaming.SkillMapDelegate;
import com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.recklesshero.RecklessHeroIcons;
import com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.recklesshero.SkillTargetDialog;
import com.mivelin.multiplayermaster.floatwindow.view.AntixTextView;
import com.squareup.picasso.Picasso;

import java.util.concurrent.TimeUnit;

public class Skill extends FrameLayout {

    Context context;

    /**
     * Used as the key into the skills map in type 3; in type 2 it is compared against one fixed
     * name to choose the 45-second countdown.
     */
    String skillName = "";

    /**
     * Cleared by startCooldown and set again by endCooldown; both click handlers ignore taps while
     * it is false.
     */
    boolean ready = true;

    ImageView iconView = null;

    private RelativeLayout cdLayer = null;

    AntixTextView cdTimeView = null;

    /**
     * Optional observer of raw touches on the icon, set through setOnTouchEvent.
     */
    TouchEventListener touchListener = null;


    /**
     * Only the values 2 and 3 have behaviour; with any other value setSkillInfo just stores the
     * name and startCooldown only shows the cover.
     */
    private int gameType = 2;

    public interface TouchEventListener{

        void onTouch(View v, MotionEvent event);
    }



    public Skill(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public Skill(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public Skill(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public Skill(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        initView();
    }

    /**
     * Every constructor calls this, so the child views exist before any setter runs.
     */
    private void initView(){
        View skillView = LayoutInflater.from(getContext())
                .inflate(R.layout.item_reck_less_skill,null);
        this.addView(skillView,new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        iconView = (ImageView) skillView.findViewById(R.id.main_layer);
        cdLayer = (RelativeLayout) skillView.findViewById(R.id.cd_layer);
        cdTimeView = (AntixTextView) skillView.findViewById(R.id.cd_time_view);
        iconView.setOnTouchListener((v, event) -> {
            if (touchListener != null) {
                touchListener.onTouch(v, event);
            }
            // Returning false leaves the event unconsumed, so the icon's click listener still
            // fires after the touch listener has seen it.
            return false;
        });
    }

    /**
     * 设置Text值
     * @param value
     */
    final void setCdText(int value){
        // Called from the countdowns after observeOn has moved them to the main thread, so the
        // text view is updated on the UI thread.
        cdTimeView.setText(value+"");
    }

    /**
     * 开始CD
     */
    final void startCooldown(){

        // ready is cleared before any timer starts so a second tap during the countdown is
        // ignored.
        ready = false;
        cdLayer.setVisibility(VISIBLE);

        // Type 2 starts a countdown only for the one fixed skill name; any other name shows the
        // cover and starts no timer.
        if (gameType == 2) {
            if (skillName.equals("\u53ec\u5524\u72fc")) {
                cdTimeView.setText("45");
                // interval emits ticks 0 to 45, one per second, on the computation scheduler; 45 -
                // tick shows 45, 44 … 0, so the cover stays about 46 seconds before endCooldown
                // runs. onBackpressureDrop discards ticks if the subscriber falls behind.
                rx.Observable.interval(1000L, TimeUnit.MILLISECONDS, rx.schedulers.Schedulers.computation()).onBackpressureDrop()
                        .take(46)
                        .map(tick -> 45L - tick)
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .map(remaining -> (int) remaining.longValue())
                        .doAfterTerminate(this::endCooldown)
                        .subscribe(this::setCdText, Throwable::printStackTrace);
            }
        }
        else if (gameType == 3) {
            // Type 3 takes the duration from the named skill's cdTime, cut to an int: with cdTime
            // 10, take(11) yields ticks 0 to 10, shown as 10 down to 0.
            RecklessHeroSkillManager.getInstance().getSkillsObservable()
                    .subscribe(skills -> {
                        RecklessHeroSkill skill = (RecklessHeroSkill) skills.get(skillName);
                        cdTimeView.setText("" + (int) skill.cdTime);
                        rx.Observable.interval(1000L, TimeUnit.MILLISECONDS, rx.schedulers.Schedulers.computation()).onBackpressureDrop()
                                .take((int) skill.cdTime + 1)
                                .map(tick -> (int) skill.cdTime - tick)
                                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                                .map(remaining -> (int) remaining.longValue())
                                .doAfterTerminate(this::endCooldown)
                                .subscribe(this::setCdText, Throwable::printStackTrace);
                    }, Throwable::printStackTrace);
        }
    }

    /**
     * 结束CD
     */
    final void endCooldown(){
        // Reached through doAfterTerminate placed after observeOn, so it runs on the main thread
        // once the countdown completes or fails.
        cdLayer.setVisibility(GONE);
        ready = true ;
    }

    /**
     * 设置游戏类型
     * @param gameType
     */
    public void setMGameType(int gameType){
        // Affects only later setSkillInfo and startCooldown calls; an icon that was already set up
        // keeps its handler.
        this.gameType = gameType;
    }

    /**
     * 设置主观监听
     * @param touchListener
     */
    public void setOnTouchEvent( TouchEventListener touchListener){
        // Replaces any earlier listener; null stops the forwarding.
        this.touchListener = touchListener;
    }

    public void setSkillInfo(String skillName){
        this.skillName = skillName ;
        // Type 2 does not use the name for the icon and always shows the img_call_skill drawable.
        if (gameType == 2) {
            iconView.setOnClickListener(v -> {
                if (ready) {
                    startCooldown();
                    // Each ready tap makes three spawnWolf calls, right after the cooldown starts.
                    for (int i = 3; i > 0; i--) {
                        WolfManager.getInstance().spawnWolf();
                    }
                }
            });
            iconView.setImageDrawable(this.getResources()
                    .getDrawable(R.drawable.img_call_skill));
        }
        else if (gameType == 3) {
            // The click handler and icon are installed only when the skills observable emits;
            // until then tapping the icon does nothing.
            RecklessHeroSkillManager.getInstance().getSkillsObservable()
                    .subscribe(skills -> {
                        RecklessHeroSkill skill = (RecklessHeroSkill) skills.get(skillName);
                        iconView.setOnClickListener(v -> {
                            if (ready) {
                                // A forOther skill needs a target: with at most one player in the
                                // list only a toast shows and no cooldown starts.
                                if (skill.forOther) {
                                    if (PlayerListManager.getInstance().getPlayers().size() <= 1) {
                                        ToastUtils.showShortText(context.getResources()
                                                .getString(R.string.reckless_hero_object_not_found));
                                    } else {
                                        SkillTargetDialog dialog = new SkillTargetDialog(getContext(), skillName);
                                        dialog.setOnResultListener(result -> {
                                            // The cooldown starts only when the dialog reports
                                            // result 1; any other result leaves the skill ready.
                                            if (result == 1) {
                                                startCooldown();
                                            }
                                        });
                                        dialog.show();
                                    }
                                } else {
                                    // A skill without a target is applied at once for the current
                                    // GameState.sessionId, and then the cooldown starts.
                                    SkillMapDelegate.getInstance()
                                            .applySkill(skillName, GameState.sessionId);
                                    startCooldown();
                                }
                            }
                        });
                        // A bundled icon for iconId is preferred; otherwise Picasso loads
                        // skill.icon asynchronously into the view.
                        if (RecklessHeroIcons.getHeroIcon(skill.iconId) != null) {
                            iconView.setImageDrawable(RecklessHeroIcons.getHeroIcon(skill.iconId));
                        } else {
                            Picasso.with(context).load(skill.icon).into(iconView);
                        }
                    }, Throwable::printStackTrace);
        }
    }


}
