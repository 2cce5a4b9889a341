/*
 * Builds a HomeVoiceView whose contents come from R.layout.view_home_voice_input and binds
 * mSoundInputView once that layout exists. Each constructor registers this view with its own
 * OnViewChangedNotifier. onFinishInflate inflates the layout on its first call only and then
 * notifies, which calls onViewChanged to look up the sound input view by id. The static build
 * methods construct the view and call onFinishInflate themselves, so a view created in code is
 * filled in the same way as one inflated from XML.
 */
package nl.zalnefen.voicemail.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import nl.zalnefen.voicemail.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HomeVoiceView_
        extends HomeVoiceView
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private boolean alreadyInflated_ = false;

    private void init_() {
        // Swaps in this view's notifier so the registration lands on it rather than on whichever
        // notifier was current, then restores the previous one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public HomeVoiceView_(Context context) {
        super(context);
        init_();
    }

    public HomeVoiceView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public HomeVoiceView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public HomeVoiceView_(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init_();
    }

    public static HomeVoiceView build(Context context) {
        HomeVoiceView_ instance_ = new HomeVoiceView_(context);
        instance_.onFinishInflate();
        return instance_;
    }

    @Override
    public void onFinishInflate() {
        // The guard makes inflation and notification happen once, even if onFinishInflate is
        // called again.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_home_voice_input, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // super is called on every call, including repeats.
        super.onFinishInflate();
    }

    @SuppressWarnings({
        "unchecked",
        "TypeParameterUnusedInFormals",
        "SameParameterValue"
    })
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast; the caller's target type must match the view with that id, or a
        // ClassCastException follows at the assignment.
        return (T) findViewById(id);
    }

    public static HomeVoiceView build(Context context, AttributeSet attrs) {
        HomeVoiceView_ instance_ = new HomeVoiceView_(context, attrs);
        instance_.onFinishInflate();
        return instance_;
    }

    public static HomeVoiceView build(Context context, AttributeSet attrs, int defStyleAttr) {
        HomeVoiceView_ instance_ = new HomeVoiceView_(context, attrs, defStyleAttr);
        instance_.onFinishInflate();
        return instance_;
    }

    public static HomeVoiceView build(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        HomeVoiceView_ instance_ = new HomeVoiceView_(context, attrs, defStyleAttr, defStyleRes);
        instance_.onFinishInflate();
        return instance_;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Null if the layout has no view with that id; getSoundInputView then returns null.
        mSoundInputView = hasViews.internalFindViewById(R.id.fragment_home_sound_input);
    }
}
