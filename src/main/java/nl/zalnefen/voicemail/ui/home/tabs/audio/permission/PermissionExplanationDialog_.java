/*
 * Turns PermissionExplanationDialog into a fragment that can be built with named arguments,
 * inflates its layout, wires its two buttons and fills its text views. The builder writes up to
 * five values into an argument bundle under the key constants. During onCreate those values are
 * copied back into the superclass fields before super.onCreate runs, so the base class already has
 * them at creation. Once the view exists, the notifier registered in onCreate calls onViewChanged.
 * That method finds views through the stored content view and hands them to the base class setup
 * methods.
 */
package nl.zalnefen.voicemail.ui.home.tabs.audio.permission;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PermissionExplanationDialog_ extends PermissionExplanationDialog implements BeanHolder, HasViews, OnViewChangedListener {
  /**
   * These key names must match the string literals used in injectFragmentArguments_ and in the
   * builder. Changing one without the others would silently drop that argument.
   */
  public static final String BODY_TEXT_RES_ARG = "bodyTextRes";

  public static final String DENIED_PERMISSIONS_ARG = "deniedPermissions";

  public static final String REQUEST_CODE_ARG = "requestCode";

  public static final String RETURN_INTENT_ARG = "returnIntent";

  public static final String SUB_TEXT_RES_ARG = "subTextRes";

  private View contentView_;

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  private final Map<Class<?>, Object> beans_ = new HashMap<>();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The notifier swap scopes the registration inside init_ to this dialog. Argument injection
    // also happens inside init_, before the superclass onCreate.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return contentView_ == null ? null : (T) contentView_.findViewById(id);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    contentView_ = super.onCreateView(inflater, container, savedInstanceState);
    if (contentView_ == null) {
      contentView_ = inflater.inflate(nl.zalnefen.voicemail.R.layout.dialog_permission_explanation, container, false);
    }
    return contentView_;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    contentView_ = null;
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    injectFragmentArguments_();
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
  public <T> T getBean(Class<T> clazz) {
    return (T) beans_.get(clazz);
  }

  @Override
  public <T> void putBean(Class<T> clazz, T bean) {
    beans_.put(clazz, bean);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // Any of these lookups returns null if the layout lacks the id or the view is gone. The
    // buttons are checked for null, but setupBody and setupSubText receive whatever the lookup
    // returned, including null.
    TextView view_body_text = hasViews.internalFindViewById(nl.zalnefen.voicemail.R.id.body_text);
    TextView view_sub_text = hasViews.internalFindViewById(nl.zalnefen.voicemail.R.id.sub_text);
    View view_positiveButton = hasViews.internalFindViewById(nl.zalnefen.voicemail.R.id.positiveButton);
    View view_negativeButton = hasViews.internalFindViewById(nl.zalnefen.voicemail.R.id.negativeButton);
    if (view_positiveButton != null) {
      view_positiveButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          PermissionExplanationDialog_.this.onPositiveClick();
        }
      });
    }
    if (view_negativeButton != null) {
      view_negativeButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          PermissionExplanationDialog_.this.onNegativeClick();
        }
      });
    }
    // These run after the click listeners are set, so the buttons already respond by the time the
    // texts and the explanation observer are set up.
    setupBody(view_body_text);
    setupSubText(view_sub_text);
    observeExplanation();
  }

  private void injectFragmentArguments_() {
    // With no argument bundle, nothing is injected and every field keeps its value from
    // construction.
    Bundle args_ = getArguments();
    if (args_ != null) {
      // Each key is copied only when present, so a builder call that was never made leaves that
      // field untouched rather than zeroed. For example, a builder that sets only bodyTextRes
      // leaves subTextRes as it was.
      if (args_.containsKey("bodyTextRes")) {
        bodyTextRes = args_.getInt("bodyTextRes");
      }
      if (args_.containsKey("subTextRes")) {
        subTextRes = args_.getInt("subTextRes");
      }
      if (args_.containsKey("requestCode")) {
        // requestCode is stored as a serializable Integer, so a null passed to the builder arrives
        // here as null. The cast expects the value under this key to be an Integer.
        requestCode = ((Integer) args_.getSerializable("requestCode"));
      }
      if (args_.containsKey("deniedPermissions")) {
        deniedPermissions = args_.getStringArrayList("deniedPermissions");
      }
      if (args_.containsKey("returnIntent")) {
        returnIntent = args_.getParcelable("returnIntent");
      }
    }
  }

  public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, PermissionExplanationDialog> {
    @Override
    public PermissionExplanationDialog build() {
      PermissionExplanationDialog_ fragment_ = new PermissionExplanationDialog_();
      // The builder's bundle becomes the fragment's arguments, which init_ reads back during
      // onCreate.
      fragment_.setArguments(args);
      return fragment_;
    }

    public FragmentBuilder_ bodyTextRes(int bodyTextRes) {
      args.putInt("bodyTextRes", bodyTextRes);
      return this;
    }

    public FragmentBuilder_ subTextRes(int subTextRes) {
      args.putInt("subTextRes", subTextRes);
      return this;
    }

    public FragmentBuilder_ requestCode(Integer requestCode) {
      // putSerializable is used instead of putInt so that a null requestCode can be stored,
      // matching the boxed Integer read in injectFragmentArguments_.
      args.putSerializable("requestCode", requestCode);
      return this;
    }

    public FragmentBuilder_ deniedPermissions(ArrayList<String> deniedPermissions) {
      args.putStringArrayList("deniedPermissions", deniedPermissions);
      return this;
    }

    public FragmentBuilder_ returnIntent(Intent returnIntent) {
      args.putParcelable("returnIntent", returnIntent);
      return this;
    }
  }
}
