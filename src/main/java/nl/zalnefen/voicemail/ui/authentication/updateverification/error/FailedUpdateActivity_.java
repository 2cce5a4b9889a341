/*
 * Extends FailedUpdateActivity to wire up its views and how it is launched. onCreate routes
 * listener registration into this activity's own view-change notifier and then inflates the
 * failed-update layout. Every setContentView overload fires that notifier, so onViewChanged runs
 * setListeners once the views exist. A map keyed by class holds beans for this activity, and the
 * nested builder makes intents that start it from a Context or a Fragment.
 */
package nl.zalnefen.voicemail.ui.authentication.updateverification.error;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FailedUpdateActivity_ extends FailedUpdateActivity
  implements BeanHolder, HasViews, OnViewChangedListener
{
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  private final Map<Class<?>, Object> beans_ = new HashMap();

  public void onCreate(Bundle savedInstanceState)
  {
    // The static notifier is swapped in before init_ so that the registration in init_ lands on
    // onViewChangedNotifier_. It is put back afterwards so other components keep their own
    // notifier.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Inflating after the restore still reaches this activity's listener, because setContentView
    // notifies the field directly rather than the static notifier.
    setContentView(nl.zalnefen.voicemail.R.layout.activity_failed_update);
  }

  public <T extends View> T internalFindViewById(int id)
  {
    return findViewById(id);
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  public void setContentView(int layoutResID)
  {
    super.setContentView(layoutResID);
    this.onViewChangedNotifier_.notifyViewChanged(this);
  }

  public void setContentView(View view, ViewGroup.LayoutParams params)
  {
    super.setContentView(view, params);
    this.onViewChangedNotifier_.notifyViewChanged(this);
  }

  public void setContentView(View view)
  {
    super.setContentView(view);
    this.onViewChangedNotifier_.notifyViewChanged(this);
  }

  public static IntentBuilder_ intent(Context context) {
    return new IntentBuilder_(context);
  }

  public static IntentBuilder_ intent(Fragment fragment) {
    return new IntentBuilder_(fragment);
  }

  /**
   * Returns null for a class never passed to putBean. A later putBean with the same class replaces
   * the earlier bean.
   */
  public <T> T getBean(Class<T> beanClass) {
    return (T)this.beans_.get(beanClass);
  }

  public <T> void putBean(Class<T> beanClass, T bean) {
    this.beans_.put(beanClass, bean);
  }

  public void onViewChanged(HasViews hasViews) {
    setListeners();
  }

  public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_>
  {
    private Fragment fragmentSupport_;

    public IntentBuilder_(Context context) {
      super(context, FailedUpdateActivity_.class);
    }

    public IntentBuilder_(Fragment fragmentSupport) {
      super(fragmentSupport.getActivity(), FailedUpdateActivity_.class);
      this.fragmentSupport_ = fragmentSupport;
    }

    /**
     * A fragment takes priority, then an Activity context with the stored options. Any other
     * context starts the activity plainly, so requestCode is ignored and no result comes back.
     */
    public PostActivityStarter startForResult(int requestCode)
    {
      if (this.fragmentSupport_ != null) {
        this.fragmentSupport_.startActivityForResult(this.intent, requestCode);
      } else if ((this.context instanceof Activity)) {
        ActivityCompat.startActivityForResult((Activity)this.context, this.intent, requestCode, this.lastOptions);
      } else {
        this.context.startActivity(this.intent);
      }
      return new PostActivityStarter(this.context);
    }
  }
}
