/*
 * Adds layout inflation and click wiring to FaqView. The constructor registers the view with its
 * own notifier. The first onFinishInflate, reached either through build or by the framework,
 * inflates faq_view_item and fires onViewChanged, which makes taps on the question container call
 * toggleAnswer.
 */
package nl.zalnefen.voicemail.ui.faq;

import android.content.Context;
import android.view.View;

import nl.zalnefen.voicemail.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FaqView_ extends FaqView
    implements HasViews, OnViewChangedListener {

  /**
   * Set on the first onFinishInflate, so later calls skip inflating and notifying again but still
   * reach the superclass.
   */
  private boolean alreadyInflated_ = false;

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  public FaqView_(Context context) {
    super(context);
    init_();
  }

  public static FaqView build(Context context) {
    FaqView_ instance = new FaqView_(context);
    // A view created in code is never inflated from XML, so build triggers onFinishInflate itself
    // to add the children and attach the click listener.
    instance.onFinishInflate();
    return instance;
  }

  @Override
  public void onFinishInflate() {
    if (!alreadyInflated_) {
      alreadyInflated_ = true;
      inflate(getContext(), R.layout.faq_view_item, this);
      onViewChangedNotifier_.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  private void init_() {
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return findViewById(id);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    View view_expandable = hasViews.internalFindViewById(R.id.question_container);
    // If the inflated layout has no question container, no click handler is attached and the
    // answer cannot be toggled by tapping.
    if (view_expandable != null) {
      view_expandable.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
          FaqView_.this.toggleAnswer();
        }
      });
    }
  }
}
