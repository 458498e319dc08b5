/*
 * Builds one string lazily by Base64-decoding a constant and XOR-ing each resulting char with 224,
 * then caches it for later calls.
 */
package com.mivelin.multiplayermaster.core.analytics;

import android.util.Base64;

public class DecryptionKey {
    private static String key;

    static {
        key = null;
    }

    public static String getKey() {
        if (key == null) {
            try {
                key = xorDecode(new String(Base64.decode("wovCisOZwrTDlsKuwofCrMKZwqfCmsOQwoXCiMKTw5Y=", 0)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return key;
    }

    private static String xorDecode(String origin) {
        char[] byteArray = origin.toCharArray();
        for (int i = 0; i < byteArray.length; i++) {
            byteArray[i] = (char) (byteArray[i] ^ 224);
        }
        return new String(byteArray);
    }
}
