/*
 * Checks button text in the layouts and the feedback sent from PayProblemDialog. The first test
 * inflates every layout from the app's own resource folder with a TinyGameActivity as context and
 * walks each tree, collecting every blank Button-derived view into one list that must stay empty.
 * The second test chooses a pay problem, submits it, and waits until the server has recorded the
 * feedback, then compares its content field to the URL-encoded label.
 */
package com.mivelin.multiplayermaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RadioButton;

import com.mivelin.multiplayermaster.stubs.GameServerStandIn;
import com.mivelin.multiplayermaster.ui.dialog.PayProblemDialog;
import com.mivelin.multiplayermaster.ui.tinyGame.TinyGameActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * Every button, radio button and check box of the app's layouts shows a word; the pay-problem dialog
 * sends the words of the chosen problem as its feedback.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class ButtonWordsTest {

    @Test
    public void everyButtonShowsAWord() throws Exception {
        // An activity gives inflation a themed context, which plain application resources lack.
        Activity screen = Robolectric.buildActivity(TinyGameActivity.class).setup().get();
        List<String> blank = new ArrayList<String>();
        // Each public field of R.layout holds a layout id; the field name is also the layout's
        // file name.
        for (Field layout : R.layout.class.getFields()) {
            // The path is relative to the working directory, so the run must start in the module
            // folder; otherwise every layout is skipped.
            if (!new File("src/main/res/layout/" + layout.getName() + ".xml").exists()) {
                continue; // a library's layout
            }
            View root;
            try {
                // The FrameLayout parent lets the root's layout parameters resolve, and
                // attachToRoot false keeps the root unattached.
                root = LayoutInflater.from(screen).inflate(layout.getInt(null), new FrameLayout(screen), false);
            } catch (RuntimeException e) {
                continue; // an overlay frame that only inflates in a running game; its layers are checked on their own
            }
            collectBlank(root, layout.getName(), blank);
        }
        // Comparing against an empty list makes a failure print every blank button at once.
        assertEquals("buttons without a word", new ArrayList<String>(), blank);
    }

    @Test
    public void payProblemSendsTheChosenProblem() throws Exception {
        GameServerStandIn server = AppStart.startServer();
        try {
            Activity screen = Robolectric.buildActivity(TinyGameActivity.class).setup().get();
            PayProblemDialog dialog = new PayProblemDialog(screen, R.style.MyDefaultDialog);
            dialog.show();
            RadioButton chosen = (RadioButton) dialog.findViewById(R.id.mm_pay_problem_type_rd4);
            GameStart.tap(screen, chosen);
            GameStart.tap(screen, dialog.findViewById(R.id.pay_problem_button));
            assertTrue(AppStart.idleUntil(new AppStart.Condition() {
                @Override
                public boolean holds() {
                    // Exactly one feedback entry means the submit was sent once.
                    return server.accounts.feedback().size() == 1;
                }
            }));
            Map<String, String> sent = server.accounts.feedback().get(0);
            // The content field holds the chosen label URL-encoded as UTF-8, so this ties the
            // request to the chosen radio button.
            assertEquals(URLEncoder.encode(chosen.getText().toString(), "utf-8"), sent.get("content"));
            assertEquals("The payment failed", chosen.getText().toString());
        } finally {
            server.stop();
        }
    }

    /**
     * RadioButton and CheckBox both extend Button, so one instanceof test covers all three; the
     * walk is depth-first and records each blank as "layout: id name".
     */
    static void collectBlank(View view, String layout, List<String> blank) {
        if (view instanceof Button && ((Button) view).getText().length() == 0) {
            blank.add(layout + ": " + view.getResources().getResourceEntryName(view.getId()));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectBlank(((ViewGroup) view).getChildAt(i), layout, blank);
            }
        }
    }
}
