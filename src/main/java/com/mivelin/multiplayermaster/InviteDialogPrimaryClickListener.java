/*
 * Routes a click on an invite dialog's primary button to MainActivity.onInviteDialogPrimaryClick,
 * passing the dialog bound at creation and the clicked view.
 */
package com.mivelin.multiplayermaster;

import android.view.View;

import com.mivelin.multiplayermaster.ui.dialog.InviteJoinDialog;

final class InviteDialogPrimaryClickListener implements View.OnClickListener {
  /**
   * Holds the dialog given to of(), despite the field name.
   */
  private final InviteJoinDialog view;

  private InviteDialogPrimaryClickListener(InviteJoinDialog dialog) {
    this.view = dialog;
  }

  public static View.OnClickListener of(InviteJoinDialog dialog) {
    return new InviteDialogPrimaryClickListener(dialog);
  }

  @Override
  public void onClick(View view2) {
    MainActivity.onInviteDialogPrimaryClick(this.view, view2);
  }
}
