/*
 * Runs under Robolectric with a plain Application so that the app's bundled resources load. It
 * inflates the server list layout and checks the classes of two views that are found by id. It
 * also parses the mobs.json asset twice with GeometryUtil, once for each second argument, and
 * compares bone counts and texture offsets.
 */
package com.mivelin.multiplayermaster.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.mivelin.multiplayermaster.R;
import com.mivelin.multiplayermaster.core.skinpreview.model.Geometry;
import com.mivelin.multiplayermaster.core.skinpreview.util.GeometryUtil;
import com.mivelin.multiplayermaster.view.XListView;

import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BundledResourcesTest {

    /** The server list screen's layout holds the views its activity casts, of those classes. */
    @Test
    public void selectServerLayoutHoldsTheViewsItsActivityCasts() {
        // Inflating with a null parent is enough here, because only the classes of views found by
        // id are checked.
        View root = LayoutInflater.from(RuntimeEnvironment.getApplication())
                .inflate(R.layout.mm_activity_select_server, null);
        assertTrue(root.findViewById(R.id.list_view) instanceof XListView);
        assertTrue(root.findViewById(R.id.mm_selectserver_title_backBt) instanceof Button);
    }

    /** The bundled mobs.json parses; the custom humanoid inherits its parent's bones and overrides two. */
    @Test
    public void bundledMobModelMergesTheCustomHumanoidWithItsParent() throws Exception {
        InputStream in = RuntimeEnvironment.getApplication().getAssets().open("mobs.json");
        String json = GeometryUtil.getJsonFileStr(in);
        // The second argument selects which geometry is built from the same JSON. In this test, 32
        // yields the humanoid and 0 the custom humanoid.
        Geometry humanoid = GeometryUtil.deserializerJson(json, 32);
        Geometry custom = GeometryUtil.deserializerJson(json, 0);
        // Both geometries have 7 bones, which shows that the custom one carries its parent's bones
        // and not only its overrides.
        assertEquals(7, humanoid.bones.size());
        assertEquals(7, custom.bones.size());
        // In leftArm's first cube, the first uv value is 40 in the parent but 32 in the custom
        // model, with the second value 48. This shows the override was applied to the merged bone.
        assertEquals(Integer.valueOf(40), humanoid.bonesMap.get("leftArm").cubes.get(0).uv.get(0));
        assertEquals(Integer.valueOf(32), custom.bonesMap.get("leftArm").cubes.get(0).uv.get(0));
        assertEquals(Integer.valueOf(48), custom.bonesMap.get("leftArm").cubes.get(0).uv.get(1));
    }
}
