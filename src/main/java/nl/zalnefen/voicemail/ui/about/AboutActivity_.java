/*
 * Extends AboutActivity so that its layout is set in onCreate and onViewsInitialized runs once the
 * views exist. onCreate installs this activity's own OnViewChangedNotifier while init_ registers
 * the activity as its listener, then puts the previous notifier back. Each setContentView overload
 * then notifies that listener, which calls onViewsInitialized. A per-activity map holds beans
 * keyed by class, and IntentBuilder_ starts the activity from a Context or a Fragment.
 */
package nl.zalnefen.voicemail.ui.about;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.Map;

import nl.zalnefen.voicemail.R;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AboutActivity_ extends AboutActivity
    implements BeanHolder, HasViews, OnViewChangedListener {

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // init_ registers its listener with whichever notifier is current, so this activity's notifier
    // must be swapped in first. Restoring the previous one after super.onCreate leaves the
    // caller's notifier unchanged.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // This runs after the listener is registered, so it reaches onViewChanged and hence
    // onViewsInitialized. Any later setContentView call fires onViewsInitialized again.
    setContentView(R.layout.activity_about);
  }

  @SuppressWarnings("unchecked")
  public <T extends View> T internalFindViewById(int id) {
    return (T) findViewById(id);
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  public static AboutActivity_.IntentBuilder_ intent(Context context) {
    return new AboutActivity_.IntentBuilder_(context);
  }

  public static AboutActivity_.IntentBuilder_ intent(Fragment supportFragment) {
    return new AboutActivity_.IntentBuilder_(supportFragment);
  }

  @SuppressWarnings(value = "unchecked")
  public <T> T getBean(Class<T> beanClass) {
    // Returns null when nothing was stored for the class. The unchecked cast holds only if the
    // bean was put under a matching type.
    return ((T) beans_.get(beanClass));
  }

  public <T> void putBean(Class<T> beanClass, T bean) {
    beans_.put(beanClass, bean);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    onViewsInitialized();
  }

  public static class IntentBuilder_
      extends ActivityIntentBuilder<AboutActivity_.IntentBuilder_> {

    private Fragment fragmentSupport_;

    public IntentBuilder_(Context context) {
      super(context, AboutActivity_.class);
    }

    public IntentBuilder_(Fragment fragment) {
      // The fragment's activity serves as the context. The fragment itself is kept so that
      // startForResult can route the result to it.
      super(fragment.getActivity(), AboutActivity_.class);
      fragmentSupport_ = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // A fragment receives the result itself, and an Activity context starts with the request
      // code and lastOptions. Any other context has no activity to return a result to, so it falls
      // back to a plain start and the request code is dropped.
      if (fragmentSupport_ != null) {
        fragmentSupport_.startActivityForResult(intent, requestCode);
      } else {
        if (context instanceof Activity) {
          ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
        } else {
          context.startActivity(intent);
        }
      }
      return new PostActivityStarter(context);
    }
  }
}
