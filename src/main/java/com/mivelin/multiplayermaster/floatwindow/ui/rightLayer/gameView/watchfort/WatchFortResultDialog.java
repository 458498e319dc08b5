/*
 * Shows end-of-match statistics in a full-screen dialog with one list per team, stone and wither.
 * onCreate inflates the layout and builds two adapters that start with empty lists. show registers
 * the dialog on the event bus, and the sticky GameStatsSummary subscription fills the kill totals
 * and both lists. Buttons route through small listener classes: close dismisses the dialog, while
 * share and quit run the actions given to the constructor. setBusy and setVictory switch between
 * the match-end view and a plain closable view, so they must only be called once onCreate has
 * bound the views.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.watchfort;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mivelin.multiplayermaster.core.analytics.EventBusUtils;
import com.mivelin.multiplayermaster.floatwindow.R;
import com.mivelin.multiplayermaster.floatwindow.manager.watchfort.gaming.GameStatsSummary;
import com.mivelin.multiplayermaster.floatwindow.manager.watchfort.gaming.PlayerStat;
import com.mivelin.multiplayermaster.floatwindow.players.GameState;
import com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.warvocation.KillSoundManager;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WatchFortResultDialog extends android.support.v7.app.AlertDialog {
    /**
     * Package-visible so ResultShareListener and ResultQuitListener can run it. It is used without
     * a null check.
     */
    final rx.functions.Action0 onShare;
    final rx.functions.Action0 onQuit;
    private final Context context;
    /**
     * Both adapters are created in onCreate with empty lists and get their data only when
     * onEventMainThread replaces it.
     */
    private GenericItemAdapter<PlayerStat> witherAdapter;
    private GenericItemAdapter<PlayerStat> stoneAdapter;
    private TextView stoneResultText;
    private ListView stoneResultList;
    private TextView witherResultText;
    private ListView witherResultList;
    private ImageView resultImage;
    private Button closeButton;
    private ViewGroup footerLayout;

    public WatchFortResultDialog(Context context, rx.functions.Action0 share, rx.functions.Action0 quit) {
        super(context, R.style.NoTitleDialog);
        this.context = context;
        this.onShare = share;
        this.onQuit = quit;
    }

    /**
     * Shared by both team adapters to bind one player row: name, kills, deaths and hero name.
     */
    private void bindResultItem(com.zhy.adapter.abslistview.ViewHolder holder, PlayerStat stat) {
        TextView playerNameView = (TextView) holder.getView(R.id.item_result_name);
        playerNameView.setText(stat.nickName);

        TextView killText = (TextView) holder.getView(R.id.item_result_killed);
        killText.setText(String.valueOf(stat.kill));

        TextView deathText = (TextView) holder.getView(R.id.item_result_death);
        deathText.setText(String.valueOf(stat.dead));

        TextView heroNameText = (TextView) holder.getView(R.id.item_result_hero);
        heroNameText.setText(stat.heroName);

        // Marks the row whose clientId matches the current session id; StringUtils.equals treats
        // two nulls as equal.
        boolean isMeet = org.apache.commons.lang3.StringUtils.equals(stat.clientId, GameState.sessionId);

        // Both branches set all four colors because list rows are recycled; without the else
        // branch, a view that once showed the player's own row would keep the highlight color.
        if (isMeet) {
            // An opaque ARGB color literal, with the alpha byte at ff.
            int yellowCode = 0xffffd500;
            playerNameView.setTextColor(yellowCode);
            killText.setTextColor(yellowCode);
            deathText.setTextColor(yellowCode);
            heroNameText.setTextColor(yellowCode);
        } else {
            int whiteCode = 0xffffffff;
            playerNameView.setTextColor(whiteCode);
            killText.setTextColor(whiteCode);
            deathText.setTextColor(whiteCode);
            heroNameText.setTextColor(whiteCode);
        }
    }

    /**
     * Must run after setContentView, because each step looks up views in the inflated layout. The
     * header, lists and footer are bound in that order.
     */
    private void initViews() {
        bindHeaderViews();
        initLists();
        initFooter();
    }

    private void bindHeaderViews() {
        stoneResultText = (TextView) findViewById(R.id.stone_result_tv);
        witherResultText = (TextView) findViewById(R.id.wither_result_tv);
        resultImage = (ImageView) findViewById(R.id.watch_fort_result_img);
        closeButton = (Button) findViewById(R.id.close_btn);
        // Close goes through ResultCloseListener to dismiss, which also unregisters the dialog
        // from the event bus.
        closeButton.setOnClickListener(ResultCloseListener.create(this));
    }

    private void initLists() {
        stoneResultList = (ListView) findViewById(R.id.stone_result_content_lv);
        // The anonymous subclass supplies convert by delegating to bindResultItem, so both lists
        // render rows the same way.
        stoneAdapter = new GenericItemAdapter<PlayerStat>(
                context, R.layout.item_watch_fort_result_layout, new ArrayList<PlayerStat>()) {
            @Override
            public void convert(com.zhy.adapter.abslistview.ViewHolder holder, PlayerStat item, int position) {
                bindResultItem(holder, item);
            }
        };
        stoneResultList.setAdapter(stoneAdapter);

        witherResultList = (ListView) findViewById(R.id.wither_result_content_lv);
        witherAdapter = new GenericItemAdapter<PlayerStat>(
                context, R.layout.item_watch_fort_result_layout, new ArrayList<PlayerStat>()) {
            @Override
            public void convert(com.zhy.adapter.abslistview.ViewHolder holder, PlayerStat item, int position) {
                bindResultItem(holder, item);
            }
        };
        witherResultList.setAdapter(witherAdapter);
    }

    private void initFooter() {
        footerLayout = (ViewGroup) findViewById(R.id.watch_fort_result_footer_layout);

        Button shareBtn = (Button) findViewById(R.id.watch_fort_result_share_btn);
        shareBtn.setOnClickListener(ResultShareListener.create(this));
        Button quitBtn = (Button) findViewById(R.id.watch_fort_result_quit_btn);
        quitBtn.setOnClickListener(ResultQuitListener.create(this));
    }

    /**
     * true locks the dialog: it cannot be cancelled by back or an outside touch, the result image
     * and footer buttons show, and close is hidden. false does the reverse. It needs onCreate to
     * have run first, or the view fields are still null.
     */
    public void setBusy(boolean isMatching) {
        if (isMatching) {
            setCanceledOnTouchOutside(false);
            setCancelable(false);

            resultImage.setVisibility(View.VISIBLE);
            closeButton.setVisibility(View.GONE);

            footerLayout.setVisibility(View.VISIBLE);
        } else {
            setCanceledOnTouchOutside(true);
            setCancelable(true);

            resultImage.setVisibility(View.GONE);
            closeButton.setVisibility(View.VISIBLE);

            footerLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Only a victory plays sound 9 through KillSoundManager; a defeat just swaps the image.
     */
    public void setVictory(boolean isVictory) {
        if (isVictory) {
            KillSoundManager.getInstance().playSound(9);
            resultImage.setImageResource(R.drawable.game_victory);
        } else {
            resultImage.setImageResource(R.drawable.game_failure);
        }
    }

    /**
     * Does not call super.cancel, so no cancel callback fires and the dialog is only hidden, not
     * dismissed. A later show registers it on the bus again.
     */
    @Override
    public void cancel() {
        EventBusUtils.unregisterSubscriber(this);

        hide();
    }

    /**
     * Unregisters after the dialog is gone, so no further stats events reach its views.
     */
    @Override
    public void dismiss() {
        super.dismiss();

        EventBusUtils.unregisterSubscriber(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        // Clearing these flags lets the dialog window take focus and input; the null check skips
        // it if no window exists.
        if (window != null) {
            int flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                    WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM;
            window.clearFlags(flags);
        }

        setContentView(R.layout.watch_fort_statistics_dialog);

        initViews();

        // Replaces the window size with MATCH_PARENT in both directions after the content is set,
        // so the dialog fills the screen.
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(layoutParams);
    }

    /**
     * Because the subscription is sticky, the last GameStatsSummary posted before registration is
     * delivered as soon as show registers the dialog. This way a summary sent before the dialog
     * opened still fills it, on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventMainThread(GameStatsSummary summary) {
        // The header shows each team's total kills, built by string concatenation.
        stoneResultText.setText("" + summary.getStoneTeamTotals().kills);
        witherResultText.setText("" + summary.getWitherTeamTotals().kills);

        // Both lists are swapped in place and then refreshed, since setItems alone does not
        // redraw.
        stoneAdapter.setItems(summary.stoneTeam);
        witherAdapter.setItems(summary.witherTeam);

        stoneAdapter.notifyDataSetChanged();
        witherAdapter.notifyDataSetChanged();
    }

    /**
     * Registration happens after super.show, which runs onCreate on first show, so every view is
     * bound before a sticky summary arrives.
     */
    @Override
    public void show() {
        super.show();

        EventBusUtils.registerSubscriber(this);
    }
}
