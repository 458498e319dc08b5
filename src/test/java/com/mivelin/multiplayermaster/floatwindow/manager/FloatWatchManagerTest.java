/*
 * Checks that FloatWatchManager takes packets arriving on channel 255 through NativeEventRegistry
 * and matches each packet's CRC to the class registered for it. It then passes the parsed object
 * to that class's ValueConsumer on the main looper, and stops doing so after removeHandler.
 */
package com.mivelin.multiplayermaster.floatwindow.manager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.mivelin.multiplayermaster.core.jni.NativeEventRegistry;

import java.util.ArrayList;
import java.util.List;
import java.util.zip.CRC32;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FloatWatchManagerTest {

    public static class PingMsg {
        public String clientId;
        public int count;
    }

    public static class OtherMsg {
        public String clientId;
    }

    /**
     * Records each delivered message as clientId:count, so the first packet below is kept as a:2.
     */
    static class Received implements ValueConsumer<PingMsg> {
        final List<String> values = new ArrayList<>();

        @Override
        public void accept(PingMsg value) {
            values.add(value.clientId + ":" + value.count);
        }
    }

    /**
     * Builds a packet as the game sends one: the hex CRC32 of the class's full name, and the
     * message JSON encoded by Gson as a string, so msg holds quoted, escaped text rather than a
     * nested object.
     */
    private static String packet(Class<?> type, String json) {
        CRC32 crc = new CRC32();
        crc.update(type.getName().getBytes());
        return "{\"crc\":\"" + Long.toHexString(crc.getValue()) + "\",\"msg\":" + new com.google.gson.Gson().toJson(json) + "}";
    }

    @Test
    public void packetsOnTheGameChannelReachTheHandlerOfTheirClassUntilItIsRemoved() {
        Received received = new Received();
        FloatWatchManager.getInstance().registerHandler(PingMsg.class, received);

        // The first packet reaches the handler; the second names OtherMsg, which has no handler,
        // so values ends as [a:2].
        NativeEventRegistry.getInstance().onExecute("255", packet(PingMsg.class, "{\"clientId\":\"a\",\"count\":2}"));
        NativeEventRegistry.getInstance().onExecute("255", packet(OtherMsg.class, "{\"clientId\":\"b\"}"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[a:2]", received.values.toString());

        // Once the handler is removed, a PingMsg packet is no longer delivered and the list keeps
        // its one entry.
        FloatWatchManager.getInstance().removeHandler(PingMsg.class);
        NativeEventRegistry.getInstance().onExecute("255", packet(PingMsg.class, "{\"clientId\":\"c\",\"count\":1}"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, received.values.size());
    }
}
