/*
 * Wraps CanceledRequestActivity in AndroidAnnotations' view-change and bean-holder contracts so
 * that its listeners are set up once a layout exists. During onCreate its own
 * OnViewChangedNotifier is made current, init_ registers the activity on it, and the previous
 * notifier is then restored. Every setContentView overload notifies that notifier, which calls
 * onViewChanged and so setupListeners. A nested IntentBuilder_ starts the activity from a Context
 * or a Fragment.
 */
package nl.zalnefen.voicemail.ui.authentication.updateverification.canceled;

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

public final class CanceledRequestActivity_ extends CanceledRequestActivity
    implements BeanHolder, HasViews, OnViewChangedListener {

  private final OnViewChangedNotifier onViewChangedNotifier = new OnViewChangedNotifier();

  private final Map<Class<?>, Object> beans_ = new HashMap<>();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The static registration in init_ goes to whichever notifier is current, so this swap must
    // come before init_ for the activity to be registered on its own notifier.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Setting the content view fires notifyViewChanged, which calls onViewChanged and so wires the
    // OK button once it exists.
    setContentView(R.layout.activity_canceled_request);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return findViewById(id);
  }

  private void init_(Bundle savedInstanceState) {
    // Registers this activity on the notifier that onCreate has just made current.
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // The view is set before notifying, so setupListeners can find the layout's views; any later
    // setContentView runs setupListeners again on the new views.
    onViewChangedNotifier.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    onViewChangedNotifier.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    onViewChangedNotifier.notifyViewChanged(this);
  }

  public static CanceledRequestActivity_.IntentBuilder_ intent(Context context) {
    return new CanceledRequestActivity_.IntentBuilder_(context);
  }

  public static CanceledRequestActivity_.IntentBuilder_ intent(Fragment fragment) {
    return new CanceledRequestActivity_.IntentBuilder_(fragment);
  }

  @Override
  @SuppressWarnings("unchecked")
  public <T> T getBean(Class<T> key) {
    return (T) beans_.get(key);
  }

  @Override
  public <T> void putBean(Class<T> key, T value) {
    // A second putBean with the same key replaces the earlier value; getBean casts unchecked and
    // returns null for a key never stored.
    beans_.put(key, value);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    setupListeners();
  }

  public static class IntentBuilder_
      extends ActivityIntentBuilder<CanceledRequestActivity_.IntentBuilder_> {

    private Fragment fragment_;

    public IntentBuilder_(Context context) {
      super(context, CanceledRequestActivity_.class);
    }

    public IntentBuilder_(Fragment fragment) {
      // The fragment's activity serves as the context, and the fragment is kept so that
      // startForResult can send the result to it.
      super(fragment.getActivity(), CanceledRequestActivity_.class);
      fragment_ = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // A non-Activity context cannot receive a result, so in that case the request code and
      // lastOptions are dropped and the activity is started plainly.
      if (fragment_ != null) {
        fragment_.startActivityForResult(intent, requestCode);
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
