/*
 * Stateless singleton action using the raw Action1 type that forwards every received value
 * unchanged to AssassinRandomDialog.grantItem; any cast happens there.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.assassin;

/**
 * Grants one item of a revealed random pool entry.
 */
final class GrantItemAction implements rx.functions.Action1 {
    private static final GrantItemAction INSTANCE = new GrantItemAction();

    private GrantItemAction() {
    }

    public static rx.functions.Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object item) {
        AssassinRandomDialog.grantItem(item);
    }
}
