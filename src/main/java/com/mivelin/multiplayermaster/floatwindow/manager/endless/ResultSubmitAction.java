/*
 * Rx subscriber that takes the collected PlayerBean list, stores it on the owner's pending result
 * and uploads the whole result as Gson JSON. The owner's gameResult must still be non-null when it
 * runs.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.endless;

import rx.functions.Action1;

import com.google.gson.Gson;

import java.util.List;

final class ResultSubmitAction implements Action1 {
  private final EndlessGameManager owner;

  private ResultSubmitAction(EndlessGameManager owner) {
    this.owner = owner;
  }

  public static Action1 create(EndlessGameManager owner) {
    return new ResultSubmitAction(owner);
  }

  public void call(Object obj) {
    owner.gameResult.data.players = (List<ELGameResult.PlayerBean>) obj;
    owner.uploadResult(new Gson().toJson(owner.gameResult));
  }
}
