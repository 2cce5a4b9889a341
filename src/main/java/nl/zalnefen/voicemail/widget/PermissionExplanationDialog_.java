/*
 * Subclass of PermissionExplanationDialog that binds its arguments, views and clicks. In onCreate
 * it installs its own OnViewChangedNotifier while init_ registers this fragment as listener and
 * copies the argument bundle into bodyTextRes and subTextRes, then puts the previous notifier
 * back. onCreateView keeps the root view in contentView_. onViewCreated fires the notifier, which
 * calls onViewChanged to find the views through internalFindViewById, attach the button handlers
 * and call setupBody and setupSubText. FragmentBuilder_ creates instances whose arguments use the
 * same keys that injectFragmentArguments_ reads.
 */
package nl.zalnefen.voicemail.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.StringRes;

import java.util.HashMap;
import java.util.Map;

import nl.zalnefen.voicemail.R;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PermissionExplanationDialog_
    extends PermissionExplanationDialog
    implements BeanHolder, HasViews, OnViewChangedListener {

  public static final String BODY_TEXT_RES_ARG = "bodyTextRes";
  public static final String SUB_TEXT_RES_ARG = "subTextRes";
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  private View contentView_;
  private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The static notifier is replaced first so that registerOnViewChangedListener in init_
    // attaches this fragment to onViewChangedNotifier_, and the restore afterwards leaves any
    // enclosing notifier as it was.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    // Runs before super.onCreate, so bodyTextRes and subTextRes already hold the argument values
    // when the superclass onCreate executes.
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Returns null before onCreateView and after onDestroyView, which is why onViewChanged
    // null-checks the buttons.
    return contentView_ == null? null : (T) contentView_.findViewById(id);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // A view from the superclass takes precedence; the permission layout is inflated only when
    // super returns null.
    contentView_ = super.onCreateView(inflater, container, savedInstanceState);
    if (contentView_ == null) {
      contentView_ = inflater.inflate(R.layout.dialog_permission_explanation, container, false);
    }
    return contentView_;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Clearing the reference stops internalFindViewById from searching a destroyed view hierarchy.
    contentView_ = null;
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    injectFragmentArguments_();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Runs after super so the view exists; this fragment acts as the HasViews that onViewChanged
    // queries.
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
    TextView bodyText = hasViews.internalFindViewById(R.id.body_text_view);
    TextView subText = hasViews.internalFindViewById(R.id.sub_text_view);
    View view_positive_button = hasViews.internalFindViewById(R.id.dialog_custom_positive);
    View view_negative_button = hasViews.internalFindViewById(R.id.dialog_custom_negative);
    if (view_positive_button != null) {
      view_positive_button.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          PermissionExplanationDialog_.this.onPositiveClick();
        }
      });
    }
    if (view_negative_button != null) {
      view_negative_button.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          PermissionExplanationDialog_.this.onNegativeClick();
        }
      });
    }
    // The text views are passed to setupBody and setupSubText as found, without a null check.
    setupBody(bodyText);
    setupSubText(subText);
  }

  private void injectFragmentArguments_() {
    Bundle args = getArguments();
    if (args != null) {
      // Each field is assigned only when its key is present, so an argument the builder never set
      // leaves that field at its default.
      if (args.containsKey(BODY_TEXT_RES_ARG)) {
        bodyTextRes = args.getInt(BODY_TEXT_RES_ARG);
      }
      if (args.containsKey(SUB_TEXT_RES_ARG)) {
        subTextRes = args.getInt(SUB_TEXT_RES_ARG);
      }
    }
  }

  public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, PermissionExplanationDialog> {

    @Override
    public PermissionExplanationDialog build() {
      PermissionExplanationDialog_ fragment_ = new PermissionExplanationDialog_();
      // args is the bundle the builder filled through bodyTextRes and subTextRes.
      fragment_.setArguments(args);
      return fragment_;
    }

    public FragmentBuilder_ bodyTextRes(@StringRes int bodyTextRes) {
      args.putInt(BODY_TEXT_RES_ARG, bodyTextRes);
      return this;
    }

    public FragmentBuilder_ subTextRes(@StringRes int subTextRes) {
      args.putInt(SUB_TEXT_RES_ARG, subTextRes);
      return this;
    }
  }
}
