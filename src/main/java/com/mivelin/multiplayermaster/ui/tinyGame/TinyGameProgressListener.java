/*
 * Implements GameListAdapter.PayListener by passing the pressed item's adapter position, with the
 * activity, to the static TinyGameActivity.openRuleScreen.
 */
package com.mivelin.multiplayermaster.ui.tinyGame;

final class TinyGameProgressListener implements GameListAdapter.PayListener {
    private final TinyGameActivity activity;

    private TinyGameProgressListener(TinyGameActivity activity) {
        this.activity = activity;
    }

    public static GameListAdapter.PayListener create(TinyGameActivity activity) {
        return new TinyGameProgressListener(activity);
    }

    @Override
    public void onPay(int adapterPosition) {
        // The position is passed on without any check, so validating it is left to openRuleScreen.
        TinyGameActivity.openRuleScreen(activity, adapterPosition);
    }
}
