/*
 * Shows a small panel window over an Activity that lists the first three entries of the player
 * stats stream with their kill counts, and opens a result dialog when its placeholder is tapped.
 * show() inflates the view once, binds its RecyclerView to AssassinGameStatsMgr's stats through
 * RankListBindAction, adds the view to the WindowManager using the Activity's window token, and
 * then creates the dialog. A tap on the placeholder reaches refreshRank through
 * RankPlaceholderClickListener, which pushes stats into the dialog and toggles it. hide() reverses
 * these steps: it drops the stats subscription, removes the window and dismisses the dialog.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.assassin;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import rx.android.schedulers.AndroidSchedulers;
import rx.Subscription;

import com.mivelin.multiplayermaster.core.analytics.DensityUtil;
import com.mivelin.multiplayermaster.floatwindow.AppResources;
import com.mivelin.multiplayermaster.floatwindow.manager.assassin.a.AssassinResultDialog;
import com.mivelin.multiplayermaster.floatwindow.view.DraggableRootView;

import java.util.List;

public class PlayerRankOverlay {
    /**
     * Must be an Activity, because show() and initAdapter() cast it to get the window token and to
     * build the dialog.
     */
    private Context context;
    /**
     * Live subscription to the stats stream. It is set in createView and released by hide().
     */
    private Subscription subscription;
    /**
     * Null until the first show(). show() tests it so that the window is added only once, and
     * hide() does not clear it.
     */
    private View rootView;
    /**
     * Result dialog opened from the placeholder. It is package-private so RankListUpdateAction can
     * write stats into it. It stays null until show() calls initAdapter, so refreshRank does
     * nothing before then.
     */
    AssassinResultDialog rankAdapter;

    public PlayerRankOverlay(Context context) {
        this.context = context;
    }

    /**
     * The adapter must be a RankAdapter and must be set before subscribing, because
     * RankListBindAction casts list.getAdapter() on every emission.
     */
    private View createView(final Context context) {
        DraggableRootView rootView = (DraggableRootView) LayoutInflater.from(context).inflate(AppResources.LayoutRes.assassin_player_rank_view, null);

        RecyclerView rvRankList = (RecyclerView) rootView.findViewById(AppResources.IdRes.rank_list);
        rvRankList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        rvRankList.setAdapter(new RankAdapter());

        View placeholder = rootView.findViewById(AppResources.IdRes.placeholder);
        placeholder.setOnClickListener(RankPlaceholderClickListener.create(this));

        // No scheduler is requested here, unlike refreshRank, so rows are bound on whichever
        // thread the stats observable emits on.
        subscription = AssassinGameStatsMgr.getInstance().getPlayerStatsObservable()
                .subscribe(RankListBindAction.create(rvRankList));

        return rootView;
    }

    /**
     * Stats are delivered to the dialog on the main thread, and toggle is called right after
     * subscribing.
     */
    final void refreshRank() {
        if (rankAdapter != null) {
            AssassinGameStatsMgr.getInstance().getPlayerStatsObservable()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(RankListUpdateAction.create(this));
            rankAdapter.toggle();
        }
    }


    /**
     * Creates the dialog once; later calls keep the existing instance and its settings.
     */
    private void initAdapter() {
        if (rankAdapter == null) {
            // Throws ClassCastException if the overlay was built with a context that is not an
            // Activity.
            rankAdapter = new AssassinResultDialog((Activity) context);
            rankAdapter.setDismissOnOutsideTap(true);
            rankAdapter.setResultVisible(false);
        }
    }


    /**
     * Because rootView is never reset, the view, window, subscription and dialog are all created
     * only on the first call.
     */
    public void show() {
        if (rootView == null) {
            rootView = createView(context);

            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            // TYPE_APPLICATION_PANEL attaches the window to the Activity window whose token is set
            // below, and that token must be valid when addView runs.
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
            // The box is a fixed 105 by 67 dp; at density 2.0 that is 210 by 134 pixels.
            params.width = DensityUtil.dpToPx(context, 105);
            params.height = DensityUtil.dpToPx(context, 67);
            params.format = PixelFormat.TRANSLUCENT;
            // Not focusable and not touch modal, so keys and touches outside the box still reach
            // the window beneath.
            params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
            params.x = 0;
            // With LEFT|TOP gravity, x and y are offsets from the top-left corner, so the box sits
            // on the left edge a third of the way down: y is 640 on a 1920-pixel-tall screen.
            params.y = DensityUtil.getScreenHeight() / 3;
            params.gravity = Gravity.LEFT | Gravity.TOP;
            // If the decor view is not yet attached, the token is null and addView fails.
            params.token = ((Activity) context).getWindow().getDecorView().getWindowToken();

            wm.addView(rootView, params);

            // The dialog is built only after addView returns, so refreshRank stays a no-op unless
            // the window was added.
            initAdapter();

        }
    }

    public void hide() {
        // The isUnsubscribed check lets hide() run more than once without repeating the
        // unsubscribe.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }

        // getParent() is non-null only while the view is attached, so a repeated hide() skips
        // removeView, which throws for a view the window manager does not hold.
        if (rootView != null && rootView.getParent() != null) {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            wm.removeView(rootView);
        }

        if (rankAdapter != null) {
            rankAdapter.dismiss();
        }
    }

    /**
     * players stays null until RankListBindAction supplies a list, and getItemCount reports zero
     * until then.
     */
    class RankAdapter extends RecyclerView.Adapter {
        List<AssassinPlayerStats> players;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createPlayerHolder(parent, viewType);
        }

        public RankViewHolder createPlayerHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(AppResources.LayoutRes.assassin_player_rank_list_item, parent, false);
            return new RankViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindPlayer((RankViewHolder) holder, position);
        }

        /**
         * The rank shown is position plus one, so row 0 shows 1; the order of the supplied list is
         * taken as the ranking.
         */
        public void bindPlayer(RankViewHolder holder, int position) {
            holder.rankView.setText(String.valueOf(position + 1));
            holder.nameView.setText(players.get(position).info.getNickName());
            holder.killedView.setText(String.valueOf(players.get(position).killed));
        }

        /**
         * Keeps the given list reference and rebinds every row.
         */
        void setPlayers(List<AssassinPlayerStats> players) {
            this.players = players;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return players != null ? players.size() : 0;
        }
    }

    /**
     * Holds the rank, name and kills text views of one row, so binding needs no lookups.
     */
    static class RankViewHolder extends RecyclerView.ViewHolder {
        TextView rankView;
        TextView nameView;
        TextView killedView;

        public RankViewHolder(View itemView) {
            super(itemView);

            rankView = (TextView) itemView.findViewById(AppResources.IdRes.txt_rank);
            nameView = (TextView) itemView.findViewById(AppResources.IdRes.txt_name);
            killedView = (TextView) itemView.findViewById(AppResources.IdRes.txt_killed);
        }
    }
}
