/*
 * Static helpers the screen tests share. They sign a fresh account in through SignInSteps and read
 * back the key it saved, walk the sliding menu until a tap starts the wanted screen, and take over
 * a screen that another activity started. They also wait for a text view to show given text. Both
 * openFromMenu and openStarted wait with AppStart.waitForNextActivity and finish with open, which
 * builds the started intent's activity with Robolectric.
 */
package com.mivelin.multiplayermaster;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mivelin.multiplayermaster.core.retrofit.ServerApi;

import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/** The started app's player signed in to a new account; then screens are opened from the sliding menu. */
final class SignedInPlayer {
    /**
     * Private so the class is never instantiated; all members are static.
     */
    private SignedInPlayer() {
    }

    /**
     * Signs a new account in with Facebook (SignInSteps), named on the settings screen with the name's letters and
     * digits (the only ones it takes), and answers the key its sign-in saved, the mcboxkey cookie.
     */
    static String signIn(MainActivity main, String name) throws Exception {
        // the screens started for a result so far were handled already; the sign-in takes the next ones
        while (shadowOf(main).getNextStartedActivityForResult() != null) {
            continue;
        }
        // Keeps only ASCII letters and digits, so "Alex Ander-1" becomes "AlexAnder1". The token
        // is built from the same cleaned name, so each name signs in with its own token.
        String nickname = name.replaceAll("[^a-zA-Z0-9]", "");
        SignInSteps.signIn(main, "token-" + nickname, nickname);
        return ServerApi.loadSavedCookies().get("mcboxkey");
    }

    /** Taps the sliding menu's entries in turn until one starts the screen, and opens that screen. */
    static <T extends Activity> T openFromMenu(MainActivity main, Class<T> screen) throws Exception {
        openMenu(main);
        ListView entries = (ListView) main.findViewById(R.id.item_list_view);
        for (int i = 0; i < entries.getCount(); i++) {
            // Scrolls so row i is on screen. A ListView holds only its visible rows as children,
            // so row i is child i minus the first visible position; with i = 7 and rows from 4
            // visible, that is child 3.
            entries.setSelection(i);
            AppStart.layout(main);
            View row = entries.getChildAt(i - entries.getFirstVisiblePosition());
            AppStart.tap(row);
            AppStart.endRipple(row);
            Intent next = AppStart.waitForNextActivity(main);
            // A tap that starts nothing, or starts another screen, moves on to the next entry;
            // once every entry fails, the AssertionError below is thrown.
            if (next != null && next.getComponent().getClassName().equals(screen.getName())) {
                return open(screen, next);
            }
        }
        throw new AssertionError("no menu entry opens " + screen.getSimpleName());
    }

    /** Taps the sliding menu's button, unless the menu is shown already (a sign-in leaves it open). */
    static void openMenu(MainActivity main) {
        AppStart.layout(main);
        if (!main.findViewById(R.id.item_list_view).isShown()) {
            AppStart.tap(main.findViewById(R.id.slimenu_btn));
        }
        // Advances the main looper by 500 ms so the menu's delayed steps run before the second
        // layout measures it.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        AppStart.layout(main);
    }

    /** Opens the screen that an activity started, as the system would. */
    static <T extends Activity> T openStarted(Activity from, Class<T> screen) throws Exception {
        Intent next = AppStart.waitForNextActivity(from);
        // The null check comes first, so the message reads "null" when nothing was started.
        if (next == null || !next.getComponent().getClassName().equals(screen.getName())) {
            throw new AssertionError(screen.getSimpleName() + " not started, but " + next);
        }
        return open(screen, next);
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup() drives the activity through create, start and resume before it is returned.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Runs the app until the view shows the text (answers come on other threads); false if it never does. */
    static boolean shows(final TextView view, final String text) throws InterruptedException {
        return AppStart.idleUntil(new AppStart.Condition() {
            @Override
            public boolean holds() {
                // Compares the whole text exactly, after toString().
                return text.equals(view.getText().toString());
            }
        });
    }
}
