package com.mivelin.multiplayermaster.core;

import android.os.Environment;

import c.h.d;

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

import org.a.a.b.g;

public abstract class GameSessionBase {
  c.j_2 subscription;
  c.j_2 timeoutSubscription = null;
  c.j.b_2 subscriptions = null;
  CommandRouter handlers = CommandRouter.create()
      .register(new Command("onGameEnter", 1) {
        @Override
        public void onExecute(String[] args) {
          com.b.a.b_2.b("" + args[0]);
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

  c.j_2 reportSubscription = null;

  String visitorName = "";

  private void cleanEmptyResourcePackFile() {
    File file = new File(Environment.getExternalStorageDirectory(), "games/com.mojang/minecraftpe/resource_packs.txt");
    if (file.isFile() && file.length() == 0) {
      try {
        org.a.a.a.c_2.g(file);
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
  }

  public c.j_2 addSubscription(c.j_2 subscription) {
    if (SubscriptionUtils.isNullOrUnsubscribed(subscriptions)) {
      subscriptions = new c.j.b_2();
    }
    if (subscription != null) {
      subscriptions.a(subscription);
    }
    return subscription;
  }


  public void start() {
    cleanEmptyResourcePackFile();
    GameState.getInstance().setJoined(false);
    SubscriptionUtils.unsubscribeQuietly(reportSubscription);
    GameState.getInstance().setStartTime(System.currentTimeMillis());
    GameBridge.getInstance()
        .register(handlers.newCommand("onEvent", 1));
    ProcessMonitor.startPolling();
  }


  public void stop() {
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
    if (g.a((CharSequence) visitorName)) {
      visitorName = AppContext.getApplication().getString(R.string.visitor_name);
    }
    SubscriptionUtils.unsubscribeQuietly(reportSubscription);
    reportSubscription = addSubscription(RetryableCompletable.retryUntilTrue(new RetryableCompletable.CompletionCondition() {
      @Override
      public boolean isComplete() {
        return GameServerApi.reportGameIn(GameSession.getGameInfo().gameId, userId,
            McOnlineFavorHolder.resolveUserName(), visitorName, McOnlineFavorHolder.getFavor().getMyUniqueId(), UserManager.getInstance().getUser().isVipIsExpire(), UserManager.getInstance().isVip() ? UserManager.getInstance().getUser().getVipLevel() : 0);
      }
    }, 1000));
  }

  public void reportSelfOut() {
    SubscriptionUtils.unsubscribeQuietly(reportSubscription);
    com.b.a.b_2.b("===>reportSelfOut");
    reportSubscription = RetryableCompletable.retryUntilTrue(new RetryableCompletable.CompletionCondition() {
      @Override
      public boolean isComplete() {
        return GameServerApi.isPlayerInGame(GameSession.getGameInfo().gameId, GameState.getInstance().getPlayerCount());
      }
    }, 1000);
  }

  protected void cancelTimeout() {
    SubscriptionUtils.unsubscribeQuietly(timeoutSubscription);
  }

  public void killGameAndRun(final Runnable runnable) {
    SubscriptionUtils.unsubscribeQuietly(subscription);
    if (McLauncher.isMinecraftRunning()) {
      McInstallInfoUtil.killMc(AppContext.getApplication());
      // Poll until the game process is gone, then run the action
      subscription = c.c_2.a(100L, TimeUnit.MILLISECONDS)
          .h()
          .a(c.a.b.a_2.a())
          .b(GameSessionCallback.create(this, runnable));
    } else {
      runnable.run();
    }
  }

  protected void startTimeout() {
    cancelTimeout();
    timeoutSubscription = SubscriptionUtils.timer(2L, TimeUnit.SECONDS).h()
        .a(d.d()).b(TimerCallback.get());
  }
}
