/*
 * Runs the lifecycle of a game session. start() clears leftover state, registers an onEvent
 * command built from the local handlers table on the shared GameBridge, and starts process
 * polling. stop() removes that command and stops peers, the timeout, the subscription composite
 * and client ports. The handlers react to the game being entered or left, to the float service
 * being bound, and to requests for a self report. Long-running work is held as Rx subscriptions:
 * some are added to a composite that stop() cancels as a whole, and the others are kept in their
 * own fields.
 */
package com.mivelin.multiplayermaster.core;

import android.os.Environment;

import rx.schedulers.Schedulers;

import com.mivelin.multiplayermaster.core.analytics.McLauncher;
import com.mivelin.multiplayermaster.core.async.RetryableCompletable;
import com.mivelin.multiplayermaster.core.async.SubscriptionUtils;
import com.mivelin.multiplayermaster.core.favor.McOnlineFavorHolder;
import com.mivelin.multiplayermaster.core.launcher.GameSession;
import com.mivelin.multiplayermaster.core.launcher.ProcessMonitor;
import com.mivelin.multiplayermaster.core.p2p.P2pManager;
import com.mivelin.multiplayermaster.core.port.ClientPortManager;
import com.mivelin.multiplayermaster.core.user.UserManager;
import com.mivelin.multiplayermaster.mainexport.AppContext;
import com.mivelin.multiplayermaster.mainexport.command.Command;
import com.mivelin.multiplayermaster.mainexport.command.CommandRouter;
import com.mivelin.multiplayermaster.serverapi.GameServerApi;
import com.mojang.util.McInstallInfoUtil;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;

public abstract class GameSessionBase {
  /**
   * Polling subscription of killGameAndRun; GameSessionCallback cancels it before running the
   * deferred action.
   */
  rx.Subscription subscription;
  rx.Subscription timeoutSubscription = null;
  rx.subscriptions.CompositeSubscription subscriptions = null;
  /**
   * These commands change the joined flag, start polling or send a report; start() exposes them to
   * the game through an onEvent command on GameBridge.
   */
  CommandRouter handlers = CommandRouter.create()
      .register(new Command("onGameEnter", 1) {
        @Override
        public void onExecute(String[] args) {
          com.orhanobut.logger.Logger.d("" + args[0]);
          // Stores args[0] as this player's unique id before marking the player joined, so a later
          // report carries it.
          McOnlineFavorHolder.getFavor().setMyUniqueId(args[0]);
          setInGame();
        }
      })
      .register(new Command("onGameLeave") {
        @Override
        public void onExecute(String[] args) {
          setOutGame();
        }
      })
      .register(new Command("onFloatServiceBind") {
        @Override
        public void onExecute(String[] args) {
          ProcessMonitor.startPolling();
        }
      })
      .register(new Command("reportSelfGameInfo") {
        @Override
        public void onExecute(String[] args) {
          reportGameInfo();
        }
      });

  rx.Subscription reportSubscription = null;

  String visitorName = "";

