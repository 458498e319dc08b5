/*
 * Lets View.OnClickListener objects serve as the CommonDialog button callbacks. Each setter wraps
 * its listener in a ClickForwarder, whose signal calls onClick with a null view.
 */
package com.mivelin.multiplayermaster.ui.dialog;

import android.content.Context;
import android.view.View;

import com.mivelin.multiplayermaster.listener.Listener;

/**
 * Confirm dialog of the app's screens: CommonDialog, whose buttons can also be handed click
 * listeners. Setters must be called before the first show, as for CommonDialog.
 */
public class ConfirmDialog extends CommonDialog {

    public ConfirmDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * The click listener gets a null view: the button is not handed on.
     */
    public ConfirmDialog setConfirmListener(View.OnClickListener listener) {
        // CommonDialog takes a Listener, so the click listener is wrapped to match.
        setOkCallback(new ClickForwarder(listener));
        return this;
    }

    /**
     * Wrapped the same way, so the cancel listener also gets a null view.
     */
    public ConfirmDialog setCancelListener(View.OnClickListener listener) {
        setCancelCallback(new ClickForwarder(listener));
        return this;
    }

    /**
     * Hands a button's signal on to a click listener.
     */
    private static final class ClickForwarder implements Listener {
        private final View.OnClickListener listener;

        ClickForwarder(View.OnClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void signal() {
            // No view is available from signal, so listeners must not rely on their view argument.
            listener.onClick(null);
        }
    }
}
