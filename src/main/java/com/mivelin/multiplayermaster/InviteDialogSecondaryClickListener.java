/*
 * Routes a click on an invite dialog's secondary button to
 * MainActivity.onInviteDialogSecondaryClick, passing the dialog bound at creation and the clicked
 * view.
 */
package com.mivelin.multiplayermaster;

import android.view.View;

import com.mivelin.multiplayermaster.ui.dialog.InviteJoinDialog;

final class InviteDialogSecondaryClickListener implements View.OnClickListener {
  /**
   * Holds the dialog given to of(), despite the field name.
   */
  private final InviteJoinDialog view;

  private InviteDialogSecondaryClickListener(InviteJoinDialog dialog) {
    this.view = dialog;
  }

  public static View.OnClickListener of(InviteJoinDialog dialog) {
    return new InviteDialogSecondaryClickListener(dialog);
  }

  @Override
  public void onClick(View view2) {
    MainActivity.onInviteDialogSecondaryClick(this.view, view2);
  }
}
