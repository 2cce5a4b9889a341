/*
 * Text view that inflates its own child layout exactly once and then tells registered listeners
 * that its views are ready. The constructors only run init_; the inflation itself happens in
 * onFinishInflate. The framework calls onFinishInflate after XML inflation, and the static build
 * methods call it themselves for views created in code. Because of the alreadyInflated_ flag, a
 * second onFinishInflate call skips the layout and the notification and goes straight to the
 * superclass.
 */
package nl.zalnefen.voicemail.ui.queue.filter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import nl.zalnefen.voicemail.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CheckableTextView_ extends CheckableTextView implements HasViews {

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public CheckableTextView_(Context context) {
        super(context);
        init_();
    }

    public CheckableTextView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public CheckableTextView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    /**
     * Views created with new never get onFinishInflate from a layout inflater, so each build
     * variant calls it at once; otherwise the child layout would never be added.
     */
    public static CheckableTextView build(Context context) {
        CheckableTextView_ instance = new CheckableTextView_(context);
        instance.onFinishInflate();
        return instance;
    }

    public static CheckableTextView build(Context context, AttributeSet attrs) {
        CheckableTextView_ instance = new CheckableTextView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static CheckableTextView build(Context context, AttributeSet attrs, int defStyleAttr) {
        CheckableTextView_ instance = new CheckableTextView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Passing this as the root attaches the inflated children to this view before
            // listeners are notified, so they can already find them.
            inflate(getContext(), R.layout.checkable_text_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    // Installs this view's notifier and immediately restores the one that was active before.
    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lets notifier listeners look up child views by id through the HasViews interface.
        return findViewById(id);
    }

}
