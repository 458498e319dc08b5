/*
 * Encrypts and decrypts strings with AES/CBC/PKCS5Padding and carries the ciphertext as upper-case
 * hex. Both directions build the key through createKey and the IV from the key string's own bytes,
 * so decrypt needs the exact key string used to encrypt. encrypt hex-encodes the result with
 * bytesToHex, and decrypt reverses that with hexToBytes, with UTF-8 text on both ends.
 */
package com.mivelin.multiplayermaster.core.analytics;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * <AES CBC 128 加密工具类>
 */
public class AesUtils {

    /**
     * 加密明文，返回大写十六进制密文；密钥同时用作 IV
     */
    public static String encrypt(String sKey, String clear) {
        try {
            SecretKeySpec skeySpec = createKey(sKey);
            // The IV is the unpadded key's default-charset bytes, so init succeeds only when those
            // total exactly 16. For example, "abc" gets a padded cipher key but only a 3-byte IV.
            IvParameterSpec iv = new IvParameterSpec(sKey.getBytes());
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);
            // Padding rounds up to whole 16-byte blocks, so 5 bytes of text give 16 bytes of
            // ciphertext, or 32 hex characters.
            byte[] encrypted = cipher.doFinal(clear.getBytes("UTF-8"));
            return bytesToHex(encrypted);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Any failure is printed and becomes a null result, whereas decrypt throws.
        return null;
    }

    /**
     * 解密十六进制密文
     */
    public static String decrypt(String sKey, String encrypted) throws Exception {
        byte[] enc = hexToBytes(encrypted);
        IvParameterSpec iv = new IvParameterSpec(sKey.getBytes());
        SecretKeySpec skeySpec = createKey(sKey);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);
        byte[] result = cipher.doFinal(enc);
        return new String(result, "UTF-8");
    }

    /**
     * Each byte comes from two characters, so an odd final character is ignored. Null or empty
     * input returns null, and non-hex characters throw NumberFormatException.
     */
    private static byte[] hexToBytes(String sHex) {
        if (sHex == null || sHex.length() == 0) {
            return null;
        }
        byte[] bKeyword = new byte[sHex.length() / 2];
        byte temp;
        for (int i = 0; i < bKeyword.length; i++) {
            temp = (byte) (Integer.parseInt(sHex.substring(i * 2, i * 2 + 2), 16) & 0xff);
            bKeyword[i] = temp;
        }
        return bKeyword;
    }

    /**
     * 可变长度的密钥，补 0 或截断为 16 字节
     */
    private static SecretKeySpec createKey(String key) {
        if (key == null) {
            key = "";
        }
        StringBuffer sb = new StringBuffer(16);
        sb.append(key);
        while (sb.length() < 16) {
            sb.append("0");
        }
        if (sb.length() > 16) {
            sb.setLength(16);
        }

        byte[] data = null;
        try {
            data = sb.toString().getBytes("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return new SecretKeySpec(data, "AES");
    }

    /**
     * Masking with 0xff maps negative bytes to 0 to 255, and single digits get a leading zero, so
     * -1 gives "FF" and 10 gives "0A".
     */
    private static String bytesToHex(byte[] b) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < b.length; i++) {
            String temp = Integer.toHexString(b[i] & 0xff);
            if (temp.length() == 1) {
                sb.append("0");
            }
            sb.append(temp);
        }
        return sb.toString().toUpperCase();
    }
}
