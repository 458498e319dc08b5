/*
 * Sets the app-wide application from Robolectric, then makes one NativeBridge call. It expects an
 * array holding exactly one empty string, which shows that the native library was loaded and
 * answered.
 */
package com.mivelin.multiplayermaster.core;

import static org.junit.Assert.assertArrayEquals;

import com.mivelin.multiplayermaster.core.jni.NativeBridge;
import com.mivelin.multiplayermaster.mainexport.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The agent loads the game core (the native stand-in built into target/native) and a bridge
 * call reaches it: the stand-in's empty answer comes back as the bridge's one empty string.
 */
@RunWith(RobolectricTestRunner.class)
public class McGameAgentTest {
    @Test
    public void aBridgeCallReachesTheGameCore() {
        // The application is set before the bridge is called, and the test keeps that order.
        AppContext.setApplication(RuntimeEnvironment.getApplication());
        assertArrayEquals(new String[]{""}, NativeBridge.spawn(3, "client-1"));
    }
}
