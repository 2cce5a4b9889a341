// Stand-in for the Toasty library (es.dmoral.toasty), which no registry serves here: shows a plain
// Toast whose view is a text on a coloured background. Only the members the app calls.
package es.dmoral.toasty;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

public final class Toasty {
    private static final int ERROR_COLOR = Color.parseColor("#D50000");
    private static final int INFO_COLOR = Color.parseColor("#3F51B5");
    private static final int WARNING_COLOR = Color.parseColor("#FFA900");
    private static int successColor = Color.parseColor("#388E3C");
    private static int textColor = Color.WHITE;
    private static int textSize = 16;
    private static Typeface typeface = null;

    private Toasty() {
    }

    public static Toast error(Context context, CharSequence message) {
        return error(context, message, Toast.LENGTH_SHORT);
    }

    public static Toast error(Context context, CharSequence message, int duration) {
        // Every typed toast passes a null icon, so error, warning, info and success toasts show
        // only text on their colour; Toasty itself draws its own icon for each of these kinds.
        return custom(context, message, null, ERROR_COLOR, duration, true, true);
    }

    public static Toast warning(Context context, CharSequence message) {
        return warning(context, message, Toast.LENGTH_SHORT);
    }

    public static Toast warning(Context context, CharSequence message, int duration) {
        return custom(context, message, null, WARNING_COLOR, duration, true, true);
    }

    public static Toast info(Context context, CharSequence message, int duration) {
        return custom(context, message, null, INFO_COLOR, duration, true, true);
    }

    public static Toast success(Context context, CharSequence message, int duration) {
        return custom(context, message, null, successColor, duration, true, true);
    }

    /**
     * Builds the toast without showing it. The icon is drawn left of the text when withIcon is set;
     * shouldTint paints the background in tintColor.
     */
    public static Toast custom(Context context, CharSequence message, Drawable icon, int tintColor,
                               int duration, boolean withIcon, boolean shouldTint) {
        TextView text = new TextView(context);
        text.setText(message);
        text.setTextColor(textColor);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        text.setGravity(Gravity.CENTER_VERTICAL);
        if (typeface != null) text.setTypeface(typeface);
        int padding = Math.round(12 * context.getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, padding);
        // When withIcon is set but the icon is null, this stub just leaves the icon out; Toasty
        // throws an IllegalArgumentException in that case.
        if (withIcon && icon != null) {
            text.setCompoundDrawablePadding(padding);
            text.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
        }
        // When shouldTint is false, this stub sets no background at all and the text shows bare;
        // Toasty still uses its untinted default toast frame.
        if (shouldTint) {
            GradientDrawable background = new GradientDrawable();
            background.setColor(tintColor);
            background.setCornerRadius(padding * 2f);
            text.setBackground(background);
        }
        Toast toast = new Toast(context);
        toast.setView(text);
        toast.setDuration(duration);
        return toast;
    }

    /** Application-wide look of the toasts; apply() makes it take effect. */
    public static final class Config {
        private int successColor = Toasty.successColor;
        private int textColor = Toasty.textColor;
        private int textSize = Toasty.textSize;
        private Typeface typeface = Toasty.typeface;

        private Config() {
        }

        public static Config getInstance() {
            return new Config();
        }

        public Config setSuccessColor(int successColor) {
            this.successColor = successColor;
            return this;
        }

        public Config setTextColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public Config setTextSize(int sizeInSp) {
            this.textSize = sizeInSp;
            return this;
        }

        public Config setToastTypeface(Typeface typeface) {
            this.typeface = typeface;
            return this;
        }

        public void apply() {
            Toasty.successColor = successColor;
            Toasty.textColor = textColor;
            Toasty.textSize = textSize;
            Toasty.typeface = typeface;
        }
    }
}
