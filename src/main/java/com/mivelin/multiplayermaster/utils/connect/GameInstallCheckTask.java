/*
 * A state that lets the join flow continue only when the game is installed, and offers a store
 * link otherwise. onEnter records whether the install came from the genuine store, then calls
 * checkGameInstalled. When the game is missing, that method shows an install dialog whose OK
 * button runs OpenStoreAction, which calls back into openGameStore to launch a store page.
 */
package com.mivelin.multiplayermaster.utils.connect;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.mivelin.multiplayermaster.R;
import com.mivelin.multiplayermaster.core.analytics.McLauncher;
import com.mivelin.multiplayermaster.core.analytics.ScreenUtils;
import com.mivelin.multiplayermaster.core.statemachine.State;
import com.mivelin.multiplayermaster.ui.BaseActivity;
import com.mivelin.multiplayermaster.ui.dialog.CommonDialog;
import com.mivelin.multiplayermaster.utils.OverseaMarket;
import com.mojang.util.McInstallInfoUtil;
import org.apache.commons.lang3.StringUtils;

public class GameInstallCheckTask extends State {
  private BaseActivity activity;

  public GameInstallCheckTask(BaseActivity activity) {
    this.activity = activity;
  }

  /**
   * Returns true when McLauncher reports the game installed. Otherwise it shows a dialog and
   * returns false at once, so the caller does not wait for the user's choice.
   */
  public static boolean checkGameInstalled(Context context) {
    boolean isInstalled = false;
    if (!McLauncher.isMcInstalled(context)) {
      new CommonDialog(context, R.style.NormalDialogStyle)
              .setDisplayMode(0)
              .setTitleText(context.getString(R.string.install_game_tip))
              .setMessageText(context.getString(R.string.game_update_mesg_tip))
              .setOkText(context.getString(R.string.go_to_install_game_tip))
              .setOkCallback(OpenStoreAction.create(context))
              .show();
    } else {
      isInstalled = true;
    }
    return isInstalled;
  }

  public static void openGameStore(Context context){
    try{
      Intent it = new Intent("android.intent.action.VIEW");
      String gameVersion = OverseaMarket.getDefault().getGameVersion();

      // An empty or null market value falls back to the fixed store page URI below.
      if(StringUtils.isEmpty(gameVersion)){
        gameVersion = "https://play.google.com/store/apps/details?id=com.mojang.minecraftpe";
      }else{
        gameVersion = OverseaMarket.getDefault().getGameVersion();
      }

      it.setData(Uri.parse(gameVersion));
      // The intent is started only when some activity resolves it, which avoids an
      // activity-not-found crash. With no handler the method does nothing.
      if (it.resolveActivity(context.getPackageManager()) != null) {
        context.startActivity(it);
        return ;
      }
    }catch(Exception e){
      e.printStackTrace();
    }
  }

  @Override
  public void onEnter() {
    // Set before the install check, so it is recorded even when the check fails.
    ScreenUtils.isGenuineMcMarket = McInstallInfoUtil.isFromGenuineAppStore(activity);
    if (GameInstallCheckTask.checkGameInstalled(activity)) {
      advance();
    } else {
      fail();
    }
  }
}
