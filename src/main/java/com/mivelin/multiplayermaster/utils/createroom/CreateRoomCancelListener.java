/*
 * Cancel handler for the room-creation loading dialog: it holds the one createRoom subscription it
 * was given and unsubscribes it quietly when the dialog is cancelled.
 */
package com.mivelin.multiplayermaster.utils.createroom;

import android.content.DialogInterface;

import rx.Subscription;

import com.mivelin.multiplayermaster.core.async.SubscriptionUtils;

final class CreateRoomCancelListener
  implements DialogInterface.OnCancelListener
{
  private final Subscription subscription;
  
  private CreateRoomCancelListener(Subscription subscription)
  {
    this.subscription = subscription;
  }
  
  public static DialogInterface.OnCancelListener of(Subscription subscription)
  {
    return new CreateRoomCancelListener(subscription);
  }
  
  @Override
  public void onCancel(DialogInterface dialog)
  {
    SubscriptionUtils.unsubscribeQuietly(this.subscription);
  }
}
