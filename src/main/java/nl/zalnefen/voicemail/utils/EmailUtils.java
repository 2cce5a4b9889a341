/*
 * Checks email input: a format test against Android's built-in email address pattern, and an
 * exact, case-sensitive equality test of an address and its confirmation.
 */
package nl.zalnefen.voicemail.utils;

import android.text.TextUtils;

public class EmailUtils {
    private EmailUtils() {
        //Utility class, do not instantiate
    }
    public static boolean isValidEmail(String email) {
        if (TextUtils.isEmpty(email)) {
            return false;
        } else {
            return android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches();
        }
    }

    public static boolean isConfirmationEmailTheSame(String email, String emailConfirm) {
        return email.equals(emailConfirm);
    }
}
