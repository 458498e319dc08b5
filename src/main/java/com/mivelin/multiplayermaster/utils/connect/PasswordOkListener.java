/*
 * OK button handler for the password dialog. It compares the typed text with the room's password.
 * On a match it remembers the password in ServerAreaRegistry under the creator's id, advances the
 * task and closes the dialog.
 */
package com.mivelin.multiplayermaster.utils.connect;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.mivelin.multiplayermaster.R;
import com.mivelin.multiplayermaster.core.analytics.EventReporter2;
import org.apache.commons.lang3.StringUtils;

final class PasswordOkListener implements View.OnClickListener {
  private final PasswordPromptTask task;
  private final EditText passwordEdit;
  private final AlertDialog dialog;

  private PasswordOkListener(PasswordPromptTask task, EditText passwordEdit, AlertDialog dialog) {
    this.task = task;
    this.passwordEdit = passwordEdit;
    this.dialog = dialog;
  }

  public static View.OnClickListener create(PasswordPromptTask task, EditText passwordEdit, AlertDialog dialog) {
    return new PasswordOkListener(task, passwordEdit, dialog);
  }

  @Override
  public void onClick(View view) {
    // An empty entry only shows a hint. The dialog stays open and the task stays pending.
    if (StringUtils.isEmpty(this.passwordEdit.getText().toString())) {
      Toast.makeText(this.task.activity, R.string.input_paswd_tip, Toast.LENGTH_SHORT).show();
      return;
    }
    if (StringUtils.equals(this.task.gameInfo.password, this.passwordEdit.getText().toString())) {
      // Stored so PasswordPromptTask skips the prompt next time for a room by the same creator
      // with the same password.
      ServerAreaRegistry.getInstance().putServerName(this.task.gameInfo.creatorId, this.task.gameInfo.password);
      this.task.advance();
      EventReporter2.onEvent("join_encrypt_game");
      // Closed with dismiss rather than cancel, so PasswordCancelListener does not fail the task
      // that just advanced.
      this.dialog.dismiss();
      return;
    }
    // A wrong password leaves the dialog open for another try.
    Toast.makeText(this.task.activity, R.string.input_paswd_error_tip, Toast.LENGTH_SHORT).show();
  }
}
