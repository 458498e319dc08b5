/*
 * Drives ConfirmDialog through Robolectric: each check builds the dialog in a freshly set-up
 * Activity, sets its texts and callbacks, shows it, reads the title, message and button views by
 * id and taps a button through GameStart.tap. Two kinds of receivers are covered: Listener
 * callbacks set by the chained setters, and View.OnClickListener objects set by the plain ones.
 * The activity field ties building to tapping, so every tap must follow the activity() call for
 * the dialog it targets.
 */
package com.mivelin.multiplayermaster.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.TextView;

import com.mivelin.multiplayermaster.GameStart;
import com.mivelin.multiplayermaster.R;
import com.mivelin.multiplayermaster.listener.Listener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConfirmDialogTest {

    /**
     * Counts signal() calls; one instance is shared by both dialogs of the first test, so its
     * counts add up across them.
     */
    static class CountingListener implements Listener {
        int signals;

        @Override
        public void signal() {
            signals++;
        }
    }

    private Activity activity;

    /**
     * Builds and fully sets up a new Activity on every call and stores it in the field that the
     * later taps read, so the field always names the activity of the dialog built last.
     */
    private Activity activity() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        return activity;
    }

    /** The log-out question: its texts are shown, yes runs the positive listener, no the negative one. */
    @Test
    public void buttonsRunTheirListenersAndClose() throws Exception {
        CountingListener yes = new CountingListener();
        CountingListener no = new CountingListener();
        CommonDialog dialog = new ConfirmDialog(activity(), 0).setDisplayMode(0).setTitleText("Log out?")
                .setMessageText("You will be signed out").setOkText("Yes")
                .setOkCallback(yes).setCancelCallback(no);
        dialog.show();
        assertEquals("Log out?", ((TextView) dialog.findViewById(R.id.title_view)).getText().toString());
        assertEquals("You will be signed out", ((TextView) dialog.findViewById(R.id.msg_textview)).getText().toString());
        assertEquals("Yes", ((TextView) dialog.findViewById(R.id.ok_button2)).getText().toString());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.menu_layer).getVisibility());
        // After the ok tap the test expects exactly one positive signal, none on the negative
        // listener, and the dialog dismissed.
        GameStart.tap(activity, dialog.findViewById(R.id.ok_button2));
        assertEquals(1, yes.signals);
        assertEquals(0, no.signals);
        assertFalse(dialog.isShowing());

        // Reuses yes and no, so the expected counts are running totals: yes stays at 1 from the
        // first dialog while no goes from 0 to 1.
        CommonDialog other = new ConfirmDialog(activity(), 0).setDisplayMode(0).setOkCallback(yes).setCancelCallback(no);
        other.show();
        GameStart.tap(activity, other.findViewById(R.id.cancel_button));
        assertEquals(1, yes.signals);
        assertEquals(1, no.signals);
    }

    static class RecordingClick implements View.OnClickListener {
        int clicks;

        @Override
        public void onClick(View v) {
            clicks++;
        }
    }

    /** The map-delete question hands its buttons to click listeners. */
    @Test
    public void clickListenersGetTheButtons() throws Exception {
        RecordingClick confirm = new RecordingClick();
        RecordingClick cancel = new RecordingClick();
        ConfirmDialog dialog = new ConfirmDialog(activity(), 0);
        // The setters are called one at a time with their return values unused, so the message
        // check below also shows that they change this dialog itself.
        dialog.setDisplayMode(0);
        dialog.setTitleText("Delete");
        dialog.setMessageText("Delete the backup?");
        dialog.setConfirmListener(confirm);
        dialog.setCancelListener(cancel);
        dialog.show();
        assertEquals("Delete the backup?", ((TextView) dialog.findViewById(R.id.msg_textview)).getText().toString());
        // Only the confirm listener is expected to see the ok tap; whether the dialog closes is
        // not checked here.
        GameStart.tap(activity, dialog.findViewById(R.id.ok_button2));
        assertEquals(1, confirm.clicks);
        assertEquals(0, cancel.clicks);
    }
}
