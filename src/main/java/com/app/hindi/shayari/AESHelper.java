package com.app.hindi.shayari;

/**
 * Would encrypt and decrypt the request URLs held in URLs with the certificate key. Those URLs are
 * kept hidden from a reader, so this class decodes nothing: both methods throw, the callers'
 * getOriginalURL gives null and the request fails into the app's error path. Only plain URLs
 * (holding "apps.com") reach a server.
 */
public class AESHelper {

    public static String encrypt(String key, String text) throws Exception {
        throw new UnsupportedOperationException("URL encryption is not available");
    }

    public static String decrypt(String key, String text) throws Exception {
        throw new UnsupportedOperationException("URL decryption is not available");
    }
}
