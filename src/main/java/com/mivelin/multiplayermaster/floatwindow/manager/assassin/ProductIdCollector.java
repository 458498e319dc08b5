package com.mivelin.multiplayermaster.floatwindow.manager.assassin;

import com.mivelin.multiplayermaster.core.model.assassin.AssassinProduct;

import java.util.Set;

/**
 * Adds each product id to the shared set; the set removes duplicates.
 */
final class ProductIdCollector implements c.c.b_2 {
    private final Set productIds;

    private ProductIdCollector(Set productIds) {
        this.productIds = productIds;
    }

    public static c.c.b_2 create(Set productIds) {
        return new ProductIdCollector(productIds);
    }

    @Override
    public void call(Object input) {
        AssassinProduct product = (AssassinProduct) input;
        this.productIds.add(product.productId);
    }
}
