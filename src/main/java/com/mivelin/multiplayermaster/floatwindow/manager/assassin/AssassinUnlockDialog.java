/*
 * A check-then-prompt helper: an unlocked product runs the callback at once with no dialog, and a
 * locked one gets only an informational dialog.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.assassin;

import android.app.AlertDialog;
import android.content.Context;

import com.mivelin.multiplayermaster.core.model.assassin.AssassinProduct;

/**
 * Tells the player that a store item of the assassin game is unlocked by buying it; the item stays
 * locked here, so the unlocked callback only runs for a product that is already unlocked.
 */
public class AssassinUnlockDialog {

    public void show(Context context, AssassinProduct product, rx.functions.Action0 onUnlocked) {
        if (AssassinConfigManager.getInstance().isUnlocked(product)) {
            // The callback may be null, in which case an unlocked product just returns.
            if (onUnlocked != null) {
                onUnlocked.call();
            }
            return;
        }
        // The OK button has no listener, so it only dismisses the dialog and the callback never
        // runs on this path.
        new AlertDialog.Builder(context)
                .setMessage("Buy this item in the shop to unlock it")
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
