/*
 * Base for dialogs that open with the app's FullWidthDialog style, so subclasses pass only a
 * context.
 */
package com.mivelin.multiplayermaster.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;

import com.mivelin.multiplayermaster.R;

public class BaseFullWidthDialog extends AlertDialog {
	protected BaseFullWidthDialog(Context context) {
		super(context, R.style.FullWidthDialog);
	}
}
