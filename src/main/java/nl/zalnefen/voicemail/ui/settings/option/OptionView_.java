/*
 * Subclass of OptionView that fills itself from the view_option layout the first time
 * onFinishInflate runs, then tells registered listeners that its child views exist. build creates
 * an instance from code and triggers that inflation immediately. internalFindViewById lets the
 * notifier's listeners look up children through findViewById.
 */
package nl.zalnefen.voicemail.ui.settings.option;

import android.content.Context;
import android.view.View;

import nl.zalnefen.voicemail.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OptionView_
    extends OptionView
    implements HasViews
{

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public OptionView_(
        Context context) {
        super(context);
        init_();
    }

    public static OptionView build(
        Context context) {
        OptionView_ instance = new OptionView_(context);
        // A view constructed in code gets no onFinishInflate callback from a layout inflater, so
        // build calls it here to attach the layout.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The flag makes inflation happen once, so a repeated call does not add the layout's
        // children twice. The superclass hook still runs every time.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_option, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this view's notifier and immediately restores the previous one, leaving the
        // global notifier as it was. Nothing is registered between the two calls.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

}
