/*
 * Parses an HTML string into styled text, using the mode-taking Html.fromHtml on API 24 and later
 * and the older single-argument form, with its deprecation warning suppressed, below that.
 */
package nl.zalnefen.voicemail.utils;

import android.os.Build;
import android.text.Html;
import android.text.Spanned;

public class HtmlUtils {
    private HtmlUtils() {
        //Utility class, do not instantiate.
    }

    @SuppressWarnings("deprecation")
    public static Spanned stringToHtml(String htmlString) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(htmlString, Html.FROM_HTML_MODE_LEGACY);
        } else {
            return Html.fromHtml(htmlString);
        }
    }
}
