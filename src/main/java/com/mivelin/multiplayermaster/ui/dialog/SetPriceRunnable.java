/*
 * Runnable that shows a price and the user's truncated balance on a MiniGameUnlockDialog, then
 * compares the two. When the price is lower it stores the price in unlockPrice and reports
 * success; otherwise it reports failure.
 */
package com.mivelin.multiplayermaster.ui.dialog;

import com.mivelin.multiplayermaster.core.analytics.EventReporter2;
import com.mivelin.multiplayermaster.core.user.UserManager;

final class SetPriceRunnable implements Runnable {
    private final MiniGameUnlockDialog owner;
    private final String text;

    private SetPriceRunnable(MiniGameUnlockDialog owner, String text) {
        this.owner = owner;
        this.text = text;
    }

    public static Runnable create(MiniGameUnlockDialog owner, String text) {
        return new SetPriceRunnable(owner, text);
    }

    @Override
    public void run() {
        if (owner.priceView != null) {
            owner.priceView.setText(text);
        }

        if (owner.balancePriceView != null) {
            owner.balancePriceView.setText((int) UserManager.getInstance().getUser().getBalance() + "");
        }

        // Example: text "30" with a balance that truncates to 100 gives 30 < 100, so "30" is
        // stored, while a price of exactly 100 reports _fail. Non-numeric text throws
        // NumberFormatException, which is swallowed, so nothing is stored or reported.
        try {
            if (Integer.valueOf(text) < (int) UserManager.getInstance().getUser().getBalance()) {
                owner.unlockPrice = text;

                EventReporter2.reportPayMiniGameUnlockEnough(
                        "payminigame_unlockenough");
                EventReporter2.reportPayMiniGameUnlockButtonClick(
                        "payminigame_unlockbutton_click",
                        "result",
                        "_success");
            } else {
                EventReporter2.reportPayMiniGameUnlockButtonClick(
                        "payminigame_unlockbutton_click",
                        "result",
                        "_fail");

            }
        } catch (Exception e) {

        }
    }
}
