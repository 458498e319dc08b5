/*
 * Defers a call to the fragment's showError with an error type fixed at creation, so that call can
 * be passed anywhere a Runnable is accepted.
 */
package com.mivelin.multiplayermaster.ui.Shop;

final class ErrorRunnable implements Runnable {
  private final FourDSkinShopFragment owner;

  private final String errorType;

  private ErrorRunnable(FourDSkinShopFragment owner, String errorType) {
    this.owner = owner;
    this.errorType = errorType;
  }

  public static Runnable create(FourDSkinShopFragment owner, String errorType) {
    return new ErrorRunnable(owner, errorType);
  }

  @Override
  public void run() {
    owner.showError(errorType);
  }
}
