/*
 * Turns skin bytes into a 32-character lower-case hex MD5 string, so equal skin data always gives
 * an equal id. Null input, or a runtime with no MD5 provider, gives null.
 */
package com.mivelin.multiplayermaster.floatwindow.players;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Derives a skin id from the skin file's bytes, so two players with the same skin data get the
 * same id and a changed skin gets a new one.
 */
public class SkinIdUtils {

    /**
     * Lower-case hex MD5 of the bytes; null when there are no bytes.
     */
    public static String fromBytes(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(bytes);
            StringBuilder builder = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // The high nibble comes first. Masking after the shift keeps negative bytes in 0
                // to 15, so byte -1 (0xFF) gives 'f' then 'f' rather than a negative digit.
                builder.append(Character.forDigit((b >> 4) & 0xF, 16));
                builder.append(Character.forDigit(b & 0xF, 16));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
    }
}
