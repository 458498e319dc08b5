/*
 * Full-screen seat-selection dialog for a two-team match, showing team one, team two and an idle
 * list. Each view is backed by a list changed in place and an adapter created once. onCreate binds
 * the views and registers on the event bus; each TeamPlayerGroups event refills the three lists,
 * notifies the adapters and updates the texts, and show does the same refresh. The begin button
 * starts a countdown that disables the controls and counts down on the main thread. scheduleTick
 * then re-enables the controls, moves the game state to selecting and hides the dialog. dismiss
 * unregisters from the bus; hide does not.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.watchfort;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import com.orhanobut.logger.Logger;
import com.mivelin.multiplayermaster.core.analytics.EventBusUtils;
import com.mivelin.multiplayermaster.core.analytics.ToastUtils;
import com.mivelin.multiplayermaster.floatwindow.AppResources;
import com.mivelin.multiplayermaster.floatwindow.manager.watchfort.WatchFortGameStateMgr;
import com.mivelin.multiplayermaster.floatwindow.manager.watchfort.team.TeamSelectPresenter.TeamPlayerEntry;
import com.mivelin.multiplayermaster.floatwindow.manager.watchfort.team.TeamSelectPresenter.TeamPlayerGroups;
import com.mivelin.multiplayermaster.floatwindow.players.GameState;
import com.mivelin.multiplayermaster.floatwindow.view.ForceCloseDialog;
import com.mivelin.multiplayermaster.floatwindow.view.dialog.InviteDialog;
import com.mivelin.multiplayermaster.mainexport.AppContext;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WatchFortSeatDialog extends AlertDialog {

    private ListView playerListView = null;
    private GridView group1Grid = null;
    private GridView group2Grid = null;

    /**
     * These lists are never reassigned: the adapters hold these same instances, so updates must
     * clear and refill them.
     */
    private List<TeamPlayerEntry> group1Players = new ArrayList();
    private List<TeamPlayerEntry> group2Players = new ArrayList();
    private List<TeamPlayerEntry> idlePlayers = new ArrayList();

    private SeatAdapter group1Adapter = null;
    private SeatAdapter group2Adapter = null;
    /**
     * Adapter for playerListView, fed from idlePlayers.
     */
    private RightLayerPanel idleAdapter = null;

    Button beginButton = null;
    private TextView titleTip = null;
    private TextView idleTip = null;
    ImageView tipImage = null;
    Button closeButton = null;

    /**
     * Created on first use and reused afterwards.
     */
    private RuleDialog ruleDialog = null;

    Context context = null;

    public WatchFortSeatDialog(Context context) {
        super(context, AppResources.StyleResources.NoTitleDialog);
        this.context = context;
    }

    /**
     * Fires once after the delay, on the main thread. Both the success and error paths re-enable
     * the three controls, clear the button text and hide the dialog; only success moves the game
     * state to selecting.
     */
    final Subscription scheduleTick(long period, TimeUnit unit) {
        return Observable.timer(period, unit).observeOn(AndroidSchedulers.mainThread()).subscribe(o -> {
            closeButton.setEnabled(true);
            beginButton.setEnabled(true);
            tipImage.setEnabled(true);
            beginButton.setText("");
            WatchFortGameStateMgr.getInstance().enterSelecting();
            hide();
        }, o -> {
            Logger.e((Throwable) o, "");
            beginButton.setText("");
            beginButton.setEnabled(true);
            tipImage.setEnabled(true);
            closeButton.setEnabled(true);
            hide();
        });
    }

    final void showCountdown(int unfinished) {
        // Example: unfinished 2 fills the start string with 2.
        beginButton.setText(String.format(AppContext.getString2(AppResources.StringRes.watch_fort_seat_dialog_start), new Object[]{Integer.valueOf(unfinished)}));
    }

    private void refreshViews() {
        // While the game is idle the begin button is shown and the exit image hidden; otherwise
        // the reverse.
        if (GameState.isIdle()) {
            this.beginButton.setVisibility(View.VISIBLE);
            this.tipImage.setVisibility(View.GONE);
        } else {
            this.beginButton.setVisibility(View.GONE);
            this.tipImage.setVisibility(View.VISIBLE);
        }
        // isSeated is true when the local session is in the idle list, and then the title asks the
        // player to choose.
        if (isSeated()) {
            this.titleTip.setText(AppContext.getString2(AppResources.StringRes.watch_fort_seat_dialog_choose));
        } else {
            this.titleTip.setText(AppContext.getString2(AppResources.StringRes.watch_fort_seat_dialog_waiting));
        }
        // Example: three idle entries fill the idle string with 3.
        this.idleTip.setText(String.format(AppContext.getString2(AppResources.StringRes.watch_fort_seat_dialog_idle), new Object[]{Integer.valueOf(this.idlePlayers.size())}));
    }

    /**
     * Scans idlePlayers in order, comparing each clientId with GameState.sessionId; returns true
     * on the first match and false for an empty list.
     */
    private boolean isSeated() {
        boolean isSeated = false;
        int i = 0;
        while (i < this.idlePlayers.size()) {
            if (StringUtils.equals(GameState.sessionId, ((TeamPlayerEntry) this.idlePlayers.get(i)).clientId)) {
                isSeated = true;
                break;
            }
            i++;
        }
        return isSeated;
    }

    /**
     * Starting is refused while the local player is still unassigned; the callback passed to subscribeTeamInfo
     * shows a toast.
     */
    final void tryBegin() {
        if (isSeated()) {
            ToastUtils.showLongText(AppContext.getString2(AppResources.StringRes.watch_fort_seat_dialog_chooseteam));
        } else {
            // Passes the toast as a callback rather than showing it now; the manager decides
            // whether and when it runs.
            WatchFortGameStateMgr.getInstance().subscribeTeamInfo(() -> {
                ToastUtils.showLongText(AppContext.getString2(AppResources.StringRes.watch_fort_seat_dialog_different));
            });
        }
    }

    final void tryClose() {
        // Closing is refused while isSeated() holds. Otherwise the dialog is hidden, not
        // dismissed, so it stays registered on the bus and keeps receiving team updates.
        if (isSeated()) {
            ToastUtils.showLongText(AppContext.getString2(AppResources.StringRes.watch_fort_seat_dialog_choose));
        } else {
            hide();
        }
    }

    final void showRuleDialog() {
        if (this.ruleDialog == null) {
            this.ruleDialog = new RuleDialog(getContext());
        }
        // This guard keeps a second tap from re-showing a rule dialog that is already open.
        if (!this.ruleDialog.isShowing()) {
            this.ruleDialog.show();
        }
    }

    private void bindViews() {
        Button ruleBtn = (Button) findViewById(AppResources.IdRes.rule_btn);
        Button inviteBtn = (Button) findViewById(AppResources.IdRes.invite_btn);
        // These fields must be set before any event or show arrives, because refreshViews,
        // refreshAdapters and the countdown dereference them.
        this.closeButton = (Button) findViewById(AppResources.IdRes.close_btn);
        this.beginButton = (Button) findViewById(AppResources.IdRes.begin_btn);
        this.tipImage = (ImageView) findViewById(AppResources.IdRes.tip_img);
        this.idleTip = (TextView) findViewById(AppResources.IdRes.idle_text_tip);
        this.titleTip = (TextView) findViewById(AppResources.IdRes.title_tip_tv);
        this.playerListView = (ListView) findViewById(AppResources.IdRes.player_list_view);
        this.group1Grid = (GridView) findViewById(AppResources.IdRes.group1_grid_View);
        this.group2Grid = (GridView) findViewById(AppResources.IdRes.group2_grid_View);
        this.closeButton.setOnClickListener(v -> {
            tryClose();
        });
        this.beginButton.setOnClickListener(v -> {
            tryBegin();
        });
        ruleBtn.setOnClickListener(v -> {
            showRuleDialog();
        });
        inviteBtn.setOnClickListener(v -> {
            new InviteDialog(this.context).show();
        });
        this.tipImage.setOnClickListener(v -> {
            // Each tap builds a new confirmation dialog.
            new ForceCloseDialog(this.context).setMessage("Exit Game?").show();
        });
    }

    /**
     * Must run after onCreate, because it uses the bound buttons.
     */
    public void startCountdown() {
        // These controls stay disabled until scheduleTick's callback re-enables them.
        this.closeButton.setEnabled(false);
        this.beginButton.setEnabled(false);
        this.tipImage.setEnabled(false);
        // Shows 3 at once. The interval then emits 0..3 at 1s..4s, mapped to 3..0, so 3 appears
        // twice. doAfterTerminate, which also runs after an error, schedules scheduleTick one
        // second after the last value, at about 5s.
        beginButton.setText(String.format(AppContext.getString2(AppResources.StringRes.watch_fort_seat_dialog_start), new Object[]{Integer.valueOf(3)}));

        // Shows 3, 2, 1, 0 one second apart, then hides the dialog one second later
        Observable.interval(1000L, TimeUnit.MILLISECONDS, Schedulers.computation())
                .onBackpressureDrop().take(4).map(o -> 3L - (Long) o).observeOn(AndroidSchedulers.mainThread())
                .map(o -> (int) ((Long) o).longValue())
                .doAfterTerminate(() -> scheduleTick(1000L, TimeUnit.MILLISECONDS))
                .subscribe(o -> showCountdown(((Integer) o)), o -> Logger.e((Throwable) o, ""));
    }

    /**
     * Adapters are built and bound on the first call only; later calls just notify them. bindViews
     * must have run first, because the grids and the list view are used here.
     */
    public void refreshAdapters() {
        if (group1Adapter == null) {
            group1Adapter = new SeatAdapter(getContext(), group1Players, 1);
            group1Grid.setAdapter(group1Adapter);
        }
        if (group2Adapter == null) {
            group2Adapter = new SeatAdapter(getContext(), group2Players, 2);
            group2Grid.setAdapter(group2Adapter);
        }
        if (this.idleAdapter == null) {
            this.idleAdapter = new RightLayerPanel(getContext(), this.idlePlayers);
            playerListView.setAdapter(this.idleAdapter);
        }
        group1Adapter.notifyDataSetChanged();
        group2Adapter.notifyDataSetChanged();
        this.idleAdapter.notifyDataSetChanged();
    }

    @Override
    public void dismiss() {
        // Unregistering before super.dismiss stops further TeamPlayerGroups events from reaching
        // this dialog.
        EventBusUtils.unregisterSubscriber(this);
        super.dismiss();
    }

    @Override // android.app.Dialog
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutRes.watch_fort_seat_select_dialog);
        bindViews();
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Match-parent width and height make the dialog window fill the screen.
        layoutParams.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
        // Registered after bindViews, so an event delivered right away finds the views bound.
        EventBusUtils.registerSubscriber(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TeamPlayerGroups groups) {
        // Cleared and refilled in place, not replaced, so the adapters created in refreshAdapters
        // keep pointing at the current data.
        this.group1Players.clear();
        this.group2Players.clear();
        this.idlePlayers.clear();

        // stoneTeam feeds group 1, witherTeam feeds group 2, and idleTeam feeds the idle list.
        group1Players.addAll(groups.stoneTeam);
        group2Players.addAll(groups.witherTeam);
        idlePlayers.addAll(groups.idleTeam);
        refreshAdapters();
        refreshViews();
    }

    @Override // android.app.AlertDialog, android.app.Dialog
    public void show() {
        // On the first call, super.show runs onCreate, so the views exist before the refresh
        // below.
        super.show();
        Logger.i("---xyz---show");
        refreshAdapters();
        refreshViews();
    }
}
