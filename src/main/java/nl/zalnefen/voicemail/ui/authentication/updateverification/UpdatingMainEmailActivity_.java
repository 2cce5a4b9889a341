/*
 * Wraps UpdatingMainEmailActivity in AndroidAnnotations' view-change and bean-holder contracts.
 * During onCreate it makes its own OnViewChangedNotifier the current one for the span of init_ and
 * the parent's onCreate, then restores the previous notifier. Every setContentView overload then
 * notifies that notifier. A nested IntentBuilder_ starts the activity from a Context or a
 * Fragment.
 */
package nl.zalnefen.voicemail.ui.authentication.updateverification;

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
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UpdatingMainEmailActivity_ extends UpdatingMainEmailActivity
    implements BeanHolder, HasViews {

  /**
   * Told of a view change after each setContentView; it is the current notifier only while
   * onCreate runs init_ and the parent's onCreate.
   */
  private final OnViewChangedNotifier onViewChangedNotifier = new OnViewChangedNotifier();

  /**
   * Beans stored by class key; a second putBean with the same key replaces the first, and getBean
   * returns null for a key never stored.
   */
  private final Map<Class<?>, Object> beans_ = new HashMap<>();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    // The previous notifier goes back before the layout is set, so only registrations made during
    // init_ and the parent's onCreate land on this activity's notifier.
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // The layout is set only after super.onCreate, which has already started the verification
    // request.
    setContentView(R.layout.activity_update_email);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return findViewById(id);
  }

  private void init_(Bundle savedInstanceState) {
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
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

  public static UpdatingMainEmailActivity_.IntentBuilder_ intent(Context context) {
    return new UpdatingMainEmailActivity_.IntentBuilder_(context);
  }

  public static UpdatingMainEmailActivity_.IntentBuilder_ intent(Fragment fragment) {
    return new UpdatingMainEmailActivity_.IntentBuilder_(fragment);
  }

  @Override
  @SuppressWarnings("unchecked")
  public <T> T getBean(Class<T> key) {
    // The cast is unchecked; it holds because putBean ties each value to the class used as its
    // key.
    return (T) beans_.get(key);
  }

  @Override
  public <T> void putBean(Class<T> key, T value) {
    beans_.put(key, value);
  }


  public static class IntentBuilder_
      extends ActivityIntentBuilder<UpdatingMainEmailActivity_.IntentBuilder_> {

    private Fragment fragment_;

    public IntentBuilder_(Context context) {
      super(context, UpdatingMainEmailActivity_.class);
    }

    public IntentBuilder_(Fragment fragment) {
      super(fragment.getActivity(), UpdatingMainEmailActivity_.class);
      fragment_ = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // A starter built from a fragment sends the result to that fragment; otherwise only an
      // Activity context can receive a result, so any other context starts the activity plainly
      // and drops the request code and lastOptions.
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
