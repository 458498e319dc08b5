/*
 * Ends an Rx subscription when its dialog is cancelled, so the work bound to that dialog does not
 * keep running after the user backs out.
 */
package com.mivelin.multiplayermaster;

import android.content.DialogInterface;

import rx.Subscription;

import com.mivelin.multiplayermaster.core.async.SubscriptionUtils;

final class MainActivityCancelListener implements DialogInterface.OnCancelListener {
  /**
   * Holds a subscription, not a dialog, despite its name.
   */
  private final Subscription dialog;

  private MainActivityCancelListener(Subscription dialog) {
    this.dialog = dialog;
  }

  public static DialogInterface.OnCancelListener of(Subscription dialog) {
    return new MainActivityCancelListener(dialog);
  }

  @Override
  public void onCancel(DialogInterface dialog2) {
    SubscriptionUtils.unsubscribeQuietly(this.dialog);
  }
}
