/*
 * Builds a success-styled toast that cancels itself 500 ms after its view attaches to a window, so
 * it ends sooner than the standard toast lengths; the caller still has to call show.
 */
package nl.zalnefen.voicemail.utils;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import es.dmoral.toasty.Toasty;

public class ShortToast {
    private static final long DURATION = 500L;

    public static Toast success(Context context, String message) {
        final Toast toast = Toasty.success(context, message, -1);
        toast.getView().addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.postDelayed(toast::cancel, DURATION);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        return toast;
    }
}
