/*
 * Builds and drives an in-game settings page inside a floating window. It inflates one layout and
 * binds its controls, then routes checkbox, button and seek bar events back through this single
 * listener object to native bridges for time, weather, spawn and protection switches. Most toggles
 * also post a chat notice through showToggleMessage and an analytics click through reportClick.
 * refresh pulls current native state into the controls before display, and SettingsPanelForwarder
 * calls refreshTimeSeekBar and the two sub-panels when visibility changes. Which rows appear
 * depends on a launcher version check and on GameState.isIdle, which also picks between the scroll
 * view page and NormalPlayerSettingPage.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.mivelin.multiplayermaster.core.analytics.EventBusUtils;
import com.mivelin.multiplayermaster.core.analytics.McLauncher;
import com.mivelin.multiplayermaster.core.analytics.ToastUtils;
import com.mivelin.multiplayermaster.core.jni.AimJni;
import com.mivelin.multiplayermaster.core.jni.ChatJni;
import com.mivelin.multiplayermaster.core.jni.DefenseBridge;
import com.mivelin.multiplayermaster.core.jni.NativeAxisControl;
import com.mivelin.multiplayermaster.core.jni.PlayerJni;
import com.mivelin.multiplayermaster.floatwindow.AppResources;
import com.mivelin.multiplayermaster.floatwindow.manager.FloatWindowManager;
import com.mivelin.multiplayermaster.floatwindow.manager.ServiceHelper;
import com.mivelin.multiplayermaster.floatwindow.model.SwitchState;
import com.mivelin.multiplayermaster.floatwindow.players.GameState;
import com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.blockforbid.BlockDamagePanel;
import com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.callbacks.ForbidStaffPanel;
import com.mivelin.multiplayermaster.floatwindow.view.FloatSeekBar;
import com.mivelin.multiplayermaster.mainexport.AppContext;
import com.mojang.util.LauncherMcVersion;

public class GameSettingPanel implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, CompoundButton.OnCheckedChangeListener {
	/**
	 * Analytics event labels, resolved from string resources once when the class loads and passed
	 * to reportClick.
	 */
	private static final String REPORT_SEEKBAR_MOVE = AppContext.getString2(AppResources.StringRes.report_seekbar_move);
	private static final String REPORT_TIME_LOCK = AppContext.getString2(AppResources.StringRes.report_time_lock);
	private static final String REPORT_BOOM_PRO = AppContext.getString2(AppResources.StringRes.report_boom_pro);
	private static final String REPORT_FIRE_PRO = AppContext.getString2(AppResources.StringRes.report_fire_pro);
	private static final String REPORT_FORBID_BLOCK_UPDATE = AppContext.getString2(AppResources.StringRes.report_forbid_block_update);
	private static final String REPORT_FORBID_FIGHT = AppContext.getString2(AppResources.StringRes.report_forbid_fight);
	private static final String REPORT_SET_REBIRTH = AppContext.getString2(AppResources.StringRes.report_set_rebirth);
	private static final String REPORT_KILLSELF = AppContext.getString2(AppResources.StringRes.report_killself);
	private static final String REPORT_FORBID_BLOCK_DAMAGE = AppContext.getString2(AppResources.StringRes.report_forbid_block_damage);

    /**
     * Package-visible so SettingsPanelForwarder can forward visibility changes to it; assigned in
     * inflateLayout.
     */
    ForbidStaffPanel forbidStaffPanel;
    /**
     * Both dialogs are built on first use and reused afterwards by showRebirthDialog and
     * showKillMyselfDialog.
     */
    AlertDialog rebirthDialog;
    AlertDialog killMyselfDialog;
    private Context context;
    private SeekBar timeSeekBar;
    private Button renascencePointButton;
    private Button killMyselfButton;
    private CheckBox protectCheckBox;
    private CheckBox fireCheckBox;
    private CheckBox forbidUpdateCheckBox;
    private TextView timeText;
    private CheckBox forbidFightCheckBox;
    /**
     * Checked means game time is stopped. It has a click listener, not a checked listener, so the
     * setChecked calls in this class never re-enter onCheckedChanged.
     */
    private CheckBox timeLockCheckBox;
    public View rootView;
    private RelativeLayout forbidFightLayout;
    private RelativeLayout diedUndownLayout;
    private CheckBox diedUndownCheckBox;
    private CheckBox mapOpenCheckBox;
    private ScrollView scrollView;
    public LinearLayout itemContainer;

    private FloatSeekBar lightningSeekBar;
    /**
     * Read once in the constructor. Null counts as the hidden case in every version check below.
     */
    private LauncherMcVersion mcVersion;

    private RelativeLayout rainLayout;
    private TextView rainStateText;
    /**
     * Package-visible so SettingsPanelForwarder can call onToggled on it.
     */
    BlockDamagePanel blockDamagePanel;
    private RelativeLayout lightningLayout;
    private TextView lightningStateText;
    /**
     * Shown instead of scrollView when GameState.isIdle() is false, and in that case it also
     * supplies the rain controls.
     */
    private NormalPlayerSettingPage normalPlayerSettingPage = null;

    private FloatSeekBar rainSeekBar;

    public GameSettingPanel(Context context) {
        this.context = context;
        // mcVersion must be set before inflateLayout, because bindViews reads it for the
        // row-visibility checks.
        mcVersion = McLauncher.getVersion();
        registerVisibilityListener();
        inflateLayout();
    }

    private void bindViews(View view) {
        this.itemContainer = (LinearLayout)view.findViewById(AppResources.IdRes.game_setting_item_container);
        this.scrollView = (ScrollView)view.findViewById(AppResources.IdRes.game_setting_scrollview);
        this.timeSeekBar = (SeekBar)view.findViewById(AppResources.IdRes.game_setting_time_sBar);
        // The 0..24000 range matches the modulo in refreshTimeSeekBar and the inverse shift in
        // onStopTrackingTouch.
        this.timeSeekBar.setMax(24000);
        this.timeSeekBar.setOnSeekBarChangeListener(this);
        this.protectCheckBox = (CheckBox)view.findViewById(AppResources.IdRes.game_setting_protect_cb);
        this.fireCheckBox = (CheckBox)view.findViewById(AppResources.IdRes.game_setting_fire_cb);
        this.forbidUpdateCheckBox = (CheckBox)view.findViewById(AppResources.IdRes.game_setting_forbid_update_cb);
        this.timeText = ((TextView)view.findViewById(AppResources.IdRes.game_setting_time_text));
        this.timeLockCheckBox = ((CheckBox)view.findViewById(AppResources.IdRes.game_setting_time_lock));
        // Looked up by id in the same inflated layout and cast to the custom page view.
        this.normalPlayerSettingPage = ((NormalPlayerSettingPage)view.findViewById(AppResources.IdRes.normal_player_setting_page));
        this.mapOpenCheckBox = ((CheckBox)view.findViewById(AppResources.IdRes.game_setting_map_open_cb));
        this.mapOpenCheckBox.setOnCheckedChangeListener(this);
        this.protectCheckBox.setOnCheckedChangeListener(this);
        this.fireCheckBox.setOnCheckedChangeListener(this);
        // When this version condition holds, the block-update row is hidden and its box gets no
        // listener, so it never reaches DefenseBridge. The same condition gates the rain and
        // lightning rows below and in the update*State methods.
        if (McLauncher.getMinor2() <= 12
                && (mcVersion == null || mcVersion.getMajor() < 0 || mcVersion.getMinor() > 2)) {
            view.findViewById(AppResources.IdRes.game_setting_forbid_update_block_layout).setVisibility(View.GONE);
        } else {
            this.forbidUpdateCheckBox.setOnCheckedChangeListener(this);
        }

        // Tapping the time label toggles the time lock the same way the checkbox does; onClick
        // handles both.
        this.timeText.setOnClickListener(this);
        this.timeText.setBackgroundColor(Color.TRANSPARENT);
        this.renascencePointButton = (Button)view.findViewById(AppResources.IdRes.game_setting_renascence_point);
        this.renascencePointButton.setOnClickListener(this);
        this.killMyselfButton = (Button)view.findViewById(AppResources.IdRes.game_setting_killmyself);
        this.killMyselfButton.setOnClickListener(this);

        this.forbidFightLayout = ((RelativeLayout)view.findViewById(AppResources.IdRes.game_setting_forbid_fight_layout));
        this.forbidFightCheckBox = ((CheckBox)view.findViewById(AppResources.IdRes.game_setting_forbid_fight_cb));
        this.forbidFightCheckBox.setOnCheckedChangeListener(this);

        this.diedUndownLayout = ((RelativeLayout)view.findViewById(AppResources.IdRes.game_setting_died_undown_layout));
        // Made visible here; refresh hides it again for restricted players.
        this.diedUndownLayout.setVisibility(View.VISIBLE);
        this.diedUndownCheckBox = ((CheckBox)view.findViewById(AppResources.IdRes.game_setting_died_undown_cb));
        this.diedUndownCheckBox.setOnCheckedChangeListener(this);

        this.timeLockCheckBox.setOnClickListener(this);

        // The rain controls come from the main page when idle and from NormalPlayerSettingPage
        // otherwise. The choice is fixed at bind time, while the lightning controls always come
        // from the main page.
        if (GameState.isIdle()) {
            this.rainLayout = ((RelativeLayout)view.findViewById(AppResources.IdRes.mm_float_setting_rain_layout));
            this.rainStateText = ((TextView)view.findViewById(AppResources.IdRes.mm_float_rain_state_tv));
            this.rainSeekBar = ((FloatSeekBar)view.findViewById(AppResources.IdRes.mm_float_setting_rain_bar));
        } else {
            this.rainLayout = ((RelativeLayout)normalPlayerSettingPage.findViewById(AppResources.IdRes.mm_rain_normal_setting_layout));
            this.rainStateText = ((TextView)normalPlayerSettingPage.findViewById(AppResources.IdRes.mm_float_normal_rain_state_tv));
            this.rainSeekBar = ((FloatSeekBar)normalPlayerSettingPage.findViewById(AppResources.IdRes.mm_float_normal_setting_rain_bar));
        }
        // Bar values 0..100 map to the native 0.0..1.0 level through a division by 100 in
        // onStopTrackingTouch.
        this.rainSeekBar.setMax(100);
        this.rainSeekBar.setOnSeekBarChangeListener(this);

        this.lightningLayout = ((RelativeLayout)view.findViewById(AppResources.IdRes.mm_float_setting_lightning_layout));
        this.lightningStateText = ((TextView)view.findViewById(AppResources.IdRes.mm_float_lightning_state_tv));
        this.lightningSeekBar = ((FloatSeekBar)view.findViewById(AppResources.IdRes.mm_float_setting_lightning_bar));
        this.lightningSeekBar.setMax(100);
        this.lightningSeekBar.setOnSeekBarChangeListener(this);
        if (McLauncher.getMinor2() <= 12
                && (mcVersion == null || mcVersion.getMajor() < 0 || mcVersion.getMinor() > 2)) {
            this.rainLayout.setVisibility(View.GONE);
        } else {
            this.rainLayout.setVisibility(View.VISIBLE);
            rainSeekBar.setOnSeekBarChangeListener(this);
        }
        if (McLauncher.getMinor2() <= 12
                && (mcVersion == null || mcVersion.getMajor() < 0 || mcVersion.getMinor() > 2)) {
            this.lightningLayout.setVisibility(View.GONE);
        } else {
            this.lightningLayout.setVisibility(View.VISIBLE);
            lightningSeekBar.setOnSeekBarChangeListener(this);
        }
    }

    /**
     * Sends one chat line: the open or close prefix string, then message. The prefix follows the
     * opened flag, not the wording of message, which callers already pick as an open or close
     * variant.
     */
    private void showToggleMessage(String message, boolean opened) {
        if (opened) {
            ChatJni.sendMessage(AppContext.getString2(AppResources.StringRes.open_msg) + message, false);
        } else {
            ChatJni.sendMessage(AppContext.getString2(AppResources.StringRes.close_msg) + message, false);
        }
    }

    /**
     * With show false nothing changes. Otherwise it hides the row under the version condition, or
     * copies the native rain level into the bar and label; for example, level 0.5 gives progress
     * 50 and the moderate label.
     */
    private void updateRainState(boolean show) {
        if (show) {
            if (McLauncher.getMinor2() <= 12
                    && (mcVersion == null || mcVersion.getMajor() < 0 || mcVersion.getMinor() > 2)) {
                this.rainLayout.setVisibility(View.GONE);
            } else {
                this.rainLayout.setVisibility(View.VISIBLE);
                float rainLevel = NativeAxisControl.getRainLevel();
                this.rainSeekBar.setProgress((int)(100.0F * rainLevel));
                // Bar and label both use the level times 100 truncated to int, so 0.999 becomes
                // 99.
                String levelText = rainLevelText((int)(rainLevel * 100.0F));
                this.rainStateText.setText(String.format(context.getResources().getString(
                        AppResources.StringRes.mm_float_rain_state), new Object[] { levelText }));
            }
        }
    }

    /**
     * Same flow as updateRainState but for lightning, and it reuses rainLevelText for the label,
     * so a level of 0.2 shows progress 20 and the light label.
     */
    private void updateLightningState(boolean show) {
        if (show) {
            if (McLauncher.getMinor2() <= 12
                    && (mcVersion == null || mcVersion.getMajor() < 0 || mcVersion.getMinor() > 2)) {
                this.lightningLayout.setVisibility(View.GONE);
            } else {
                this.lightningLayout.setVisibility(View.VISIBLE);
                float lightningLevel = NativeAxisControl.getLightningLevel();
                this.lightningSeekBar.setProgress((int)(100.0F * lightningLevel));
                String levelText = rainLevelText((int)(lightningLevel * 100.0F));
                this.lightningStateText.setText(String.format(AppContext.getResources2().getString(
                        AppResources.StringRes.mm_float_lightning_state), new Object[] { levelText }));
            }
        }
    }

    /**
     * Hands FloatWindowManager a forwarder that calls back into this panel when the float window
     * is shown or hidden.
     */
    private void registerVisibilityListener() {
        FloatWindowManager.addVisibilityListener(SettingsPanelForwarder.create(this));
    }

    final void refreshTimeSeekBar() {
        // the seek bar position is the game time shifted by 6000 ticks
        long progress = (AimJni.getTime() + 6000L) % 24000L;
        // These guards allow a call before bindViews has assigned the views.
        if (this.timeLockCheckBox != null) {
            // The box is the inverse of the running flag, so a checked box shows that time is
            // locked.
            this.timeLockCheckBox.setChecked(!AimJni.isTimeRunning());
        }
        if (this.timeSeekBar != null) {
            this.timeSeekBar.setProgress((int)progress);
        }
	}

    private void inflateLayout() {
        // Inflated with no parent view. The two sub-panels receive the same root and look up their
        // own rows in it.
        this.rootView = LayoutInflater.from(context).inflate(AppResources.LayoutRes.game_setting_layer, null);
        bindViews(this.rootView);
        forbidStaffPanel = new ForbidStaffPanel(this.context, this.rootView);
        blockDamagePanel = new BlockDamagePanel(this.context, this.rootView);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Dispatches on the id of the changed box. Each protection branch passes the new state to
        // the matching DefenseBridge switch, reports a click and posts a chat notice.
        if (compoundButton.getId() == this.protectCheckBox.getId()) {
            DefenseBridge.enableExplodeDefense(b);
            reportClick(REPORT_BOOM_PRO);
            showToggleMessage(b ? AppContext.getString2(AppResources.StringRes.open_boom_pro)
                    : AppContext.getString2(AppResources.StringRes.close_boom_pro),
                    b);
        } else if (compoundButton.getId() == this.fireCheckBox.getId()) {
            DefenseBridge.enableFireDefense(b);
            reportClick(REPORT_FIRE_PRO);
            showToggleMessage(b ? AppContext.getString2(AppResources.StringRes.open_fire_pro)
                    : AppContext.getString2(AppResources.StringRes.close_fire_pro),
                    b);
        } else if (compoundButton.getId() == this.forbidUpdateCheckBox.getId()) {
            DefenseBridge.enableBlockUpdateDefense(b);
            reportClick(REPORT_FORBID_BLOCK_UPDATE);
            showToggleMessage(b ? AppContext.getString2(AppResources.StringRes.open_block_update)
                    : AppContext.getString2(AppResources.StringRes.close_block_update),
                    b);
        } else if (compoundButton.getId() == this.timeText.getId()) {
            // Here b sets whether time runs, the opposite of a lock, so the close-lock text pairs
            // with true.
            AimJni.setTimeRunning(b);
            reportClick(REPORT_TIME_LOCK);
            showToggleMessage(b ? AppContext.getString2(AppResources.StringRes.close_time_lock) : AppContext
                    .getString2(AppResources.StringRes.open_time_lock),b);
        } else if (compoundButton.getId() == this.forbidFightCheckBox.getId()) {
            DefenseBridge.enableFightingDefense(b);
            reportClick(REPORT_FORBID_FIGHT);
            showToggleMessage(b ? AppContext.getString2(AppResources.StringRes.open_forbid_fight) : AppContext
                            .getString2(AppResources.StringRes.close_forbid_fight),b);
        } else if (compoundButton.getId() == this.diedUndownCheckBox.getId()) {
            DefenseBridge.enableDeathNoDropDefense(b);
            // This branch reports the resource string itself rather than one of the static labels.
            reportClick(AppContext.getString2(AppResources.StringRes.died_undown));
            showToggleMessage(b ? AppContext.getString2(AppResources.StringRes.open_death_nodrop)
                    : AppContext.getString2(AppResources.StringRes.close_death_nodrop),
                    b);
        } else if (compoundButton.getId() == this.mapOpenCheckBox.getId()) {
            // The map switch only posts an EventBus SwitchState with the new state: no native call
            // and no chat notice.
            EventBusUtils.postEvent(new SwitchState(b));
        }
    }

    @Override
	public void onClick(View view) {
		// The two buttons only open a confirmation dialog; the native action runs from that
		// dialog's OK button.
		if (view.getId() == this.renascencePointButton.getId()) {
			showRebirthDialog();
			reportClick(REPORT_SET_REBIRTH);
        } else if (view.getId() == this.killMyselfButton.getId()) {
			showKillMyselfDialog();
			reportClick(REPORT_KILLSELF);
        } else if (view.getId() == this.timeLockCheckBox.getId()) {
			// Flips the native flag and then re-reads it to set the box. The click has already
			// toggled the box, so this keeps the box equal to the native state; the notice and its
			// prefix then follow the resulting checked state.
			AimJni.setTimeRunning(!AimJni.isTimeRunning());
			this.timeLockCheckBox.setChecked(!AimJni.isTimeRunning());
            this.showToggleMessage(this.timeLockCheckBox.isChecked() ? AppContext.getString2(AppResources.StringRes.open_time_lock)
                    : AppContext.getString2(AppResources.StringRes.close_time_lock),this.timeLockCheckBox.isChecked());
            reportClick(REPORT_TIME_LOCK);
        } else if (view.getId() == this.timeText.getId()) {
			// Tapping the time label does exactly what tapping the lock box does.
			AimJni.setTimeRunning(!AimJni.isTimeRunning());
			this.timeLockCheckBox.setChecked(!AimJni.isTimeRunning());
            showToggleMessage(this.timeLockCheckBox.isChecked() ? AppContext.getString2(AppResources.StringRes.open_time_lock)
                            : AppContext.getString2(AppResources.StringRes.close_time_lock),this.timeLockCheckBox.isChecked());
			reportClick(REPORT_TIME_LOCK);
		}
	}

    /**
     * Values are applied only when a drag ends, in onStopTrackingTouch, so intermediate positions
     * have no effect.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

    }

    @Override
	public void onStartTrackingTouch(SeekBar bar) {
		Logger.e("onStartTrackingTouch ===");
		// Starting to drag the time bar releases the lock. A stopped clock is restarted with a
		// chat notice, and the box is cleared either way.
		if(bar.getId() == this.timeSeekBar.getId()){
			reportClick(REPORT_SEEKBAR_MOVE);

            if(!AimJni.isTimeRunning()){
                showToggleMessage(AppContext.getString2(AppResources.StringRes.close_time_lock), false);
                AimJni.setTimeRunning(true);
            }
            this.timeLockCheckBox.setChecked(false);
        }
	}

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
        // Time bar example: progress 0 sends 18000 and progress 6000 sends 24000, the inverse of
        // the shift in refreshTimeSeekBar.
        int progress = bar.getProgress();
        if (bar.getId() == this.timeSeekBar.getId()) {
            AimJni.setTime((int) (progress - 6000 + 24000));
            showToggleMessage(AppContext.getFormattedString(AppResources.StringRes.set_current_time, new Object[] {}),true);
        } else if (bar.getId() == this.rainSeekBar.getId()) {
            this.rainSeekBar.setProgress(progress);
            Logger.d("tavin seekBar rain : %d", new Object[] { Integer.valueOf(bar.getProgress()) });
            // The bar's 0..100 becomes the native 0.0..1.0, so 40 sends 0.4 and shows the moderate
            // label.
            NativeAxisControl.setRainLevel(this.rainSeekBar.getProgress() * 1.0F / 100.0F);
            String str = rainLevelText(progress);
            this.rainStateText.setText(String.format(AppContext.getString2(AppResources.StringRes.mm_float_rain_state),
                    new Object[] { str }));
        } else if (bar.getId() == this.lightningSeekBar.getId()) {
            this.lightningSeekBar.setProgress(progress);
            Logger.d("tavin seekBar lightning : %d", new Object[] { Integer.valueOf(bar.getProgress()) });
            String str = rainLevelText(progress);
            NativeAxisControl.setLightningLevel(this.lightningSeekBar.getProgress() * 1.0F / 100.0F);
            this.lightningStateText.setText(String.format(AppContext.getResources2().getString(
                    AppResources.StringRes.mm_float_lightning_state), new Object[] { str }));
            // Of the two weather bars, only lightning posts a chat notice, and only when
            // GameState.isIdle().
            if (GameState.isIdle())

            {
                showToggleMessage(AppContext.getFormattedString(
                        AppResources.StringRes.mm_float_set_current_lightning_text, new Object[] {}),true);
            }
        }
    }

    /**
     * Built on the first call and reused afterwards. It uses the same layout as the rebirth
     * dialog, with different texts.
     */
    private void showKillMyselfDialog() {
        if (this.killMyselfDialog != null) { this.killMyselfDialog.show(); }
        else {
            View dialogView = LayoutInflater.from(this.context).inflate(AppResources.LayoutRes.renascence_dialog_view, null);
            this.killMyselfDialog = new AlertDialog.Builder(this.context).create();
            // show() comes before setContentView on the window because AlertDialog installs its
            // own content when first shown, which would replace a view set earlier.
            this.killMyselfDialog.show();
            this.killMyselfDialog.getWindow().setContentView(dialogView);
            TextView title = (TextView)dialogView.findViewById(AppResources.IdRes.rebirth_title);
            title.setText(AppResources.StringRes.game_setting_kill_myself);
            TextView message = (TextView)dialogView.findViewById(AppResources.IdRes.rebirth_msg);
            message.setText(AppResources.StringRes.game_setting_kill_myself_msg);
            final TextView cancel = (TextView)dialogView.findViewById(AppResources.IdRes.canel_text_btn);
            cancel.setText(AppResources.StringRes.cancel_text);
            final TextView ok = (TextView)dialogView.findViewById(AppResources.IdRes.ok_text_btn);
            ok.setText(AppResources.StringRes.game_setting_renascence_point_ok);
            // Either button dismisses the dialog. Only OK then calls PlayerJni.killSelf.
            View.OnClickListener listener = clicked -> {
                if (clicked.getId() == cancel.getId()) {
                    this.killMyselfDialog.dismiss();
                } else if (clicked.getId() == ok.getId()) {
                    this.killMyselfDialog.dismiss();
                    PlayerJni.killSelf();
                }
            };
            cancel.setOnClickListener(listener);
            ok.setOnClickListener(listener);
        }
    }


	/**
	 * Built lazily and reused in the same way as showKillMyselfDialog.
	 */
	private void showRebirthDialog() {
        if (this.rebirthDialog != null) { this.rebirthDialog.show(); }
        else {
            final View dialogView = LayoutInflater.from(this.context).inflate(AppResources.LayoutRes.renascence_dialog_view, null);
            this.rebirthDialog = new AlertDialog.Builder(this.context).create();
            this.rebirthDialog.show();
            this.rebirthDialog.getWindow().setContentView(dialogView);
            TextView title = (TextView)dialogView.findViewById(AppResources.IdRes.rebirth_title);
            title.setText(AppResources.StringRes.game_setting_renascence_point_set);
            TextView message = (TextView)dialogView.findViewById(AppResources.IdRes.rebirth_msg);
            message.setText(AppResources.StringRes.game_setting_renascence_point_content);
            final TextView cancel = (TextView)dialogView.findViewById(AppResources.IdRes.canel_text_btn);
            cancel.setText(AppResources.StringRes.cancel_text);
            final TextView ok = (TextView)dialogView.findViewById(AppResources.IdRes.ok_text_btn);
            ok.setText(AppResources.StringRes.game_setting_renascence_point_ok);
            View.OnClickListener listener = clicked -> {
                if (clicked.getId() == cancel.getId()) {
                    this.rebirthDialog.dismiss();
                } else if (clicked.getId() == ok.getId()) {
                    this.rebirthDialog.dismiss();
                    // Records the spawn position and then applies it, in that order, before the
                    // confirmation toast.
                    AimJni.recordSpawnPosition();
                    AimJni.applySpawnPosition();
                    ToastUtils.showText(AppContext.getString2(AppResources.StringRes.game_setting_rebirth_tip_ok), 2000);
                }
            };
            cancel.setOnClickListener(listener);
            ok.setOnClickListener(listener);
        }
	}
    /**
     * Maps a 0..100 level to a label: 1 or less (negatives included) gives close, 2..33 light,
     * 34..66 moderate and anything above heavy. Both the rain and lightning rows use it.
     */
    String rainLevelText(int rainLevel) {
        String rainLevelText;
        if (rainLevel <= 1) {
            rainLevelText = AppContext.getString2(AppResources.StringRes.mm_float_rain_close);
        } else if (0 < rainLevel && rainLevel <= 33) {
            rainLevelText = AppContext.getString2(AppResources.StringRes.mm_float_rain_light);
        } else if (33 < rainLevel && rainLevel <= 66) {
            rainLevelText = AppContext.getString2(AppResources.StringRes.mm_float_rain_moderate);
        } else {
            rainLevelText = AppContext.getString2(AppResources.StringRes.mm_float_rain_heavy);
        }
        return rainLevelText;
    }
    /**
     * Left-pads with zeros to the five digits of 24000, then returns the first two digits, a colon
     * and space, and the next two. For example, 6000 becomes "06000" and then "06: 00"; the fifth
     * digit is dropped.
     */
    String formatTime(long currentTime) {
		StringBuilder currentTimeString = new StringBuilder(String.valueOf(currentTime));
		long maxTime = 24000;
		int currentTimeLength = currentTimeString.length();
		int maxTimeLength = String.valueOf(maxTime).length();
        while (currentTimeLength < maxTimeLength) {
            currentTimeString.insert(0, "0");
            currentTimeLength++;
        }
        String time = currentTimeString.toString();
        return time.substring(0, 2) + ": " + time.substring(2, 4);
	}

    /**
     * Pulls current native state into the panel in this order: time label and bar,
     * restriction-based controls, sub-panel visibility, weather rows, then the page choice.
     */
    public void refresh() {
        this.timeText.setText(AppResources.StringRes.game_setting_time_setting);
        refreshTimeSeekBar();
        // Restricted players get a disabled, recolored kill-self button, and the forbid-fight and
        // death-no-drop rows are hidden.
        this.killMyselfButton.setEnabled(!AimJni.isPlayerRestricted());
        if (AimJni.isPlayerRestricted()) {
            this.killMyselfButton.setBackgroundColor(-7829368);
            this.forbidFightLayout.setVisibility(View.GONE);
            this.diedUndownLayout.setVisibility(View.GONE);
        }
        this.forbidStaffPanel.refreshVisibility();
        this.blockDamagePanel.updateVisibility();
        updateLightningState(true);
        updateRainState(true);
        updateModeVisibility();
    }

    void reportClick(String event) {
        // Every event goes out under the game_setting category with the click action.
        ServiceHelper.sendParams("game_setting", "click", event);
    }

    /**
     * The idle state shows the full scroll view; any other state shows only the normal player
     * page.
     */
    public void updateModeVisibility() {
        if (GameState.isIdle()) {
            this.scrollView.setVisibility(View.VISIBLE);
            this.normalPlayerSettingPage.setVisibility(View.GONE);
        } else {
            this.scrollView.setVisibility(View.GONE);
            this.normalPlayerSettingPage.setVisibility(View.VISIBLE);
        }
    }
}
