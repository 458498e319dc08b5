package com.mivelin.multiplayermaster.ui.Shop;

/**
 * Stateless singleton that passes a Throwable on to ShopItemFragment.handleReportError.
 */
final class ErrorActionTwo implements c.c.b_2 {
    private static final ErrorActionTwo INSTANCE = new ErrorActionTwo();

    private ErrorActionTwo(){}

    public static c.c.b_2 getInstance(){
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        ShopItemFragment.handleReportError((Throwable) o);
    }
}
