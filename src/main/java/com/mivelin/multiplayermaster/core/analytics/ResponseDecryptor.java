/*
 * Reverses a Base64-plus-repeating-XOR encoding and returns the UTF-8 text, or null if any step
 * throws.
 */
package com.mivelin.multiplayermaster.core.analytics;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

public class ResponseDecryptor {

    public static String decrypt(String encodeStr, String key) {
        String strDecode = null;
        try {
            byte[] byEncode = Base64.decode(encodeStr.getBytes(), 0);
            byte[] byDecode = new byte[byEncode.length];

            byte[] byKey = key.getBytes();
            int j = 0;
            // Bytes are walked from last to first while the key index runs forward and wraps: with
            // 5 bytes and a 2-byte key, byte 4 uses key 0, byte 3 key 1, byte 2 key 0.
            for (int i = byEncode.length -1; i >=0; i--) {
                byDecode[i] = (byte) (byEncode[i] ^ byKey[j++]);
                if (j == byKey.length) {
                    j = 0;
                }
            }
            strDecode = new String(byDecode, "utf-8");
        }
        catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch(Exception e1){
            e1.printStackTrace();
        }
        return strDecode;
    }
}
