/*
 * Shows ConfirmDialog in a fresh activity with a listener that counts its calls, then taps its
 * buttons. In mode 0, confirm calls the listener once and dismisses the dialog, and cancel
 * dismisses it without calling the listener. In mode 1 the cancel button is gone and confirm stays
 * visible.
 */
package com.mivelin.multiplayermaster.floatwindow.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import com.mivelin.multiplayermaster.GameStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConfirmDialogTest {

    /**
     * Counts onConfirm calls so the test can tell exactly one call from none or two.
     */
    static class CountingListener implements ConfirmDialog.ConfirmListener {
        int confirms;

        @Override
        public void onConfirm() {
            confirms++;
        }
    }

    /**
     * Each showDialog call replaces this with a new activity, so taps reach the activity of the
     * latest dialog.
     */
    private Activity activity;

    private ConfirmDialog showDialog(int mode, CountingListener listener) {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The setters chain, each returning the dialog, so mode, message and listener are set
        // before show.
        ConfirmDialog dialog = new ConfirmDialog(activity).setMode(mode).setMessage("Exit?")
                .setConfirmListener(listener);
        dialog.show();
        return dialog;
    }

    /** The exit question: confirm runs the listener once and closes; cancel only closes. */
    @Test
    public void confirmRunsTheListenerAndCancelDoesNot() throws Exception {
        CountingListener listener = new CountingListener();
        ConfirmDialog dialog = showDialog(0, listener);
        assertEquals("Exit?", dialog.messageText.getText().toString());
        GameStart.tap(activity, dialog.confirmButton);
        assertEquals(1, listener.confirms);
        assertFalse(dialog.isShowing());

        CountingListener other = new CountingListener();
        // A second dialog on a new activity with its own listener keeps the cancel check apart
        // from the confirm check.
        ConfirmDialog cancelled = showDialog(0, other);
        GameStart.tap(activity, cancelled.cancelButton);
        assertEquals(0, other.confirms);
        assertFalse(cancelled.isShowing());
    }

    /** Any mode other than 0 offers only the confirm button. */
    @Test
    public void otherModesHideTheCancelButton() {
        ConfirmDialog dialog = showDialog(1, new CountingListener());
        assertEquals(View.GONE, dialog.cancelButton.getVisibility());
        assertEquals(View.VISIBLE, dialog.confirmButton.getVisibility());
    }
}
