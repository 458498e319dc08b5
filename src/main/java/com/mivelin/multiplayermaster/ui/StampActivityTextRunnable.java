/*
 * Defers a call to StampActivity$2.access$4400, carrying the StampActivity$2 instance and a String
 * that are both fixed at creation, so the text is delivered when the Runnable runs.
 */
package com.mivelin.multiplayermaster.ui;

final class StampActivityTextRunnable implements Runnable {
  private final StampActivity$2 outer;

  private final String text;

  private StampActivityTextRunnable(StampActivity$2 outer, String text) {
    this.outer = outer;
    this.text = text;
  }

  @Override
  public void run() {
    StampActivity$2.access$4400(outer, text);
  }

  public static Runnable create(StampActivity$2 outer, String text) {
    return new StampActivityTextRunnable(outer, text);
  }
}
