/*
 * Tracks the player's prop cards and relays card-use requests and their results. useCard sends an
 * ELCardUseEvent through FloatWatchManager. Where GameState.isIdle() held at register time, those
 * requests are reposted on EventBus and applied by onEventMainThread, which answers with an
 * ELCardUseResultEvent. Results are reposted on EventBus on every side. register creates the card
 * list, and useCount limits the clear-monster card until resetUseCount or unregister sets it back
 * to zero.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.endless.manger;

import rx.Subscription;

import com.mivelin.multiplayermaster.core.analytics.EventBusUtils;
import com.mivelin.multiplayermaster.core.async.SubscriptionUtils;
import com.mivelin.multiplayermaster.floatwindow.manager.FloatWatchManager;
import com.mivelin.multiplayermaster.floatwindow.manager.ValueConsumer;
import com.mivelin.multiplayermaster.floatwindow.manager.endless.bean.ELPropCard;
import com.mivelin.multiplayermaster.floatwindow.manager.endless.bean.event.ELCardUseEvent;
import com.mivelin.multiplayermaster.floatwindow.manager.endless.bean.event.ELCardUseResultEvent;
import com.mivelin.multiplayermaster.floatwindow.players.GameState;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PropCardManager {
    private static final PropCardManager instance = new PropCardManager();
    private Subscription subscription;
    /**
     * Number of successful clear-monster uses since the last reset; only card id 1 reads or
     * changes it.
     */
    private int useCount;
    private List<ELPropCard> cards;

    private PropCardManager() {}

    /**
     * Linear search by name that never returns null: an absent name yields a new ELPropCard, so
     * callers read that blank card's fields. It requires cards to have been created by register.
     */
    private ELPropCard findCard(String name) {
        for (ELPropCard card : cards) {
            if (name.equals(card.name)) {
                return card;
            }
        }

        return new ELPropCard();
    }

    public static PropCardManager getInstance() {
        return instance;
    }

    private void initCards() {
        cards = new ArrayList<>();
    }


    /**
     * Maps card id 1 to the clear-monster card, 2 to the revive card and 3 to the level-up card;
     * any other id returns without changes. A card whose id is 0 counts as absent. Otherwise its
     * count is decremented in place.
     */
    public void consumeCard(int cardId) {
        ELPropCard card = null;
        if (cardId == 1) {
            card = getClearMonsterCard();
        } else if (cardId == 2) {
            card = getReviveCard();
        } else if (cardId == 3) {
            card = getLevelUpCard();
        }

        if (card == null || card.id == 0) {
            return;
        }

        card.count--;
    }

    /**
     * Only sends the request; any effect comes back later through ELCardUseResultEvent.
     */
    public void useCard(String userId, String toUserId, int cardId) {
        FloatWatchManager.getInstance().send(new ELCardUseEvent(userId, toUserId, cardId));
    }

    public void register() {
        FloatWatchManager.getInstance().registerHandler(ELCardUseResultEvent.class, new ValueConsumer() {
            @Override
            public void accept(Object value) {
                EventBusUtils.postEvent((ELCardUseResultEvent) value);
            }
        });

        // The EventBus subscriber and the request handler are added only when idle. unregister
        // checks isIdle again, so the two calls pair up only when it gives the same answer both
        // times.
        if (GameState.isIdle()) {
            EventBusUtils.registerSubscriber(this);
            FloatWatchManager.getInstance().registerHandler(ELCardUseEvent.class, new ValueConsumer() {
                @Override
                public void accept(Object value) {
                    EventBusUtils.postEvent((ELCardUseEvent) value);
                }
            });
        }

        // Every register starts with an empty card list.
        initCards();
    }

    /**
     * Resets useCount so the next round allows the clear-monster card again, then removes the
     * handlers added in register.
     */
    public void unregister() {
        useCount = 0;
        SubscriptionUtils.unsubscribeQuietly(subscription);
        FloatWatchManager.getInstance().removeHandler(ELCardUseResultEvent.class);
        if (GameState.isIdle()) {
            EventBusUtils.unregisterSubscriber(this);
            FloatWatchManager.getInstance().removeHandler(ELCardUseEvent.class);
        }
    }

    public void resetUseCount() {
        useCount = 0;
    }

    public ELPropCard getClearMonsterCard() {
        return findCard("清怪卡");
    }

    public ELPropCard getLevelUpCard() {
        return findCard("升级卡");
    }

    public ELPropCard getReviveCard() {
        return findCard("复活卡");
    }

    /**
     * Does nothing when the revive count is 0; otherwise it sends a revive request (id 2) from the
     * local session to itself.
     */
    public void autoReviveIfHas() {
        ELPropCard revive = getReviveCard();
        if (revive.count == 0) {
            return;
        }

        PropCardManager.getInstance().useCard(GameState.sessionId, GameState.sessionId, 2);
    }

    /**
     * Looks up nicknames for the result; toUserName stays null when there is no target. Card ids
     * other than 1 and 2 send no result.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ELCardUseEvent event) {
        String userName = EndlessPlayerManager.getInstance().findPlayer(event.userId).nickname;

        String toUserName = null;
        if (event.toUserId != null) {
            toUserName = EndlessPlayerManager.getInstance().findPlayer(event.toUserId).nickname;
        }

        switch (event.cardId) {
            case 1:
                // The clear-monster card only works once until the use count is reset.
                if (useCount > 0) {
                    ELCardUseResultEvent resEvent = new ELCardUseResultEvent(
                            event.userId, event.toUserId, 1, false, userName, toUserName);
                    FloatWatchManager.getInstance().send(resEvent);
                } else {
                    // Counting the use before pausing makes any later request fail until the count
                    // is reset.
                    useCount++;
                    EndlessGameController.getInstance().pause();
                    ELCardUseResultEvent resEvent = new ELCardUseResultEvent(
                            event.userId, event.toUserId, 1, true, userName, toUserName);
                    FloatWatchManager.getInstance().send(resEvent);
                }
                break;

            case 2:
                // respawnPlayer also broadcasts its own respawn event, so the revived player's
                // side restarts before this result arrives or alongside it.
                EndlessPlayerManager.getInstance().respawnPlayer(event.toUserId);
                ELCardUseResultEvent resEvent = new ELCardUseResultEvent(
                        event.userId, event.toUserId, 2, true, userName, toUserName);
                FloatWatchManager.getInstance().send(resEvent);
                break;
        }
    }
}
