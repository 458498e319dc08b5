package com.mivelin.multiplayermaster.utils.createroom;

import android.content.DialogInterface;

import c.j_2;

import com.mivelin.multiplayermaster.core.async.SubscriptionUtils;

/**
 * Cancel listener for the loading dialog; stops the pending create request.
 */
final class CreateRoomCancelListener
  implements DialogInterface.OnCancelListener
{
  private final j_2 subscription;
  
  private CreateRoomCancelListener(j_2 subscription)
  {
    this.subscription = subscription;
  }
  
  public static DialogInterface.OnCancelListener of(j_2 subscription)
  {
    return new CreateRoomCancelListener(subscription);
  }
  
  @Override
  public void onCancel(DialogInterface dialog)
  {
    // Quiet unsubscribe, so cancelling after the request has already finished does no harm.
    SubscriptionUtils.unsubscribeQuietly(this.subscription);
  }
}
