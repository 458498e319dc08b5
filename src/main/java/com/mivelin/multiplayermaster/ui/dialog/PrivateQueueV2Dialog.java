/*
 * Shows a simpler queue dialog. It displays a random estimated wait, a count-up of the elapsed
 * wait, the current player number and a button that opens the VIP purchase screen. Queue updates
 * arrive through setQueueInfo or the main-thread event subscriber. Each update refreshes the
 * player number, and a finished one fires the listener once and joins the given server. The ticker
 * also closes the loading dialog on its fourth and fifth second, and dismissal stops the timer,
 * unregisters from the event bus and sends a queue request unless the user left or a game was
 * found.
 */
package com.mivelin.multiplayermaster.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mivelin.multiplayermaster.R;
import com.mivelin.multiplayermaster.core.GameJoiner;
import com.mivelin.multiplayermaster.core.analytics.EventBusUtils;
import com.mivelin.multiplayermaster.core.analytics.McLauncher;
import com.mivelin.multiplayermaster.core.callbacks.ServerConnector;
import com.mivelin.multiplayermaster.core.user.UserManager;
import com.mivelin.multiplayermaster.serverapi.netgen.push.PlayerQueueInfo;
import com.mivelin.multiplayermaster.serverapi.netgen.rsp.BaseRsp;
import com.mivelin.multiplayermaster.ui.BaseActivity;
import com.mivelin.multiplayermaster.ui.Vip.OpenVIPActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;
import rx.functions.Action2;

public class PrivateQueueV2Dialog extends AlertDialog {


    private TextView predictTimeView;
    private TextView tipView;
    private Handler handler;

    private TextView waitView;
    private Runnable tickRunnable;

    private String timeFormat;

    private TextView playerNumView;
    private Button cancelButton;
    private Button payButton;

    /**
     * Set by both buttons, so the dismiss listener skips its own leaveQueue call.
     */
    public boolean userLeft = false;
    private PlayerQueueInfo queueInfo;

    private int headcount = -1;
    private int elapsedSeconds = 0;
    public boolean gameFound = false;

    final Looper mainLooper = Looper.getMainLooper();
    private final int tickInterval = 1000;
    private int hoursPart;
    private int minutesPart;
    private int secondsPart;
    private Context context;

    volatile int state = 1;
    /**
     * Estimated waits; initViews shows one of them at random.
     */
    private String[] predictTimes = new String[]{"02:00","03:00","05:00","04:00","01:00"};

    QueueFinishListener finishListener;
    /**
     * Stops the finish branch from repeating for later finished updates. Reset on dismiss.
     */
    volatile boolean finishing = false;

    public PrivateQueueV2Dialog(Context context, int style,QueueFinishListener finishListener) {
        super(context, style);
        this.context = context;
        bindContext(context);
        this.finishListener = finishListener;
    }


    private void bindContext(Context context) {
        this.context = context;
    }

    /**
     * Uses the same padding rules as the other queue dialog. For 125 seconds, minutes 2 and
     * seconds 5 are passed as "02" and "05". An hour or more, or a missing format string, returns
     * "0".
     */
    private String formatTime(int elapsedSeconds) {
        if (elapsedSeconds / 3600 == 0) {
            String format;
            hoursPart = 0;
            if (elapsedSeconds / 60 == 0) {
                minutesPart = 0;
                secondsPart = elapsedSeconds;
            } else {
                minutesPart = elapsedSeconds / 60;
                secondsPart = elapsedSeconds % 60;
            }
            if (minutesPart / 10 <= 0 && secondsPart / 10 <= 0) {
                if (timeFormat != null) {
                    format = String.format(timeFormat, "0" + minutesPart, "0" + secondsPart);
                } else {
                    format = "0";
                }
                return format;
            } else if (minutesPart / 10 <= 0 && secondsPart / 10 > 0) {
                if (timeFormat != null) {
                    format = String.format(timeFormat, "0" + minutesPart, secondsPart);
                } else {
                    format = "0";
                }
                return format;
            } else if (minutesPart / 10 > 0 && secondsPart / 10 <= 0) {
                if (timeFormat != null) {
                    format = String.format(timeFormat, minutesPart, "0" + secondsPart);
                } else {
                    format = "0";
                }
                return format;
            } else if (timeFormat != null) {
                return String.format(timeFormat, minutesPart, secondsPart);
            } else {
                return "0";
            }
        }
        return "0";
    }

