/*
 * Shared base for the app's activities. It owns a lazily created Rx CompositeSubscription that
 * onDestroy cancels, reports pause and resume to EventReporter2 and ActivityTracker, resumes
 * ServerConnector, and makes the back key finish the activity. Subclasses register work through
 * addSubscription so that work stops with the activity. On resume, and on a JoinRoomErrorEvent, a
 * visitor login leads to ServerConnector.switchArea.
 */
package com.mivelin.multiplayermaster.ui;

import android.os.Bundle;
import android.view.KeyEvent;

import rx.Subscription;

import com.mivelin.multiplayermaster.core.model.JoinRoomErrorEvent;
import com.mivelin.multiplayermaster.core.async.SubscriptionUtils;
import com.mivelin.multiplayermaster.core.callbacks.ServerConnector;
import com.mivelin.multiplayermaster.core.analytics.EventBusUtils;
import com.mivelin.multiplayermaster.core.analytics.EventReporter2;
import com.mivelin.multiplayermaster.mainexport.ActivityTracker;
import com.mivelin.multiplayermaster.ui.dialog.LoadingDialog;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaseActivity extends android.support.v7.app.AppCompatActivity {

    protected rx.subscriptions.CompositeSubscription subscriptions;
    private int counter = 0;
    /**
     * True between onResume and onPause, and starts true before the first resume.
     */
    private boolean resumed = true;

    public void addSubscription(Subscription subscription) {
        // A container that is null or already unsubscribed is replaced, so a subscription added
        // after onDestroy's cancel goes into a fresh, live one.
        if (SubscriptionUtils.isNullOrUnsubscribed(subscriptions)) {
            subscriptions = new rx.subscriptions.CompositeSubscription();
        }
        // A null subscription is ignored, so callers can pass their result without checking it.
        if (subscription != null) {
            subscriptions.add(subscription);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        com.orhanobut.logger.Logger.i("onDestroy()");
        // Cancels every subscription added through addSubscription, then leaves the event bus and
        // dismisses any LoadingDialog.
        SubscriptionUtils.unsubscribeQuietly(subscriptions);
        EventBusUtils.unregisterSubscriber(this);
        LoadingDialog.dismiss();
    }


    /**
     * EventBus calls this on the main thread when a JoinRoomErrorEvent is posted; only a visitor
     * login reacts, by switching area.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(JoinRoomErrorEvent event) {
        com.orhanobut.logger.Logger.i("---Error CallBack");
        if (ServerConnector.getInstance().visitorLogin) {
            ServerConnector.getInstance().switchArea();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity and returns false, so the key is not reported as handled;
        // other keys take the default path.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
        EventReporter2.onActivityPause(this);
        ActivityTracker.clearActiveActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        EventReporter2.onActivityResume(this);
        ServerConnector.getInstance().resume();
        ActivityTracker.setActiveActivity(this);
        if (ServerConnector.getInstance().visitorLogin) {
            ServerConnector.getInstance().switchArea();
        }
    }
}
