/*
 * Shows kill-streak banners one at a time in a centred overlay that cannot be touched. start
 * creates the overlay hidden and subscribes to the stats manager's kill combo stream, and every
 * message goes through enqueue. A message is shown at once only when no display timer is running.
 * showNext takes the oldest message, sets its text and sound, then starts a 3 s timer whose action
 * calls showNext again. The queue therefore drains at one message per 3 s, and the banner hides
 * once it is empty. stop removes the overlay and cancels both subscriptions.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.assassin;

import android.content.Context;
import android.graphics.PixelFormat;
import android.text.Html;
import android.text.Spanned;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import com.mivelin.multiplayermaster.floatwindow.AppResources;
import com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.warvocation.KillSoundManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class KillComboNotifier {

    private Context context = null;

    private View notifyView = null;

    private boolean shown = false;

    private TextView messageText = null;

    /**
     * Static FIFO queue shared by every notifier instance. stop does not clear it, so queued
     * messages carry over to the next start.
     */
    public static List<AssassinGameStatsMgr.KillComboMsg> killCombos = new ArrayList<AssassinGameStatsMgr.KillComboMsg>();

    /**
     * Static, and overwritten by each createView, so the last notifier created decides which
     * window manager stop removes from.
     */
    private static WindowManager windowManager = null;
    private static WindowManager.LayoutParams layoutParams = null;

    private Subscription showSubscription;
    private Subscription clearSubscription;

    public KillComboNotifier(Context context) {
        this.context = context;
    }

    final void enqueue(AssassinGameStatsMgr.KillComboMsg msg) {
        killCombos.add(msg);
        // Example: a message arriving with no timer running shows now. A second one arriving
        // within 3 s is only queued and shows when the timer fires.
        if (clearSubscription == null || clearSubscription.isUnsubscribed()) {
            showNext();
        }
    }

    private void createView() {

        notifyView = LayoutInflater.from(context).inflate(AppResources.LayoutRes.watch_fort_msg_layer, null);
        notifyView.setFocusableInTouchMode(false);

        windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        layoutParams = new WindowManager.LayoutParams();
        messageText = (TextView)notifyView.findViewById(AppResources.IdRes.text_tv);

        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.gravity = Gravity.CENTER;
        // FLAG_NOT_TOUCHABLE lets every touch pass through the banner to the app underneath.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        windowManager.addView(notifyView, layoutParams);
        // Hidden right after it is added; each matching branch in showNext makes it visible.
        notifyView.setVisibility(View.GONE);
    }

    public void start() {
        createView();
        showSubscription = AssassinGameStatsMgr.getInstance().getKillComboObservable()
                .subscribe(KillComboAction.create(this));
    }

    public void showNext() {
        if (!killCombos.isEmpty()) {

            // Combo codes 1 to 7 select the text and sound: first blood, double, triple, spree,
            // rampage, legendary and shut down. Codes 1 and 7 name both players. Any other code
            // leaves the banner's visibility and text unchanged but still starts the timer.
            AssassinGameStatsMgr.KillComboMsg killCombo = killCombos.remove(0);
            if (killCombo.killCombo == 1) {
                notifyView.setVisibility(View.VISIBLE);
                Spanned span = Html
                        .fromHtml(String
                                .format("<font color=\"#fdd0ef\">%s</font><font color=\"#ffffff\"> killed </font><font color=\"#fdd0ef\">%s</font>, obtained <font color=\"#1ac1f6\">First Blood</font>",
                                        killCombo.killNickName, killCombo.deadNickName));
                messageText.setText(span);
                KillSoundManager.getInstance().playSound(3);
            }
            else if (killCombo.killCombo == 2) {
                notifyView.setVisibility(View.VISIBLE);
                Spanned span = Html
                        .fromHtml(String
                                .format("<font color=\"#fdd0ef\">%s</font><font color=\"#ffffff\"> completed </font><font color=\"#1ac1f6\"> Double Kill</font>",
                                        killCombo.killNickName));
                messageText.setText(span);
                KillSoundManager.getInstance().playSound(2);
            }
            else if (killCombo.killCombo == 3) {
                notifyView.setVisibility(View.VISIBLE);
                Spanned span = Html
                        .fromHtml(String
                                .format("<font color=\"#fdd0ef\">%s</font><font color=\"#ffffff\"> completed </font><font color=\"#1ac1f6\">Triple Kill</font>",
                                        killCombo.killNickName));
                messageText.setText(span);
                KillSoundManager.getInstance().playSound(7);
            }
            else if (killCombo.killCombo == 4) {
                notifyView.setVisibility(View.VISIBLE);
                Spanned span = Html
                        .fromHtml(String
                                .format("<font color=\"#fdd0ef\">%s</font><font color=\"#ffffff\"> is Killing Spree</font>",
                                        killCombo.killNickName));
                messageText.setText(span);
                KillSoundManager.getInstance().playSound(1);
            }
            else if (killCombo.killCombo == 5) {
                notifyView.setVisibility(View.VISIBLE);
                Spanned span = Html
                        .fromHtml(String
                                .format("<font color=\"#fdd0ef\">%s</font><font color=\"#ffffff\"> is Rampage</font>",
                                        killCombo.killNickName));
                messageText.setText(span);
                KillSoundManager.getInstance().playSound(4);
            }
            else if (killCombo.killCombo == 6) {
                notifyView.setVisibility(View.VISIBLE);
                Spanned span = Html
                        .fromHtml(String
                                .format("<font color=\"#fdd0ef\">%s</font><font color=\"#ffffff\"> is Legendary",
                                        killCombo.killNickName));
                messageText.setText(span);
                KillSoundManager.getInstance().playSound(5);
            }
            else if (killCombo.killCombo == 7) {
                notifyView.setVisibility(View.VISIBLE);
                Spanned span = Html
                        .fromHtml(String
                                .format("<font color=\"#fdd0ef\">%s</font><font color=\"#ffffff\"> shut down </font><font color=\"#fdd0ef\">%s</font>",
                                        killCombo.killNickName, killCombo.deadNickName));
                messageText.setText(span);
                KillSoundManager.getInstance().playSound(6);
            }

            // Runs on the main thread because the callback changes views. Storing the subscription
            // lets enqueue see that a message is still on screen.
            clearSubscription = Observable.timer(3000, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(KillComboClearAction.create(this));
        } else {
            // An empty queue, reached when the last timer fires, hides the banner.
            notifyView.setVisibility(View.GONE);
        }
    }

    /**
     * Removes the overlay and drops the view, then cancels the pending timer and the combo stream
     * subscription.
     */
    public void stop() {
        if (windowManager!=null&&notifyView != null) {
            try {
                windowManager.removeView(notifyView);
            } catch (Exception e) {
                e.printStackTrace();
            }
            notifyView = null;
        }

        if (clearSubscription != null && !clearSubscription.isUnsubscribed()) {
            clearSubscription.unsubscribe();
        }

        if (showSubscription != null && !showSubscription.isUnsubscribed()) {
            showSubscription.unsubscribe();
        }
    }
}
