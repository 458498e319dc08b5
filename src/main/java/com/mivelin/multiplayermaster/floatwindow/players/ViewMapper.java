/*
 * Stateless shared RxJava function that casts each input to LabeledToggle and returns
 * PlayerInfoList.checkedDigit for it; an input of any other type fails with ClassCastException.
 */
package com.mivelin.multiplayermaster.floatwindow.players;

import com.mivelin.multiplayermaster.floatwindow.model.LabeledToggle;

final class ViewMapper implements rx.functions.Func1 {
    private static final ViewMapper instance;

    static {
        instance = new ViewMapper();
    }

    private ViewMapper() {
    }

    public static rx.functions.Func1 get() {
        return instance;
    }

    @Override
    public Object call(Object obj) {
        return PlayerInfoList.checkedDigit((LabeledToggle) obj);
    }
}
