/*
 * Maps a LabeledToggle to 1 when checked and 0 otherwise, as one shared stateless Func1; other
 * input types throw ClassCastException.
 */
package com.mivelin.multiplayermaster.floatwindow.players;

import com.mivelin.multiplayermaster.floatwindow.model.LabeledToggle;

final class BoolToIntMapper implements rx.functions.Func1 {

    private static final BoolToIntMapper instance = new BoolToIntMapper();

    private BoolToIntMapper() {
    }

    public static rx.functions.Func1 getInstance() {
        return instance;
    }

    @Override
    public Object call(Object o) {
        return ((LabeledToggle) o).checked ? 1 : 0;
    }
}
