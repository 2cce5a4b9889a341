/*
 * Converts strings to and from Base64 using the platform default charset; encoding trims the
 * trailing newline that Base64.DEFAULT appends.
 */
package nl.zalnefen.voicemail.utils;

import android.util.Base64;

public class HashUtils {
    private HashUtils() {
        //Utility class, do not instantiate.
    }

    public static String b64Encode(String string) {
        return Base64.encodeToString(string.getBytes(), Base64.DEFAULT).trim();
    }

    public static String b64Decode(String string) {
        return new String(Base64.decode(string.getBytes(), Base64.DEFAULT));
    }
}
