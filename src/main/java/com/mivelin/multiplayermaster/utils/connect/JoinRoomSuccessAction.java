/*
 * Success handler for the join-room request. It checks the response flags through the task and,
 * when they pass, reports the join to analytics with a map from server IP to area before advancing
 * the task.
 */
package com.mivelin.multiplayermaster.utils.connect;

import java.util.HashMap;

import rx.functions.Action1;

import com.mivelin.multiplayermaster.bean.ServerAllotModel;
import com.mivelin.multiplayermaster.core.analytics.EventReporter2;
import com.mivelin.multiplayermaster.core.callbacks.ShareConfig;
import com.mivelin.multiplayermaster.serverapi.netgen.rsp.JoinRoomRsp;
import com.mivelin.multiplayermaster.utils.ServerAreaUtils;

final class JoinRoomSuccessAction implements Action1 {
  private final JoinRoomTask task;

  private JoinRoomSuccessAction(JoinRoomTask task) {
    this.task = task;
  }

  public static Action1 create(JoinRoomTask task) {
    return new JoinRoomSuccessAction(task);
  }

  @Override
  public void call(Object ret) {
    JoinRoomRsp rsp = (JoinRoomRsp)ret;

    // When the checks fail, the task has already been failed and the user told why, so nothing
    // more is done here.
    if (!this.task.checkJoinPreconditions(rsp.available, rsp.online, rsp.deny, rsp.full, rsp.match)) {
      return;
    }

    HashMap<String, String> hashMap = new HashMap<>();
    // When two areas share an IP, the later one in the loaded list wins.
    for (ServerAllotModel serverAllotModel : ServerAreaUtils.loadServerAreas()) {
      hashMap.put(serverAllotModel.getServerIP(), serverAllotModel.getServerArea());
    }

    EventReporter2.reportJoinGameServer(ShareConfig.serverTag, hashMap);
    this.task.advance();
  }
}
