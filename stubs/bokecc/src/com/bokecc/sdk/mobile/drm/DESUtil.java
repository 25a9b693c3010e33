/*
 * Stand-in for the BokeCC video SDK (com.bokecc.sdk.mobile.drm.DESUtil): the key for decrypting a
 * protected (.pcm) copy offline. The vendor jar is obfuscated, so the short names are its own: a
 * holds the play token the key belongs to, e(length) gives the key, that many hex digits of the
 * token's MD5 digest.
 */
package com.bokecc.sdk.mobile.drm;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DESUtil {

    public static String a;

    public static String e(int length) {
        String token = a == null ? "" : a;
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(token.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.substring(0, Math.min(length, hex.length()));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
