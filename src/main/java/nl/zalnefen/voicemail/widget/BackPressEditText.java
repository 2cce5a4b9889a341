/*
 * An EditText that gives up focus when Back is released, catching the key in onKeyPreIme before
 * the input method handles it.
 */
package nl.zalnefen.voicemail.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

public class BackPressEditText extends AppCompatEditText {
    public BackPressEditText(Context context) {
        super(context);
    }

    public BackPressEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BackPressEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Only ACTION_UP acts, so each press clears focus once rather than on both down and up;
        // the event still goes to super and is not consumed here.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP)
            clearFocus();

        return super.onKeyPreIme(keyCode, event);
    }
}
