/*
 * A state that clears any recorded native crash and then checks connectivity before a join. With a
 * network it advances at once. Without one, the network type decides between a confirm dialog, a
 * toast, or silently advancing.
 */
package com.mivelin.multiplayermaster.utils.connect;

import com.mivelin.multiplayermaster.R;
import com.mivelin.multiplayermaster.core.analytics.ScreenUtils;
import com.mivelin.multiplayermaster.core.analytics.ToastUtils;
import com.mivelin.multiplayermaster.core.prefs.JniCrashPrefs;
import com.mivelin.multiplayermaster.serverapi.netgen.bean.GameInfo;
import com.mivelin.multiplayermaster.ui.BaseActivity;
import com.mivelin.multiplayermaster.ui.dialog.CommonDialog;

public class NetworkCheckTask extends GameJoinTask {
    public NetworkCheckTask(BaseActivity activity, GameInfo gameInfo) {
        super(activity, gameInfo);
    }

    @Override
    public void onEnter() {
      // The crash record is cleared on every entry where one exists, before the network check
      // runs.
      if (JniCrashPrefs.hasJniCrash()) {
        JniCrashPrefs.clearJniCrashKeys();
      }
        if (!ScreenUtils.isNetworkAvailable(activity)) {
            int type = ScreenUtils.getNetworkType(activity);
            switch (type) {
            // Type 0 waits for the user: OK advances through NetworkRetryAction and cancel fails
            // through NetworkCancelAction.
            case 0:
              new CommonDialog(activity, R.style.MyDefaultDialog)
                  .setDisplayMode(0)
                  .setMessageText(activity.getResources().getString(R.string.mm_join_bad_network))
                  .setOkText(activity.getResources().getString(R.string.confirm_txt))
                  .setOkCallback(NetworkRetryAction.create(this))
                  .setCancelCallback(NetworkCancelAction.create(this))
                  .show();
              break;
            // Types 1 and 2 only warn with a toast and continue. Every other type continues
            // silently.
            case 1:
            case 2:
              ToastUtils.showShortText(activity.getString(R.string.mm_join_using_data));
              advance();
              break;
            default:
              advance();
            }
        } else {
            advance();
        }
    }
}
