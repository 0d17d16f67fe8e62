/*
 * Two static helpers: an MD5 hex digest of a string and a short toast.
 */
package com.branefen.baselibs.utils;

import android.content.Context;
import android.widget.Toast;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class CommonUtils {

    /**
     * MD5 of the text as 32 lowercase hex digits, or "" when MD5 is unavailable.
     */
    public static String getMd5EncryptionStr(String text) {
        try {
            // UTF-8 is fixed so the digest is the same on every device, whatever its default
            // charset; a null text throws here.
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff makes each byte unsigned, so %02x always gives two digits:
                // byte -1 becomes ff and byte 10 becomes 0a.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
