/*
 * Reads an InputStream fully into a byte array, and closes streams while printing errors rather
 * than throwing them.
 */
package com.mivelin.multiplayermaster.core.analytics;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class IoUtils {

    public static byte[] readBytesAndClose(final InputStream is) {
        return readBytes(is, true);
    }

    /**
     * On an IOException, the bytes read so far are dropped and null is returned. When isClose is
     * true, the stream is closed in finally whether or not reading failed.
     */
    public static byte[] readBytes(final InputStream is, final boolean isClose) {
        byte[] content = null;
        try {
            byte[] buffer = new byte[1024];
            //声明一个ByteArrayOutputStream，它可以把一系列的字节写入到一个内容自动增长的byte[]数组中
            ByteArrayOutputStream outStream = new ByteArrayOutputStream(1024);

            int len = -1;
            // Reading stops only at end of stream (-1), so the call blocks until the source is
            // exhausted.
            while ((len = is.read(buffer)) != -1) {
                outStream.write(buffer, 0, len);
            }
            content = outStream.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (isClose) {
                closeQuietly(is);
            }
        }

        return content;
    }

    /**
     * A null stream is ignored, and a close that fails is only printed.
     */
    public static void closeQuietly(OutputStream stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (final Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void closeQuietly(InputStream stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (final Exception e) {
                e.printStackTrace();
            }
        }
    }
}
