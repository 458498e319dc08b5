/*
 * Filter for collectProductIds that keeps products whose productId is above zero. An id of 0 or a
 * negative id is dropped before collection.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.assassin;

import com.mivelin.multiplayermaster.core.model.assassin.AssassinProduct;

final class ProductValidFunc implements rx.functions.Func1 {
    private static final ProductValidFunc instance = new ProductValidFunc();

    private ProductValidFunc() {
    }

    public static rx.functions.Func1 get() {
        return instance;
    }

    @Override
    public Object call(Object input) {
        AssassinProduct product = (AssassinProduct) input;
        return product.productId > 0;
    }
}
