/*
 * Shows a full-screen loading overlay through the activity's WindowManager while a game starts,
 * then takes it down. The constructor inflates the layout and picks one of three animations: a
 * frame loop for a master room, Lottie for VIP, and a rotating image otherwise. It also registers
 * with EventBus and reads the optimise setting. start() adds the view and, if enabled, runs an
 * AsyncTask that kills background apps and then broadcasts "memory_optimised". It also deletes the
 * audio folder on the io scheduler and arms a five-second timer. Each completion path sets a bit
 * in flags and calls removeWindow, which tears everything down once, and only after the timeout or
 * game-entry bit is set.
 */
package com.mivelin.multiplayermaster.floatwindow;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.mivelin.multiplayermaster.core.analytics.DensityUtil;
import com.mivelin.multiplayermaster.core.analytics.EventBusUtils;
import com.mivelin.multiplayermaster.core.async.SubscriptionUtils;
import com.mivelin.multiplayermaster.core.favor.McOnlineFavorHolder;
import com.mivelin.multiplayermaster.core.listener.EmptyMarker;
import com.mivelin.multiplayermaster.floatwindow.players.FloatHelper;
import com.mivelin.multiplayermaster.floatwindow.players.GameState;
import com.mivelin.multiplayermaster.floatwindow.players.ProcessKiller;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MemoryOptimiseWindow {
    // State bits kept in flags
    private static final int FLAG_INIT = 0x1;
    /**
     * Each constant is a separate bit, so several can be OR-ed into flags and tested
     * independently.
     */
    private static final int FLAG_START = 0x10;
    private static final int FLAG_OPTIMISED = 0x100;
    private static final int FLAG_ENTER = 0x1000;
    private static final int FLAG_TIMEOUT = 0x10000;

    private Activity activity;
    private WindowManager windowManager;

    /**
     * Zero until init() sets FLAG_INIT. While flags is still zero, the check in start() would be
     * false.
     */
    private int flags = 0;

    /**
     * Set by removeWindow after teardown, so a later timeout or game-entry event does not remove
     * the view or unregister a second time.
     */
    private boolean removed;

    private LinearLayout contentView;
    private RelativeLayout battleView;
    private LinearLayout infoLayout;
    private LottieAnimationView loadingAnim;
    private TextView tipText;
    private ImageView rotationBg;
    private Animation rotateAnim;

    private LocalBroadcastManager broadcastManager;
    private OptimisedReceiver receiver;
    /**
     * Read once from the favor config in init(). It decides whether start() runs the app-killing
     * task and listens for its broadcast.
     */
    private boolean optimiseEnabled;
    private ImageView battleLoadingAnim;
    private AnimationDrawable frameAnimation;

    public MemoryOptimiseWindow(Activity activity) {
        this.activity = activity;
        init();
    }

    private void addFlag(int flag) {
        flags |= flag;
    }

    /**
     * Must run before start(): it creates the views, the WindowManager reference and the broadcast
     * manager that showView() and removeWindow() use.
     */
    private void init() {
        addFlag(FLAG_INIT);
        // Inflated with a null parent, since the view is added straight to the WindowManager
        // later.
        contentView = (LinearLayout) LayoutInflater.from(activity)
                .inflate(AppResources.LayoutRes.memory_optimise_activity, null);
        battleView = (RelativeLayout) contentView.findViewById(AppResources.IdRes.battle_view);
        infoLayout = (LinearLayout) contentView.findViewById(AppResources.IdRes.info_layout);
        loadingAnim = (LottieAnimationView) contentView.findViewById(AppResources.IdRes.lav_anim_loading);
        tipText = (TextView) contentView.findViewById(AppResources.IdRes.textViewTip);
        rotationBg = (ImageView) contentView.findViewById(AppResources.IdRes.rotation_bg);
        battleLoadingAnim = (ImageView) contentView.findViewById(AppResources.IdRes.battle_loading_anim);
        // Three display modes. A master room shows battleView with a frame animation, VIP shows
        // the Lottie view, and all other cases keep infoLayout with a rotating background.
        if (FloatHelper.isMasterRoom()) {
            infoLayout.setVisibility(View.GONE);
            battleView.setVisibility(View.VISIBLE);
            // Seven frames at 100 ms each give a 700 ms cycle. setOneShot(false) repeats it.
            frameAnimation = new AnimationDrawable();
            frameAnimation.addFrame(activity.getResources().getDrawable(AppResources.DrawableRes.battle_loading_01), 100);
            frameAnimation.addFrame(activity.getResources().getDrawable(AppResources.DrawableRes.battle_loading_02), 100);
            frameAnimation.addFrame(activity.getResources().getDrawable(AppResources.DrawableRes.battle_loading_03), 100);
            frameAnimation.addFrame(activity.getResources().getDrawable(AppResources.DrawableRes.battle_loading_04), 100);
            frameAnimation.addFrame(activity.getResources().getDrawable(AppResources.DrawableRes.battle_loading_05), 100);
            frameAnimation.addFrame(activity.getResources().getDrawable(AppResources.DrawableRes.battle_loading_06), 100);
            frameAnimation.addFrame(activity.getResources().getDrawable(AppResources.DrawableRes.battle_loading_07), 100);
            frameAnimation.setOneShot(false);
            battleLoadingAnim.setBackgroundDrawable(frameAnimation);
            if(frameAnimation!=null &&  !frameAnimation.isRunning()){
                frameAnimation.start();
            }
        } else {
            if (FloatHelper.isVip()) {
                loadingAnim.setVisibility(View.VISIBLE);
                infoLayout.setVisibility(View.GONE);
                // loop(true) only sets repetition; playback starts in showView().
                loadingAnim.loop(true);
            } else {
                rotateAnim = AnimationUtils.loadAnimation(activity, AppResources.AnimRes.rotate_anim);
                // Restarting the animation each time it ends keeps the background spinning while
                // the overlay is shown.
                rotateAnim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        rotationBg.startAnimation(rotateAnim);
                    }
                });
            }
        }
        windowManager = activity.getWindowManager();
        // Stays registered until removeWindow(), so an EmptyMarker event can close the overlay.
        EventBusUtils.registerSubscriber(this);
        optimiseEnabled = McOnlineFavorHolder.getFavor().getMemoryOptimiseConfig();
        broadcastManager = LocalBroadcastManager.getInstance(activity);
    }

    /**
     * The receiver is registered before the task executes, so the broadcast sent from
     * onPostExecute cannot arrive before anyone listens.
     */
    private void registerReceiver() {
        IntentFilter filter = new IntentFilter("memory_optimised");
        receiver = new OptimisedReceiver();
        broadcastManager.registerReceiver(receiver, filter);
        new CleanAsyncTask().execute();
    }

    /**
     * Depth-first: children go before their directory, because a non-empty directory cannot be
     * deleted. A path that is neither a file nor a directory, such as a missing one, is left
     * alone.
     */
    final void deleteRecursively(File root) {

        if (root.isFile()) {
            deleteFile(root);
        } else if (root.isDirectory()) {
            File[] files = root.listFiles();
            // A null listing (an I/O error) or an empty one goes straight to deleting the
            // directory itself.
            if (files != null && files.length != 0) {
                for (int i = 0; i < files.length; i++) {

                    deleteRecursively(files[i]);
                }
                deleteFile(root);
            } else {
                deleteFile(root);
            }
        }
    }

    // Renames the file to a unique name before deleting it
    public static boolean deleteFile(File file) {
        boolean result = false;
        if (file != null) {
            // The new name is the current time in milliseconds, in the same folder. If renameTo
            // fails, the delete targets a path that was never created, and the original file stays
            // in place.
            String deleteRandom = file.getParent() + File.separator + System.currentTimeMillis();
            File to = new File(deleteRandom);
            file.renameTo(to);
            // The result only reports whether the renamed path was deleted; null input returns
            // false.
            result = to.delete();
        }
        return result;
    }

    private void showView() {
        // Centered, full-screen and dismissing the keyguard; all other LayoutParams fields keep
        // their defaults.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.gravity = Gravity.CENTER;
        params.flags = WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_FULLSCREEN;

        windowManager.addView(contentView, params);
        DensityUtil.hideSystemUi(contentView);
        if (FloatHelper.isVip()) {
            loadingAnim.playAnimation();
        } else {
            // rotateAnim is null in the master-room and VIP modes, so only the default mode starts
            // it here.
            if (rotateAnim != null) {
                rotationBg.startAnimation(rotateAnim);
            }
        }
    }

    public void start() {
        // After init(), flags is 0x1. Since 0x1 & 0x100 is 0, which differs from 0x1, the body
        // runs. It is skipped only while flags is 0 or exactly 0x100.
        if (flags != (flags & FLAG_OPTIMISED)) {
            addFlag(FLAG_START);
            showView();
            if (optimiseEnabled) {
                registerReceiver();
            } else {
                // Without optimisation no receiver is registered, and the tip switches to the
                // game-starting text.
                tipText.setText(AppResources.StringRes.game_starting);
            }
            // The audio cleanup runs off the main thread, alongside the overlay.
            SubscriptionUtils.subscribeAsync(
                    rx.schedulers.Schedulers.io(),
                    CleanRunnable.create(this));

            // Closes the window after five seconds at the latest
            rx.Observable.timer(5000L, TimeUnit.MILLISECONDS)
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(StopCallback.create(this));
        }
    }

    /**
     * FLAG_OPTIMISED alone does not meet removeWindow's check, so the overlay stays until the
     * timeout or game entry.
     */
    private void onOptimised() {
        addFlag(FLAG_OPTIMISED);
        removeWindow();
    }

    /**
     * Called on the main thread by StopCallback when the five-second timer fires; tick is not
     * used.
     */
    void onTimeout(Long tick) {
        addFlag(FLAG_TIMEOUT);
        removeWindow();
    }


    /**
     * Main-thread mode keeps removeWindow's view and WindowManager calls on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EmptyMarker event) {
        addFlag(FLAG_ENTER);
        com.orhanobut.logger.Logger.d("GAME_ENTER");
        removeWindow();
    }

    // Removes the window once, after the timeout or when the game has been entered
    final void removeWindow() {
        // Both the timeout and game-entry paths reach here, and removed turns the second call into
        // a no-op. For example, entry at 2 s sets FLAG_ENTER and removes the view, while the timer
        // at 5 s only adds FLAG_TIMEOUT.
        if (!removed
                && (FLAG_TIMEOUT == (flags & FLAG_TIMEOUT)
                || FLAG_ENTER == (flags & FLAG_ENTER))) {
            // With no game info or an expired VIP, the rotating background is cleared; otherwise
            // the Lottie view is.
            if (GameState.gameInfo == null || GameState.gameInfo.vipIsExpire) {
                rotationBg.clearAnimation();
            } else {
                loadingAnim.clearAnimation();
            }
            windowManager.removeView(contentView);
            EventBusUtils.unregisterSubscriber(this);
            broadcastManager.unregisterReceiver(receiver);
            removed = true;
        }
    }

    /**
     * Receives the local "memory_optimised" broadcast on the main thread and marks optimisation
     * done.
     */
    private class OptimisedReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            com.orhanobut.logger.Logger.d("memory_optimised");
            onOptimised();
        }
    }

    /**
     * Kills background apps off the main thread, then reports completion to OptimisedReceiver
     * through a local broadcast sent on the main thread.
     */
    private class CleanAsyncTask extends AsyncTask<Object, Object, Object> {

        @Override
        protected Object doInBackground(Object[] params) {
            new ProcessKiller(activity).killBackgroundApps();
            return null;
        }

        @Override
        protected void onPostExecute(Object aVoid) {
            broadcastManager.sendBroadcast(new Intent("memory_optimised"));
            super.onPostExecute(aVoid);
        }
    }
}