    /**
     * Runs on the main thread. Exceptions, such as one from a null info, are caught, so a bad
     * update leaves the dialog open. Each update only refreshes the player number unless it
     * reports the queue finished.
     */
    private void handleQueueInfo(PlayerQueueInfo queueInfo) {
        try {
            headcount = queueInfo.headcount;
            setPlayerNum(queueInfo.playerNum + "");

            if (queueInfo.finish && !finishing) {
                // finishing is set first, so repeated finished updates skip the join.
                finishing = true;
                finishListener.onFinish();
                gameFound = true;
                if (state == 2) {
                }
                GameJoiner.getInstance().joinServer(queueInfo.ip, queueInfo.port, new McLauncher.LaunchCallback() {
                    @Override
                    public void onLaunched() {
                        gameFound = true;
                        // Closes the loading dialog once the game has launched, whatever the
                        // ticker has done.
                        LoadingDialog.dismiss();
                    }

                    @Override
                    public int getGameType() {
                        return 3;
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void initViews() {

        playerNumView = (TextView) findViewById(R.id.mm_private_v2_n_player);


        predictTimeView = (TextView) findViewById(R.id.mm_private_v2_predict_time);
        tipView = (TextView) findViewById(R.id.mm_private_v2_tip);
        // VIP users above level 1 get the alternate tip text; everyone else keeps the layout's
        // default.
        if(UserManager.getInstance().isVip() && UserManager.getInstance().getVipLevel()>1) {
            tipView.setText(context.getString(R.string.mm_private_dialog_queue_txt_vip2));
        }

        // commons-lang3 nextInt excludes its upper bound, so the index is drawn from 0 to 3.
        predictTimeView.setText(Html.fromHtml(String.format(context.getString(R.string.mm_private_dialog_predict), predictTimes[org.apache.commons.lang3.RandomUtils.nextInt(0, 4)])));
        timeFormat = context.getResources().getString(R.string.mmm_private_dialog_time);
        waitView = (TextView) findViewById(R.id.mm_private_v2_wait);
        // Starts at 00:00, so the label reads correctly before the first tick.
        waitView.setText(Html.fromHtml(String.format(context.getString(R.string.mm_private_dialog_wait), "00:00")));
        cancelButton = (Button) findViewById(R.id.cancel_btn_queue);
        payButton = (Button) findViewById(R.id.pay_btn_queue);
        handler = new Handler(mainLooper);
        tickRunnable = new Runnable() {
            public void run() {
                try {
                    handler.postDelayed(this, tickInterval);
                    elapsedSeconds++;
                    // True only on the fourth and fifth tick, so the loading dialog is closed at
                    // those two moments.
                    if(elapsedSeconds>3 && elapsedSeconds<6){
                        LoadingDialog.dismiss();
                    }
                    waitView.setText(Html.fromHtml(String.format(context.getString(R.string.mm_private_dialog_wait), formatTime(elapsedSeconds))));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        handler.postDelayed(tickRunnable, tickInterval);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userLeft = true;
                leaveQueue();
            }
        });

        // Sets userLeft, so the dismissal below does not send the queue request. It then opens the
        // VIP screen with the open_vip_tag extra.
        payButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                userLeft = true;
                Intent intent = new Intent(getContext(), OpenVIPActivity.class);
                intent.putExtra("open_vip_tag", "open_private_dialog_tag");
                getContext().startActivity(intent);
                dismiss();
            }
        });

        if (queueInfo != null) {
            handleQueueInfo(queueInfo);
        }
    }

    /**
     * Requires context to be a BaseActivity. Sends submitRankQueue with type 3 and the user's VIP
     * level, or 0 for non-VIP users. Both the reply and any error are ignored, and the dialog
     * dismisses without waiting.
     */
    final void leaveQueue() {
        ((BaseActivity) context).addSubscription(ServerConnector.submitRankQueue(UserManager.getInstance().getUserId() + "", 3,
                McLauncher.readClientId(), UserManager.getInstance().isVip() ? UserManager.getInstance().getVipLevel() : 0, new Action1() {
                    @Override
                    public void call(Object data) {
                        if (((BaseRsp) data).code == 200) {
                        }
                    }
                }, new Action2() {
                    @Override
                    public void call(Object data, Object data2) {
                    }
                }));
        dismiss();
    }


    /**
     * Only stores the value; no view changes follow here.
     */
    public void setState(int state) {

        this.state = state;
    }


    /**
     * Registers this dialog on the event bus on every call; the dismiss listener unregisters it.
     */
    public void setQueueInfo(PlayerQueueInfo info) {
        EventBusUtils.registerSubscriber(this);
        queueInfo = info;
    }


    /**
     * Must run after the views are bound. handleQueueInfo calls it for each update.
     */
    public void setPlayerNum(String num){
        playerNumView.setText(Html.fromHtml(String.format(context.getString(R.string.mm_private_dialog_n), num)));
    }

    public boolean isGameFound() {
        return gameFound;
    }

    public void dismissIfShowing() {
        if (isShowing()) {
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_server_queue_v2);
        setCanceledOnTouchOutside(false);
        initViews();
        // Runs on every dismissal and calls finishListener each time.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                handler.removeCallbacks(tickRunnable);
                finishing = false;
                finishListener.onFinish();
                queueInfo = null;
                EventBusUtils.unregisterSubscriber(PrivateQueueV2Dialog.this);
                if (state == 2) {
                }
                // Skipped after cancel or pay, both of which set userLeft, and after a finished
                // update.
                if (!userLeft && !gameFound) {
                    leaveQueue();
                }
            }
        });
    }

    /**
     * Main-thread delivery lets the view updates in handleQueueInfo run directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(QueueEvent event) {
        setQueueInfo(event.info);
        handleQueueInfo(event.info);
    }

    /**
     * Holds one queue update for the subscriber, which reads the private field through the
     * enclosing class.
     */
    public static class QueueEvent {
        private PlayerQueueInfo info;

        public void setInfo(PlayerQueueInfo info) {
            this.info = info;
        }
    }


    public interface QueueFinishListener{
        void onFinish();
    }

}
