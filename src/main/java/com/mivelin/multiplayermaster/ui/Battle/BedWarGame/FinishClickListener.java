/*
 * Shared stateless click listener that forwards every clicked view to the static
 * BattleAllCommentActivity.onEditTextClick, and getInstance always returns that one instance.
 */
package com.mivelin.multiplayermaster.ui.Battle.BedWarGame;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
    private static final FinishClickListener INSTANCE = new FinishClickListener();

    private FinishClickListener() {
    }

    public static View.OnClickListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onClick(View view) {
        BattleAllCommentActivity.onEditTextClick(view);

    }
}