  private void cleanEmptyResourcePackFile() {
    File file = new File(Environment.getExternalStorageDirectory(), "games/com.mojang/minecraftpe/resource_packs.txt");
    // Only a zero-length file is deleted; a missing or non-empty file is left in place, and a
    // failed delete only prints its stack trace.
    if (file.isFile() && file.length() == 0) {
      try {
        org.apache.commons.io.FileUtils.forceDelete(file);
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
  }

  public rx.Subscription addSubscription(rx.Subscription subscription) {
    // An unsubscribed CompositeSubscription unsubscribes anything added to it at once, so a fresh
    // one is created, for example after stop().
    if (SubscriptionUtils.isNullOrUnsubscribed(subscriptions)) {
      subscriptions = new rx.subscriptions.CompositeSubscription();
    }
    // A null subscription is returned as it is and not stored.
    if (subscription != null) {
      subscriptions.add(subscription);
    }
    return subscription;
  }


  public void start() {
    cleanEmptyResourcePackFile();
    // Resets the joined flag and cancels any pending report before recording the new start time.
    GameState.getInstance().setJoined(false);
    SubscriptionUtils.unsubscribeQuietly(reportSubscription);
    GameState.getInstance().setStartTime(System.currentTimeMillis());
    GameBridge.getInstance()
        .register(handlers.newCommand("onEvent", 1));
    ProcessMonitor.startPolling();
  }


  public void stop() {
    // This name must match the one start() registered, or native onEvent calls would keep reaching
    // this session.
    GameBridge.getInstance().unregister("onEvent");
    P2pManager.getInstance().stop();
    cancelTimeout();
    GameState.getInstance().setHosting(false);
    SubscriptionUtils.unsubscribeQuietly(subscriptions);
    ClientPortManager.getInstance().reset();
  }

  public void setInGame() {
    GameState.getInstance().setJoined(true);
  }

  public void setOutGame() {
    GameState.getInstance().setJoined(false);
    onSessionStopped();
  }

  private void onSessionStopped() {
  }



  public void reportGameInfo() {
    final long userId = UserManager.getInstance().getUserId();
    visitorName = UserManager.getInstance().getDisplayName();
    // StringUtils.isEmpty treats both null and empty names as missing, and both fall back to the
    // localized visitor name.
    if (StringUtils.isEmpty(visitorName)) {
      visitorName = AppContext.getApplication().getString(R.string.visitor_name);
    }
    SubscriptionUtils.unsubscribeQuietly(reportSubscription);
    // The previous report is cancelled first, and the new one goes into the composite so that
    // stop() ends it. The check is retried until the server call returns true. userId is fixed at
    // the start, while the other values are read again on each attempt, with VIP level sent as 0
    // for non-VIP users.
    reportSubscription = addSubscription(RetryableCompletable.retryUntilTrue(new RetryableCompletable.CompletionCondition() {
      @Override
      public boolean check() {
        return GameServerApi.reportGameIn(GameSession.getGameInfo().gameId, userId,
            McOnlineFavorHolder.resolveUserName(), visitorName, McOnlineFavorHolder.getFavor().getMyUniqueId(), UserManager.getInstance().getUser().isVipIsExpire(), UserManager.getInstance().isVip() ? UserManager.getInstance().getUser().getVipLevel() : 0);
      }
    }, 1000));
  }

  public void reportSelfOut() {
    SubscriptionUtils.unsubscribeQuietly(reportSubscription);
    com.orhanobut.logger.Logger.d("===>reportSelfOut");
    // This subscription is not added to the composite, so stop() leaves it running; the next
    // start() or reportGameInfo cancels it.
    reportSubscription = RetryableCompletable.retryUntilTrue(new RetryableCompletable.CompletionCondition() {
      @Override
      public boolean check() {
        return GameServerApi.isPlayerInGame(GameSession.getGameInfo().gameId, GameState.getInstance().getPlayerCount());
      }
    }, 1000);
  }

  protected void cancelTimeout() {
    SubscriptionUtils.unsubscribeQuietly(timeoutSubscription);
  }

  public void killGameAndRun(final Runnable runnable) {
    SubscriptionUtils.unsubscribeQuietly(subscription);
    // If the game is not running, the action runs at once on the calling thread.
    if (McLauncher.isMinecraftRunning()) {
      McInstallInfoUtil.killMc(AppContext.getApplication());
      // Poll until the game process is gone, then run the action
      subscription = rx.Observable.interval(100L, TimeUnit.MILLISECONDS)
          .onBackpressureDrop()
          .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
          .subscribe(GameSessionCallback.create(this, runnable));
    } else {
      runnable.run();
    }
  }

  protected void startTimeout() {
    cancelTimeout();
    // Replaces any pending timer; after 2 seconds TimerCallback sends a handshake on the io
    // scheduler.
    timeoutSubscription = SubscriptionUtils.timer(2L, TimeUnit.SECONDS).onBackpressureDrop()
        .observeOn(Schedulers.io()).subscribe(TimerCallback.get());
  }
}
