/*
 * Holds a BalanceCallback and a message from creation, and when run passes that message to the
 * callback's onReportError; create is the only way to build one.
 */
package com.mivelin.multiplayermaster.ui.Shop;

final class ReportErrorRunnable implements Runnable {
  private final BalanceCallback owner;

  private final String message;

  private ReportErrorRunnable(BalanceCallback owner, String message) {
    this.owner = owner;
    this.message = message;
  }

  public static Runnable create(BalanceCallback owner, String message) {
    return new ReportErrorRunnable(owner, message);
  }

  @Override
  public void run() {
    owner.onReportError(message);
  }
}
