/*
 * Subscriber for collectProductIds that adds each product's productId to the set it was created
 * with. The caller owns that set, so an id seen in several lists is kept once.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.assassin;

import com.mivelin.multiplayermaster.core.model.assassin.AssassinProduct;

import java.util.Set;

final class ProductIdCollector implements rx.functions.Action1 {
    private final Set productIds;

    private ProductIdCollector(Set productIds) {
        this.productIds = productIds;
    }

    public static rx.functions.Action1 create(Set productIds) {
        return new ProductIdCollector(productIds);
    }

    @Override
    public void call(Object input) {
        AssassinProduct product = (AssassinProduct) input;
        this.productIds.add(product.productId);
    }
}
