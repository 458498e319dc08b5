package com.mivelin.multiplayermaster.ui.dialog;

import android.content.Context;
import android.view.View;

import com.mivelin.multiplayermaster.listener.Listener;

/**
 * Confirm dialog of the app's screens: CommonDialog's layout and buttons under the names its
 * callers use (type, title, message, positive and negative text and listeners). Setters must be
 * called before the first show, as for CommonDialog.
 */
public class ConfirmDialog extends CommonDialog {

    public ConfirmDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Type 0 shows the two-button row, 1 the single button; see CommonDialog.setDisplayMode.
     */
    public ConfirmDialog setType(int type) {
        setDisplayMode(type);
        return this;
    }

    public ConfirmDialog setTitle(String title) {
        setTitleText(title);
        return this;
    }

    public ConfirmDialog setMessage(String message) {
        setMessageText(message);
        return this;
    }

    public ConfirmDialog setContentText(String message) {
        setMessageText(message);
        return this;
    }

    public ConfirmDialog setPositiveText(String text) {
        setOkText(text);
        return this;
    }

    public ConfirmDialog setNegativeText(String text) {
        setCancelText(text);
        return this;
    }

    public ConfirmDialog setPositiveListener(Listener listener) {
        setOkCallback(listener);
        return this;
    }

    public ConfirmDialog setNegativeListener(Listener listener) {
        setCancelCallback(listener);
        return this;
    }

    /**
     * The click listener gets a null view: the button is not handed on.
     */
    public ConfirmDialog setConfirmListener(View.OnClickListener listener) {
        setOkCallback(new ClickForwarder(listener));
        return this;
    }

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
            listener.onClick(null);
        }
    }
}
