/*
 * A FrameLayout that exposes its SoundInputView child through getSoundInputView; this class never
 * assigns the field itself, so it stays null unless a subclass such as HomeVoiceView_ sets it.
 */
package nl.zalnefen.voicemail.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import nl.zalnefen.voicemail.components.ui.widget.SoundInputView;

public class HomeVoiceView extends FrameLayout {
    /**
     * Package-visible so that HomeVoiceView_ can assign it after inflating.
     */
    SoundInputView mSoundInputView;

    public HomeVoiceView(Context context) {
        super(context);
    }

    public HomeVoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeVoiceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public HomeVoiceView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public SoundInputView getSoundInputView() {
        return mSoundInputView;
    }
}
