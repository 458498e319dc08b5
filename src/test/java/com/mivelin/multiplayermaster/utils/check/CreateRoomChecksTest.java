/*
 * Builds a TaskChain of NetworkCheck followed by a state that counts its entries, drains the main
 * looper and returns that count. The check is expected to pass the chain on only when a given game
 * package is installed in Robolectric's package manager.
 */
package com.mivelin.multiplayermaster.utils.check;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.mivelin.multiplayermaster.core.chain.TaskChain;
import com.mivelin.multiplayermaster.core.statemachine.State;
import com.mivelin.multiplayermaster.ui.BaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CreateRoomChecksTest {

    static class NextStep extends State {
        int entered;

        @Override
        public void onEnter() {
            entered++;
        }
    }

    /**
     * The package is installed into the application's shared package manager and stays there for
     * the rest of the test, so the run without it must come first.
     */
    private int runChecks(boolean gameInstalled) {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).create().get();
        if (gameInstalled) {
            PackageInfo game = new PackageInfo();
            game.packageName = "com.mojang.minecraftpe";
            shadowOf(activity.getPackageManager()).installPackage(game);
        }
        NextStep next = new NextStep();
        TaskChain.create().add(new NetworkCheck(activity)).add(next).build();
        // Runs everything posted to the main looper, so work the check posts there reaches
        // NextStep before the count is read.
        shadowOf(Looper.getMainLooper()).idle();
        return next.entered;
    }

    /** A mini-game's create chain goes on past its first check only with the game installed. */
    @Test
    public void firstCheckHandsOnOnlyWithTheGameInstalled() {
        assertEquals(0, runChecks(false));
        assertEquals(1, runChecks(true));
    }
}
