/*
 * Holds the app-side table of commands that native game code calls into. Cpp2Jvm hands each call
 * (name first, then arguments) to BaseMultiplayer when it has a handler for that name, and to this
 * single GameBridge otherwise, and it turns a null result into an empty array. registerHandlers
 * fills the table and is called from McGameAgent's constructor. It first registers a shared set of
 * commands in every process. It then adds either the main-process set (reporting, peers, client
 * ports) or the set for other processes (disconnect screens, crash markers, name and asset
 * checks).
 */
package com.mivelin.multiplayermaster.core;

import android.content.Context;

import com.mivelin.multiplayermaster.archive.entity.Options;
import com.mivelin.multiplayermaster.archive.util.OptionsUtil;
import com.mivelin.multiplayermaster.core.analytics.AppDirectory;
import com.mivelin.multiplayermaster.core.analytics.EventBusUtils;
import com.mivelin.multiplayermaster.core.analytics.EventReporter2;
import com.mivelin.multiplayermaster.core.analytics.McLauncher;
import com.mivelin.multiplayermaster.core.analytics.ToastUtils;
import com.mivelin.multiplayermaster.core.analytics.UiUtils;
import com.mivelin.multiplayermaster.core.config.CloudConfig;
import com.mivelin.multiplayermaster.core.jni.FrameCallbackQueue;
import com.mivelin.multiplayermaster.core.jni.UserNameStore;
import com.mivelin.multiplayermaster.core.launcher.CrashMarkers;
import com.mivelin.multiplayermaster.core.listener.EmptyMarker;
import com.mivelin.multiplayermaster.core.listener.Label;
import com.mivelin.multiplayermaster.core.p2p.P2pManager;
import com.mivelin.multiplayermaster.core.port.ClientPortManager;
import com.mivelin.multiplayermaster.mainexport.AppContext;
import com.mivelin.multiplayermaster.mainexport.command.Command;
import com.mivelin.multiplayermaster.mainexport.command.CommandRouter;
import com.mojang.minecraftpe.MainActivity;
import com.mojang.util.LauncherMcVersion;

import java.util.Map;

import org.apache.commons.lang3.RandomUtils;

public class GameBridge extends CommandRouter {

  /**
   * Created eagerly with the class. The private constructor keeps this the only instance, and its
   * table stays empty until registerHandlers runs.
   */
  private static GameBridge instance = new GameBridge();
  /**
   * Compared case-insensitively in onDisconnectScreen, but only after the three fixed
   * disconnection keys. A match posts a Label carrying the key instead of showing the network tip.
   * Being public and static, it can be set from outside this class.
   */
  public static String disconnectKey = "";

  private GameBridge() {
  }

  public static GameBridge getInstance() {
    return instance;
  }


  /**
   * Shows the toast only when UiUtils reports no network; with a working network this does
   * nothing.
   */
  private void showDisconnectTip() {
    if (!UiUtils.isNetworkAvailable(AppContext.getApplication())) {
      ToastUtils.showText(AppContext.getApplication().getString(R.string.net_disconnect_tip), 2500);
    }
  }

