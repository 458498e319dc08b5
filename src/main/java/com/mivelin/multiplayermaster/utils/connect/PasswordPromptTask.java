/*
 * A state that gates entry to password-protected rooms. It advances straight away when the room
 * has no password, or when ServerAreaRegistry already holds that same password for the room's
 * creator. Otherwise it shows a dialog whose OK button is handled by PasswordOkListener and whose
 * cancel path is handled by PasswordCancelListener.
 */
package com.mivelin.multiplayermaster.utils.connect;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.mivelin.multiplayermaster.R;
import com.mivelin.multiplayermaster.serverapi.netgen.bean.GameInfo;
import com.mivelin.multiplayermaster.ui.BaseActivity;
import org.apache.commons.lang3.StringUtils;

public class PasswordPromptTask extends GameJoinTask {
    public PasswordPromptTask(BaseActivity activity, GameInfo gameInfo) {
        super(activity, gameInfo);
    }

    @Override
    public void onEnter() {
        if (StringUtils.isEmpty(gameInfo.password) || StringUtils.equals(gameInfo.password, ServerAreaRegistry.getInstance().getServerName(gameInfo.creatorId))) {
            advance();
        }else{
            showPasswordDialog();
        }
    }

  public void showPasswordDialog() {
    View view = LayoutInflater.from(activity).inflate(R.layout.dialog_password_input,null);
    AlertDialog dialog = new AlertDialog.Builder(activity).create();
    dialog.setView(view);
    dialog.show();
      // findViewById searches the window's current content, so the button and field wired below
      // come from the layout set here after show.
      dialog.getWindow().setContentView(R.layout.dialog_password_input);
    Button ok = (Button) dialog.findViewById(R.id.ok_button);
    EditText editText = (EditText) dialog.findViewById(R.id.paswd_edit);
    ok.setOnClickListener(PasswordOkListener.create(this, editText, dialog));
    dialog.setOnCancelListener(PasswordCancelListener.create(this));
  }
}
