/*
 * Handles the level info delivered after the clear-monster card is tapped: it refuses the card
 * with a toast when no monsters remain or the level is a boss level, and otherwise asks
 * PropCardManager to use the card and closes the dialog.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.endless.popups;

import com.mivelin.multiplayermaster.core.analytics.ToastUtils;
import com.mivelin.multiplayermaster.floatwindow.manager.endless.bean.event.ELLevelInfoEvent;
import com.mivelin.multiplayermaster.floatwindow.manager.endless.manger.PropCardManager;
import com.mivelin.multiplayermaster.floatwindow.players.GameState;

import rx.functions.Action1;

final class LevelInfoAction implements Action1 {

    private final PropCardDialog dialog;

    private LevelInfoAction(PropCardDialog dialog) {
        this.dialog = dialog;
    }

    public static Action1 create(PropCardDialog dialog){
        return new LevelInfoAction(dialog);
    }


    @Override
    public void call(Object o) {
        ELLevelInfoEvent levelInfoEvent = (ELLevelInfoEvent) o;
        // The empty check runs first, so a boss level with zero monsters left shows the
        // no-monsters toast; in both refusal cases the dialog stays open.
        if (levelInfoEvent.leftMonsterCount == 0){
            ToastUtils.showShortText("当前没有怪物");
        } else if(levelInfoEvent.isBoosLevel){
            ToastUtils.showShortText("Boss关不能使用清怪卡");
        } else {
            // The second id is null here, whereas the respawn path passes the session id in both
            // places.
            PropCardManager.getInstance().useCard(GameState.sessionId,
                    null, PropCardDialog.CLEAR_MONSTER_CARD);
            dialog.dismissPopup();
        }
    }
}
