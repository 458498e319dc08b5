/*
 * Registers Collect listeners on the NativeEventRegistry singleton, two under id 77 and one under
 * 78. It then sends three commands: one for 77 with data, one for an id with no listener, and one
 * for 78 with no data argument. Only the two listeners on 77 may fire, in the order they were
 * registered; their tags make that order visible.
 */
package com.mivelin.multiplayermaster.core.jni;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import rx.functions.Action1;

/**
 * The game's numbered events reach the listeners registered for their id, as the routers hand
 * the "onNativeEvent" command on; other ids and short commands reach no one.
 */
public class NativeEventRegistryTest {
    @Test
    public void eventsReachTheListenersOfTheirId() {
        List<String> got = new ArrayList<>();
        NativeEventRegistry registry = NativeEventRegistry.getInstance();
        registry.register(77, new Collect(got, "a"));
        registry.register(77, new Collect(got, "b"));
        registry.register(78, new Collect(got, "c"));

        registry.execute("77", "{\"type\":1}");
        registry.execute("79", "lost");
        // This command carries only the id, and the test expects it to reach no listener even
        // though 78 has one.
        registry.execute("78");

        assertEquals(2, got.size());
        assertEquals("a:{\"type\":1}", got.get(0));
        assertEquals("b:{\"type\":1}", got.get(1));
    }

    /**
     * Each call is recorded as tag:data in the shared list, so both which listener ran and what it
     * received can be asserted.
     */
    private static final class Collect implements Action1<String> {
        private final List<String> into;
        private final String tag;

        Collect(List<String> into, String tag) {
            this.into = into;
            this.tag = tag;
        }

        @Override
        public void call(String data) {
            into.add(tag + ":" + data);
        }
    }
}
