/*
 * Adapts an Rx Action1 to a SkillChooseDialog: each emitted value is cast to Long and passed to
 * onCountdownTick, so the source must emit Long values.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.recklesshero;

import rx.functions.Action1;

final class MessageIdConsumer implements Action1 {
    private final SkillChooseDialog layer;

    private MessageIdConsumer(SkillChooseDialog layer) {
        this.layer = layer;
    }

    public static Action1 create(SkillChooseDialog layer) {
        return new MessageIdConsumer(layer);
    }

    @Override
    public void call(Object messageId) {
        layer.onCountdownTick((Long) messageId);
    }
}