  /**
   * Each register call returns the router so the registrations can chain; everything before the
   * process check is registered in every process.
   */
  public void registerHandlers() {
    register(new Command("getMpUserName") { // 获取玩家名
      @Override
      public String[] execute(String[] args) {
        return toStringArray(new Object[]{});
      }
    }).register(new Command("getMcVersion") {
      // Read from CloudConfig once, when this command object is built, so later changes to the
      // mapping are not seen here.
      private final Map<LauncherMcVersion, LauncherMcVersion> versionMap = CloudConfig.getInstance().getMcVersionMapping();

      @Override
      public String[] execute(String[] args) {
        LauncherMcVersion version = McLauncher.getVersion();
        // Versions without a configured mapping are reported in 0.17.x form
        if (versionMap.containsKey(version)) {
          version = versionMap.get(version);
        } else if (version.compareTo(new LauncherMcVersion(1, 1, 0, 0)) >= 0) {
          version = new LauncherMcVersion(0, 17, version.getMinor() * 10 + version.getPatch(),
              version.getBeta());
        } else if (version.compareTo(new LauncherMcVersion(1, 0, 4, 0)) > 0) {
          version = new LauncherMcVersion(0, 17, version.getPatch(),
              version.getBeta());
        } else if (McLauncher.isVersionNewerThan(17)){
          // An older version gets a fixed 0.17.0 beta 100 when McLauncher.isVersionNewerThan(17)
          // holds; otherwise the launcher version is returned unchanged.
          version = new LauncherMcVersion(0, 17, 0, 100);
        }

        // Answers with four values in order: major, minor, patch, beta.
        return toStringArray(version.getMajor(), version.getMinor(), version.getPatch(),
            version.getBeta());
      }
    }).register(new Command("getPref", 1) { // 获取配置
      @Override
      public String[] execute(String[] args) {
        return toStringArray(new Object[]{});
      }
    }).register(new Command("setPref", 2) { // 设置配置
      @Override
      public void onExecute(String[] args) {
        // args[0] is the key and args[1] the value in the private jni_pref file, replacing any
        // earlier value; commit() writes synchronously before returning.
        AppContext.getApplication()
            .getSharedPreferences("jni_pref", Context.MODE_PRIVATE)
            .edit()
            .putString(args[0], args[1])
            .commit();
      }
    }).register(new Command("rand", 2) {
      @Override
      public String[] execute(String[] args) {
        // commons-lang3 nextInt draws from [start, end), so arguments 1 and 7 give 1 to 6. It
        // throws IllegalArgumentException if start exceeds end or either value is negative.
        return toStringArray(RandomUtils.nextInt(parseInt(args[0]), parseInt(args[1])));
      }
    }).register(new Command("getFixControl", 1) {
      @Override
      public String[] execute(String[] args) {
        String key = args[0];
        return toStringArray(new Object[]{});
      }
    }).register(new ToastCommand(this, "toast", 2))
        .register(new Command("") {

          @Override
          public String[] execute(String[] args) {
            return toStringArray(AppDirectory.hasEasterEgg());
          }
        })
        .register(new Command("getMcNativeLibraryDir") {
          @Override
          public String[] execute(String[] args) {
            return toStringArray(McLauncher.getNativeLibraryDir());
          }
        }).register(new Command("getMcClientId") {
      @Override
      public String[] execute(String[] args) {
        return toStringArray(new Object[]{});
      }
    }).register(new Command("getExternalStorageDirectory") {
      @Override
      public String[] execute(String[] args) {
        return toStringArray(new Object[]{});
      }
    }).register(FrameCallbackQueue.getInstance()); // the float window's frame callbacks, in whichever process it runs


    // These handlers are registered only in the main process; other processes get the disconnect
    // and name-check set in the else branch.
    if (AppContext.isMainProcess()) {
      register(new Command("report", 1) {
        @Override
        public void onExecute(String[] args) {
          // Passes the whole argument array on to EventReporter2 unchanged.
          EventReporter2.reportUmengEvent(args);
        }
      }).register(new Command("", 1) {
        @Override
        public void onExecute(String[] args) {
          // args[0] is parsed as a user id and that peer is added to P2pManager.
          int userId = this.parseInt(args[0]);
          com.orhanobut.logger.Logger.d("userId = %d", userId);
          P2pManager.getInstance().addPeer(userId);
        }
      }).register(new Command("setClientPort", 2) {
        @Override
        public void onExecute(String[] args) {
          int userId = this.parseInt(args[0]);
          int port = this.parseInt(args[1]);
          com.orhanobut.logger.Logger.d("setClientPort userId = %d port = %d", userId, port);
          // Stores the port for that user id; getClientPort reads it back.
          ClientPortManager.getInstance().setClientPort(userId, port);
        }
      }).register(new Command("getClientPort", 1) {
        @Override
        public String[] execute(String[] args) {
          int userId = this.parseInt(args[0]);
          // While ClientPortManager is disabled, the answer is 0 instead of the stored port.
          return ClientPortManager.getInstance().enabled ?
              toStringArray(ClientPortManager.getInstance().getClientPort(userId))
              : toStringArray(0);
        }
      });

    } else {
      register(new Command("onDisconnectScreen", 1) {
        @Override
        public void onExecute(String[] args) {
          String key = args[0];
          com.orhanobut.logger.Logger.d("onDisconnectScreen   " + key);
          // Keys are compared without regard to case and in this order, and the first match wins.
          if (key.equalsIgnoreCase("disconnectionScreen.invalidSkin")) {
            Options options = OptionsUtil.getInstance().getOptions();
            // If the options can't be loaded, the skin reset is skipped, but the invalid-skin
            // toast still shows.
            if (options != null) {
              options.setGame_skintypefull("Standard_Steve");
              options.setGame_lastcustomskinnew("");
              OptionsUtil.getInstance().writeOptions(options);
            }
            ToastUtils.showLongText(AppContext.getString2(R.string.invalid_skin_tip));
          } else if (key.equalsIgnoreCase("disconnectionScreen.invalidName")) {
            // nextInt(1000, 10000) yields a four-digit name from 1000 to 9999, which is both saved
            // and applied to the game.
            String rand = "" + RandomUtils.nextInt(1000, 10000);
            UserNameStore.saveName(rand);
            McLauncher.setUsername(rand);
            ToastUtils.showLongText(AppContext.getString2(R.string.invalid_name_tip));
          } else if (key.equalsIgnoreCase("disconnectionScreen.notallowed")) {
            ToastUtils.showLongText(AppContext.getString2(R.string.has_kickout_tip));
          } else if (key.equalsIgnoreCase(disconnectKey)) {
            EventBusUtils.postEvent(new Label(key));
          } else {
            // Keys not matched above fall through to the network check, which shows a toast only
            // when offline.
            showDisconnectTip();
          }
          // Posted for every key, after the branch-specific handling.
          EventBusUtils.postEvent(new EmptyMarker());
        }
      }).register(new Command("setPermanentKey", 1) {
        @Override
        public void onExecute(String[] args) {
          // Creates a crash marker named by args[0]; resetPermanentKey deletes the marker of the
          // same name.
          CrashMarkers.createMarker(args[0]);
        }
      }).register(new Command("resetPermanentKey", 1) {
        @Override
        public void onExecute(String[] args) {
          CrashMarkers.deleteMarker(args[0]);
        }
      }).register(new Command("isValidUserName", 1) {
        @Override
        public String[] execute(String[] args) {
          com.orhanobut.logger.Logger.d("userName %s", args[0]);
          // The name is trimmed first and must then match the whole pattern, because
          // Matcher.matches is used rather than find.
          return toStringArray(McLauncher.usernamePattern.matcher(args[0].trim()).matches());
        }
      }).register(FrameCallbackQueue.getInstance())
          .register(new Command("isAssetFileExist") {
            @Override
            public String[] execute(String... strings) {
              String filePath = strings[0];
              // Without a live MainActivity instance the file is reported as missing.
              if (MainActivity.mAvtivity != null) {
                return toStringArray(MainActivity.mAvtivity.existsForPath(filePath));
              }
              return toStringArray(false);

            }
          });
    }
  }


}
