/*
 * Subclass of WallOfTextDialogFragment that supplies its view binding. In onCreate it installs its
 * own OnViewChangedNotifier while init_ registers this fragment, then restores the previous
 * notifier. onCreateView stores the root view in contentView_. onViewCreated then triggers
 * onViewChanged, which assigns mContentText, connects the OK button to onOkClicked and calls
 * displayText. onDestroyView clears both view references, so a new view is looked up again on the
 * next onViewChanged.
 */
package nl.zalnefen.voicemail.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

import nl.zalnefen.voicemail.R;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class WallOfTextDialogFragment_
    extends WallOfTextDialogFragment
    implements BeanHolder, HasViews, OnViewChangedListener {

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  private View contentView_;
  private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The replacement makes init_'s registration go to onViewChangedNotifier_; the previous
    // notifier is restored after super.onCreate.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Returns null when no view exists, so onViewChanged gets null for each lookup.
    return contentView_ == null? null : (T) contentView_.findViewById(id);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    contentView_ = super.onCreateView(inflater, container, savedInstanceState);
    if (contentView_ == null) {
      // The generic dialog layout is used only when the superclass supplies no view.
      contentView_ = inflater.inflate(R.layout.fragment_generic_dialog, container, false);
    }
    return contentView_;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    contentView_ = null;
    // mContentText is cleared with the root view, since it points into that hierarchy and is
    // looked up again for each new view.
    mContentText = null;
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  public static FragmentBuilder_ builder() {
    return new FragmentBuilder_();
  }

  @Override
  @SuppressWarnings("unchecked")
  public <T> T getBean(Class<T> beanClass) {
    return (T) beans_.get(beanClass);
  }

  @Override
  public <T> void putBean(Class<T> beanClass, T bean) {
    beans_.put(beanClass, bean);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // Must find content_tv, because displayText below calls setText on mContentText without a null
    // check.
    mContentText = hasViews.internalFindViewById(R.id.content_tv);
    View view_ok_button = hasViews.internalFindViewById(R.id.ok_button);
    if (view_ok_button != null) {
      view_ok_button.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          WallOfTextDialogFragment_.this.onOkClicked();
        }
      });
    }
    // Runs after mContentText is assigned, so the text goes into the current view.
    displayText();
  }

  public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, WallOfTextDialogFragment> {

    @Override
    public WallOfTextDialogFragment build() {
      WallOfTextDialogFragment_ fragment_ = new WallOfTextDialogFragment_();
      // The builder has no setters of its own, so args holds only what callers put into the base
      // builder's bundle.
      fragment_.setArguments(args);
      return fragment_;
    }
  }
}
