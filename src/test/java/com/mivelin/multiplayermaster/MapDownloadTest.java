package com.mivelin.multiplayermaster;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.mivelin.multiplayermaster.ui.tinyGame.CreateParkourActivity;
import com.mivelin.multiplayermaster.ui.tinyGame.TinyGameMapDownloadActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** A mini game's create screen: the map choice's confirm button opens the map download screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class MapDownloadTest {

    @Test
    public void mapChoiceOpensTheMapDownloadScreen() throws Exception {
        Activity create = Robolectric.buildActivity(CreateParkourActivity.class).setup().get();
        create.findViewById(R.id.mm_sg_create_game_selectmap_rl).performClick();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        Dialog maps = ShadowDialog.getLatestDialog();
        maps.findViewById(R.id.mm_createrb_map_btn).performClick();

        Intent download = shadowOf(create).getNextStartedActivity();
        assertEquals(TinyGameMapDownloadActivity.class.getName(), download.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(TinyGameMapDownloadActivity.class, download).setup().get();
        assertEquals("Download Map", ((TextView) screen.findViewById(R.id.mm_tiny_map_title_tv)).getText().toString());
    }
}
