/*
 * flatMap function for collectProductIds that turns each emitted list of AssassinProduct into an
 * Observable of its items. This merges the five lists into one product stream, and one shared
 * instance serves every call.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.assassin;

import com.mivelin.multiplayermaster.core.model.assassin.AssassinProduct;

import java.util.List;

final class ListToObservableFunc implements rx.functions.Func1 {
    private static final ListToObservableFunc instance = new ListToObservableFunc();

    private ListToObservableFunc() {
    }

    public static rx.functions.Func1 get() {
        return instance;
    }

    @Override
    public Object call(Object input) {
        List<AssassinProduct> inputList = (List<AssassinProduct>) input;
        return rx.Observable.from(inputList);
    }
}
