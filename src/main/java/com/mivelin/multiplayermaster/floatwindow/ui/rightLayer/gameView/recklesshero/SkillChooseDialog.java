/*
 * Shows a full-screen, non-cancelable dialog where the player puts unlocked skills into a left and
 * a right slot, with a 20-second countdown that submits the choice by itself. onCreate binds views
 * and listeners and requests the skill map from RecklessHeroSkillManager, and bindSkillData
 * applies a loaded map to the grid and resets both slots. Each slot keeps its chosen grid position
 * in its view tag, -1 meaning empty, and the adapter redraws selection from those tags.
 * confirmSelection turns the tags into skill ids through skillMap's entry order, and the
 * package-private fields are shared with the listener classes that read and change them.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.recklesshero;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import com.mivelin.multiplayermaster.core.async.SubscriptionUtils;
import com.mivelin.multiplayermaster.core.model.recklesshero.RecklessHeroSkill;
import com.mivelin.multiplayermaster.floatwindow.AppResources;
import com.mivelin.multiplayermaster.floatwindow.manager.recklesshero.RecklessHeroGameManager;
import com.mivelin.multiplayermaster.floatwindow.manager.recklesshero.RecklessHeroSkillManager;
import com.mivelin.multiplayermaster.floatwindow.manager.recklesshero.skillselect.SkillSelectManager;
import com.squareup.picasso.Picasso;

import java.util.concurrent.TimeUnit;

public class SkillChooseDialog extends AlertDialog {

    //倒计时
    Subscription countdownSubscription = null;

    private
    TextView cutdownTimeText = null;
    GridView skillListGrid = null;
    SkillListAdapter skillAdapter = null;

    ImageView leftSkillSlot = null;
    ImageView leftSkillSlotHighlight = null;
    ImageView rightSkillSlot = null;
    ImageView rightSkillSlotHighlight = null;

    TextView skillNameTv = null;
    TextView skillDetailTv = null;
    RelativeLayout rightBottomLayout = null;

    TextView conditionTitleTv = null;
    TextView conditionDetailTv = null;


    /**
     * Static, so one value is shared by every instance of the dialog; onCreate reads it before
     * bindListeners decides whether to wire the right slot, and bindSkillData reads it again for
     * the lock image.
     */
    static int slotCount = 1;

    Button sureBtn = null;

    Context context;

    /**
     * Set by the confirm button; once true, grid taps only refresh the details panel and no longer
     * change the slots.
     */
    Boolean confirmed = false;

    /**
     * The same map the adapter shows; grid positions and slot tags index into its entries through
     * valueAt and keyAt, so its entry order must stay fixed while the dialog is open.
     */
    android.support.v4.util.ArrayMap<String, RecklessHeroSkill> skillMap;

    TextView ableSkillCountTv = null;


    public SkillChooseDialog(Context context) {
        super(context, AppResources.StyleResources.NoTitleDialog);
        this.context = context;
    }

    /**
     * Returns the on-screen row for a visible position, otherwise a new view built by the adapter.
     * Example: first visible 4 with 6 children gives the range 4 to 9, so position 7 returns child
     * 3. A newly built view is not attached, so changes to it are not shown; the adapter rebuilds
     * highlights from the slot tags when that row is bound.
     */
    private View getItemView(int position) {
        final int firstPosition = skillListGrid.getFirstVisiblePosition();
        final int lastPosition = firstPosition + skillListGrid.getChildCount() - 1;

        if (position >= firstPosition && position <= lastPosition) {
            return skillListGrid.getChildAt(position - firstPosition);
        } else {
            return skillListGrid.getAdapter().getView(position, null, skillListGrid);
        }
    }

    private void initViews() {
        bindTopViews();
        bindBottomViews();
    }

    private void updateCountdown(long count) {
        cutdownTimeText.setText(String.valueOf(count));

    }

    private void bindTopViews() {
        skillListGrid = (GridView) findViewById(AppResources.IdRes.skill_list_gv);
        skillAdapter = new SkillListAdapter(getContext());

        leftSkillSlot = (ImageView) findViewById(AppResources.IdRes.left_skill_slot);
        leftSkillSlotHighlight = (ImageView) findViewById(AppResources.IdRes.left_skill_slot_highlight_img);

        rightSkillSlot = (ImageView) findViewById(AppResources.IdRes.right_skill_slot);
        rightSkillSlotHighlight = (ImageView) findViewById(AppResources.IdRes.right_skill_slot_highlight_img);

        ableSkillCountTv = (TextView) findViewById(AppResources.IdRes.able_skill_count);

        rightSkillSlotHighlight.setVisibility(View.GONE);
        leftSkillSlotHighlight.setVisibility(View.VISIBLE);

        // The grid gets its adapter only once a skill map is delivered; the second argument
        // handles errors from the observable.
        RecklessHeroSkillManager.getInstance().getSkillsObservable().subscribe(
                SkillDataSubscriber.create(this),
                ThrowableLogger.getInstance());
    }

    /**
     * 技能数据加载完成后填充列表与技能槽
     */
    void bindSkillData(android.support.v4.util.ArrayMap<String, RecklessHeroSkill> skills) {
        slotCount = SkillSelectManager.getInstance().getSlotCount();
        skillMap = skills;
        skillAdapter.setData(skills);
        skillListGrid.setAdapter(skillAdapter);
        skillListGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));

        // -1 marks an empty slot: confirmSelection skips it and the adapter's position comparison
        // never matches it. The left slot starts as the active one.
        leftSkillSlot.setTag(-1);
        leftSkillSlot.setSelected(true);
        rightSkillSlot.setTag(-1);
        rightSkillSlot.setSelected(false);

        // With one slot the right slot shows a lock image, and bindListeners gives it no click
        // listener, so it can never become the active slot.
        if (slotCount <= 1) {
            rightSkillSlot.setImageResource(AppResources.DrawableRes.buygametounlock);
        }

        // Shows the label, the unlocked count and the total, e.g. 3 unlocked out of 12 skills
        // gives "<label>:3/12".
        ableSkillCountTv.setText(context.getResources().getString(AppResources.StringRes.reckless_hero_skill_usable) + ":"
                + RecklessHeroSkillManager.getInstance().getUnlockedCount() + "/" + skills.size());
    }

    private void bindBottomViews() {
        cutdownTimeText = (TextView) findViewById(AppResources.IdRes.cutdown_time_tv);

        skillNameTv = (TextView) findViewById(AppResources.IdRes.skill_name_tv);
        skillDetailTv = (TextView) findViewById(AppResources.IdRes.skill_detail_tv);
        rightBottomLayout = (RelativeLayout) findViewById(AppResources.IdRes.right_bottom_layout);
        conditionTitleTv = (TextView) findViewById(AppResources.IdRes.condition_title_tv);
        conditionDetailTv = (TextView) findViewById(AppResources.IdRes.condition_detail_tv);

        sureBtn = (Button) findViewById(AppResources.IdRes.sure_btn);
    }

    /**
     * 开启超时检查
     */
    private void startCountdown() {
        // Drops any earlier timer first, so showing the dialog again does not run two countdowns.
        SubscriptionUtils.unsubscribeQuietly(countdownSubscription);
        // Ticks once per second and delivers on the main thread, where the views are updated;
        // buffering keeps ticks queued rather than dropped if that thread lags.
        countdownSubscription = Observable.interval(1L, TimeUnit.SECONDS).onBackpressureBuffer()
                                       .observeOn(AndroidSchedulers.mainThread())
                                       .subscribe(
                                               MessageIdConsumer.create(this),
                                               ThrowableTracer.getInstance());

    }

    /**
     * 每秒刷新倒计时，20秒到时提交选择并关闭
     */
    void onCountdownTick(Long seconds) {
        // Ticks that arrive after the subscription was cancelled are ignored.
        if (!SubscriptionUtils.isNullOrUnsubscribed(countdownSubscription)) {
            // For seconds 0 to 19 the text shows 20 down to 1; at 20 the timer stops, whatever the
            // slots hold is submitted, state 2 is posted to the game manager and the dialog
            // closes.
            if (seconds < 20L) {
                updateCountdown(20L - seconds.longValue());
            } else {
                // Unsubscribing first makes the check above reject any later tick, so the submit
                // and dismiss run once.
                SubscriptionUtils.unsubscribeQuietly(countdownSubscription);
                confirmSelection();
                RecklessHeroGameManager.getInstance().postState(2);
                dismiss();
            }
        }
    }

    /**
     * 绑定事件响应
     */
    private void bindListeners() {
        skillListGrid.setOnItemClickListener(SkillItemClickListener.create(this));
        leftSkillSlot.setOnClickListener(LeftSlotClickListener.create(this));

        // The right slot gets a listener only when more than one slot is available.
        if (slotCount > 1) {
            rightSkillSlot.setOnClickListener(RightSlotClickListener.create(this));

        }

        sureBtn.setOnClickListener(ConfirmClickListener.create(this));
    }

    /**
     * Puts the skill at the grid position into the given slot, and does nothing when the skill is
     * locked or its grid item is already highlighted, which also keeps one skill out of both
     * slots. Example: left tag 3 and a tap on unlocked item 5 clear item 3's highlight and check,
     * set the slot icon, highlight item 5 and store 5 as the left tag.
     */
    final void selectSkill(ImageView skillSlot, final int position, final RecklessHeroSkill skill) {
        ImageView highlightBg = (ImageView) getItemView(position).findViewById(AppResources.IdRes.skill_highlighted_bg_iv);
        ImageView chenkIconImage = (ImageView) getItemView(position).findViewById(AppResources.IdRes.skill_check_iv);

        if (!highlightBg.isSelected() && skill.isUnlock) {
            //点中同一间不显示勾
            //如果之前选中的格子是有内容的，先置空
            int lastSlotPos = (int) skillSlot.getTag();
            // Clears the item this slot held before, so each slot leaves only its current pick
            // highlighted.
            if (lastSlotPos != -1) {
                ImageView oldHighlightBg = (ImageView) getItemView(lastSlotPos).findViewById(AppResources.IdRes.skill_highlighted_bg_iv);
                oldHighlightBg.setVisibility(View.GONE);
                oldHighlightBg.setSelected(false);
                ((ImageView) getItemView(lastSlotPos).findViewById(AppResources.IdRes.skill_check_iv)).setVisibility(View.GONE);
            }

            //更新技能槽数据
            if (org.apache.commons.lang3.StringUtils.isNotEmpty(skill.icon)) {
                //内置图标的判断
                if (RecklessHeroIcons.getHeroIcon(skill.iconId) != null) {
                    // A built-in icon for the skill's iconId takes priority, otherwise the icon
                    // URL is loaded with Picasso; with an empty icon string the slot keeps its
                    // previous image.
                    skillSlot.setImageDrawable(RecklessHeroIcons.getHeroIcon(skill.iconId));
                } else {
                    Picasso.with(context).load(skill.icon).into(skillSlot);
                }
            }

            //显示选中效果
            highlightBg.setVisibility(View.VISIBLE);
            // This selected flag is what the isSelected check above tests on later taps of the
            // same item.
            highlightBg.setSelected(true);
            chenkIconImage.setVisibility(View.VISIBLE);

            //保存tag值
            skillSlot.setTag(position);
        }
    }

    /**
     * 确认选择
     */
    final void confirmSelection() {
        // Tags hold grid positions, which keyAt maps to skill ids, left to slot 0 and right to
        // slot 1; slots at -1 are not sent. Both the confirm button and the countdown end call
        // this.
        int firstSkillIndex = (int) leftSkillSlot.getTag();
        int secSkillIndex = (int) rightSkillSlot.getTag();

        if (firstSkillIndex != -1) {
            final String slot0SkillId = skillMap.keyAt(firstSkillIndex);
            SkillSelectManager.getInstance().selectSkill(0, slot0SkillId);
        }


        if (secSkillIndex != -1) {
            final String slot1SkillId = skillMap.keyAt(secSkillIndex);
            SkillSelectManager.getInstance().selectSkill(1, slot1SkillId);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        if (window != null) {
            // Clears the flags that keep the window from taking focus and that alter how it
            // interacts with the input method.
            window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }

        // The layout must be set before initViews, since every findViewById there reads from it,
        // and slotCount must be read before bindListeners, which uses it to decide on the right
        // slot's listener.
        setContentView(AppResources.LayoutRes.reckless_hero_skill_choose_dialog);
        slotCount = SkillSelectManager.getInstance().getSlotCount();
        initViews();
        bindListeners();

        // Stretches the window to fill the screen; the calls below stop outside taps and back from
        // closing it, and within this class the only dismiss call is in onCountdownTick.
        android.view.WindowManager.LayoutParams params = this.getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        this.getWindow().setAttributes(params);

        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
    }

    @Override
    public void show() {
        super.show();

        // The countdown starts on each show rather than in onCreate, and startCountdown replaces
        // any timer still running.
        startCountdown();
    }

    //==================================================================================================================
    // InnerClasses
    //==================================================================================================================

    class SkillListAdapter extends BaseAdapter {
        /**
         * Null until setData; getCount would fail if the grid asked first, which bindSkillData
         * avoids by setting data before the adapter.
         */
        private android.support.v4.util.ArrayMap<String, RecklessHeroSkill> skills = null;

        private Context context;

        public SkillListAdapter(Context context) {
            this.context = context;
        }

        public void setData(android.support.v4.util.ArrayMap<String, RecklessHeroSkill> dataMap) {
            com.orhanobut.logger.Logger.d("jdoe SkillListAdapter data in ");
            this.skills = dataMap;
        }

        @Override
        public int getCount() {
            return skills.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself; SkillItemClickListener reads the skill with
            // skillMap.valueAt instead.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            SkillViewHolder holder = null;

            // The position indexes the map's entries in order, the same indexing the slot tags and
            // click handling use.
            final RecklessHeroSkill skill = skills.valueAt(position);

            // View-holder reuse: a row is inflated once with its child views cached in its tag,
            // then refilled for each position it is bound to.
            if (convertView == null) {
                holder = new SkillViewHolder();

                convertView = LayoutInflater.from(context).inflate(AppResources.LayoutRes.item_reckless_hero_skill, null);
                holder.highlightBgIv = (ImageView) convertView.findViewById(AppResources.IdRes.skill_highlighted_bg_iv);
                holder.iconIv = (ImageView) convertView.findViewById(AppResources.IdRes.skill_icon_iv);
                holder.lockIv = (ImageView) convertView.findViewById(AppResources.IdRes.skill_lock_iv);
                holder.checkIv = (ImageView) convertView.findViewById(AppResources.IdRes.skill_check_iv);

                convertView.setTag(holder);
            } else {
                holder = (SkillViewHolder) convertView.getTag();
            }

            //内置图标的判断
            if (RecklessHeroIcons.getHeroIcon(skill.iconId) != null) {
                holder.iconIv.setImageDrawable(RecklessHeroIcons.getHeroIcon(skill.iconId));
            } else {
                Picasso.with(context).load(skill.icon).into(holder.iconIv);
            }

            holder.lockIv.setVisibility(skill.isUnlock ? View.GONE : View.VISIBLE);

            // Selection is rebuilt from the slot tags on every bind, so recycled or newly built
            // rows show the right highlight and check mark.
            boolean chosen = Integer.valueOf(position).equals(leftSkillSlot.getTag())
                    || Integer.valueOf(position).equals(rightSkillSlot.getTag());
            holder.highlightBgIv.setVisibility(chosen ? View.VISIBLE : View.GONE);
            holder.highlightBgIv.setSelected(chosen);
            holder.checkIv.setVisibility(chosen ? View.VISIBLE : View.GONE);

            return convertView;
        }
    }


    class SkillViewHolder {
        ImageView highlightBgIv;
        ImageView iconIv;
        ImageView lockIv;
        ImageView checkIv;
    }
}
