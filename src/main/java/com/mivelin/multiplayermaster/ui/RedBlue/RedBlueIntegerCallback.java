/*
 * Adapts an untyped Rx Action1 to the static RedBlueCreateGameActivity.onWinCountSelected.
 */
package com.mivelin.multiplayermaster.ui.RedBlue;

import rx.functions.Action1;

final class RedBlueIntegerCallback implements Action1 {

    private final RedBlueCreateGameActivity activity;

    private RedBlueIntegerCallback(RedBlueCreateGameActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(RedBlueCreateGameActivity activity) {
        RedBlueIntegerCallback callback = new RedBlueIntegerCallback(activity);

        return callback;
    }

    @Override
    public void call(Object data) {
        // The cast throws ClassCastException if anything other than an Integer is emitted. A null
        // passes the cast and reaches the activity as null.
        Integer integer = (Integer) data;
        RedBlueCreateGameActivity.onWinCountSelected(this.activity, integer);
    }
}
