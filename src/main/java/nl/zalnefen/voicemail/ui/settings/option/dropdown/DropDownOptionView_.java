/*
 * Subclass of DropDownOptionView that inflates the view_label_drop_down layout into itself the
 * first time onFinishInflate runs, then notifies view-change listeners through its own
 * OnViewChangedNotifier. Its three constructors mirror the standard View constructors, so it can
 * be created from XML or from code, and each calls init_ after the superclass constructor. The
 * three build overloads construct an instance with the matching constructor and call
 * onFinishInflate at once, because views made in code never get that callback from a layout
 * inflater.
 */
package nl.zalnefen.voicemail.ui.settings.option.dropdown;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import nl.zalnefen.voicemail.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DropDownOptionView_
    extends DropDownOptionView
    implements HasViews
{

    /**
     * Stays true after the first inflation, which prevents the layout from being inflated twice
     * when onFinishInflate is reached more than once.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public DropDownOptionView_(
        Context context,
        AttributeSet attrs,
        int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public DropDownOptionView_(
        Context context,
        AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public DropDownOptionView_(
        Context context) {
        super(context);
        init_();
    }

    public static DropDownOptionView build(
        Context context) {
        DropDownOptionView_ instance = new DropDownOptionView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // Inflation and notification happen before super.onFinishInflate, so the superclass hook
        // already sees the layout's child views attached.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_label_drop_down, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Installs this view's notifier and restores the previous one straight away, so the global
        // notifier ends unchanged.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    /**
     * Same as the one-argument build, but passes attrs through to the two-argument constructor
     * before forcing inflation.
     */
    public static DropDownOptionView build(
        Context context,
        AttributeSet attrs) {
        DropDownOptionView_ instance = new DropDownOptionView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static DropDownOptionView build(
        Context context,
        AttributeSet attrs,
        int defStyle) {
        DropDownOptionView_ instance = new DropDownOptionView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

}
