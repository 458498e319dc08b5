/*
 * Polls once a second to work out whether the launched game process is in the foreground. Whenever
 * that answer changes, it publishes a ProcessState event through EventBusUtils. On each tick,
 * MonitorTick calls checkState, which combines the CrashMarkers files with the running process
 * names. The static fields hold the shared poll subscription, the last published state and the
 * times of the last changes.
 */
package com.mivelin.multiplayermaster.core.launcher;

import android.app.ActivityManager;

import rx.Observable;
import rx.Subscription;

import com.debug.log.Logger2;
import com.mivelin.multiplayermaster.core.analytics.EventBusUtils;
import com.mivelin.multiplayermaster.core.async.SubscriptionUtils;
import com.mivelin.multiplayermaster.mainexport.AppContext;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class ProcessMonitor {

    private static Subscription pollSubscription = null;
    private static ProcessState currentState = null;
    private static long lastForegroundTime = 0;
    private static long lastBackgroundTime = 0;

    public static void startPolling() {
        // Starting again while a poll is active does nothing. A fresh start wipes old markers so
        // the previous session's files don't decide the first state.
        if (SubscriptionUtils.isNullOrUnsubscribed(pollSubscription)) {
            CrashMarkers.clearMarkers();
            pollSubscription = Observable.interval(1, TimeUnit.SECONDS)
                    .onBackpressureDrop()
                    .subscribe(MonitorTick.getInstance(), ErrorLogger.getInstance());
        }
    }

    public static void stopPolling() {
        SubscriptionUtils.unsubscribeQuietly(pollSubscription);
        // Forgetting the last state makes the first update after a restart post an event even if
        // the value is unchanged.
        currentState = null;
    }

    private static void updateState(ProcessState state) {
        // Equality compares only foreground, and a null currentState never matches, so the first
        // state is posted.
        if (!state.equals(currentState)) {
            Logger2.debug(state);
            if (state.foreground) {
                lastForegroundTime = System.currentTimeMillis();
            } else {
                lastBackgroundTime = System.currentTimeMillis();
            }
            currentState = state;
            EventBusUtils.postEvent(state);
        }

    }

    public static void checkState() {
        // Nothing is reported until an onCreate marker exists. Foreground needs no onDestroy
        // marker and a running matching process.
        if (CrashMarkers.hasCreateMarker()) {
            try {
                updateState(new ProcessState(!CrashMarkers.hasDestroyMarker() && isMinecraftRunning()));
            } catch (Exception e1) {
                e1.printStackTrace();
                // If the process query throws, background is posted only when onDestroy is
                // present; otherwise the last state stands.
                if (CrashMarkers.hasDestroyMarker()) {
                    updateState(new ProcessState(false));
                }
            }
        }
    }

    public static boolean isMinecraftRunning() {
        return isProcessRunning("com.mivelin.multiplayermaster.minecraftpe");
    }

    public static boolean isCurrentProcessRunning() {
        return isProcessRunning(AppContext.getPackageName2());
    }

    public static boolean isProcessRunning(String packageName) {
        List<ActivityManager.RunningAppProcessInfo> processInfos = AppContext.getActivityManager().getRunningAppProcesses();

        // Keeps only processes with exactly this name and returns true if any remain.
        return !((List) Observable.from(processInfos).filter(ProcessNameFilter.forName(packageName)).toList().toBlocking().single()).isEmpty();
    }

    // data class

    public static class ProcessState {
        public boolean foreground;

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (other == null || getClass() != other.getClass()) {
                return false;
            }

            final ProcessState that = (ProcessState) other;

            return new EqualsBuilder().append(
                    this.foreground, that.foreground
            ).isEquals();
        }

        @Override
        public int hashCode() {
            return new HashCodeBuilder(17, 37).append(foreground).toHashCode();
        }

        public ProcessState(boolean foreground) {
            this.foreground = foreground;
        }
    }
}
