/*
 * An RxJava Func1 bound to one SelectServerAvtivity. Each call casts its input to a String and
 * returns whatever the activity's pingServerAsync gives back for that string.
 */
package com.mivelin.multiplayermaster.ui.slideMenu;

final class SelectServerFunc implements rx.functions.Func1 {
    private final SelectServerAvtivity activity;

    private SelectServerFunc(SelectServerAvtivity activity) {
        this.activity = activity;
    }

    public static rx.functions.Func1 create(SelectServerAvtivity activity) {
        return new SelectServerFunc(activity);
    }

    @Override
    public Object call(Object obj) {
        return activity.pingServerAsync((String) obj);
    }
}
