/*
 * Shows a toast for WizardMsg messages addressed to this session; DefaultSkillMap registers the
 * shared instance in onNext.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.recklesshero.gaming;

import com.mivelin.multiplayermaster.floatwindow.players.GameState;
import com.mivelin.multiplayermaster.floatwindow.players.PlayerListManager;
import com.mivelin.multiplayermaster.floatwindow.manager.ValueConsumer;
import com.mivelin.multiplayermaster.floatwindow.manager.recklesshero.RecklessHeroTipFormatter;
import com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.recklesshero.MessageToast;
import com.mivelin.multiplayermaster.mainexport.AppContext;

final class WizardMsgHandler implements ValueConsumer {
    private static final WizardMsgHandler instance = new WizardMsgHandler();

    private WizardMsgHandler() {
    }

    public static ValueConsumer getInstance() {
        return instance;
    }

    @Override
    public void accept(Object o) {
        WizardMsg info = (WizardMsg) o;
        // Messages for other clients are dropped before any player lookup.
        if (!org.apache.commons.lang3.StringUtils.equals(info.clientId, GameState.sessionId)) {
            return;
        }
        // The sender's nickname comes from PlayerListManager by info.from, and
        // RecklessHeroTipFormatter.getWizardTip combines it with buffName. The toast is shown with
        // the application context.
        MessageToast.showMessage(
                AppContext.getApplication(),
                RecklessHeroTipFormatter.getWizardTip(
                        PlayerListManager.getInstance().getPlayerByClientId(info.from).nickName,
                        info.buffName
                )
        );
    }
}
