/*
 * Wraps VoiceMemoTabFragment so that its layout is inflated, its cancel button is wired, and a set
 * of observe and setup methods runs once the view exists. During onCreate it installs its own
 * notifier as the current one, registers itself with it, and then restores the previous notifier.
 * After the view is created, that notifier calls onViewChanged, which finds views through the
 * stored content view. A per-instance map stores beans by class. The nested builder creates the
 * fragment with its argument bundle.
 */
package nl.zalnefen.voicemail.ui.home.tabs.audio;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class VoiceMemoTabFragment_ extends VoiceMemoTabFragment implements BeanHolder, HasViews, OnViewChangedListener {
  private View contentView_;

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  private final Map<Class<?>, Object> beans_ = new HashMap<>();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Swapping the shared current notifier around init_ makes the registration inside init_ land
    // on this fragment's own notifier. Restoring the previous notifier afterwards leaves other
    // components' registrations where they were.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Returns null before onCreateView has run or after onDestroyView has cleared the stored view,
    // so callers must check the result.
    return contentView_ == null ? null : (T) contentView_.findViewById(id);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // A view supplied by the superclass takes priority. The tab layout is inflated only when the
    // superclass returns null, with attachToRoot set to false because the fragment manager
    // attaches the view.
    contentView_ = super.onCreateView(inflater, container, savedInstanceState);
    if (contentView_ == null) {
      contentView_ = inflater.inflate(nl.zalnefen.voicemail.R.layout.fragment_tab_record_audio, container, false);
    }
    return contentView_;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Clearing the reference lets the old view hierarchy be released, and later lookups then
    // return null instead of views that are no longer shown.
    contentView_ = null;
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
  public <T> T getBean(Class<T> clazz) {
    return (T) beans_.get(clazz);
  }

  @Override
  public <T> void putBean(Class<T> clazz, T bean) {
    beans_.put(clazz, bean);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    View view_cancel = hasViews.internalFindViewById(nl.zalnefen.voicemail.R.id.cancelRecordingButton);
    if (view_cancel != null) {
      view_cancel.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          VoiceMemoTabFragment_.this.cancelMemoManually();
        }
      });
    }
    // These run each time the view is created, so if the view is destroyed and recreated, they run
    // again against the new views.
    observeClicks();
    observeAudioRecordingState();
    observeFileCount();
    setupAudioVisualizer();
    observePermissionDialogSignal();
  }

  public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, VoiceMemoTabFragment> {
    @Override
    public VoiceMemoTabFragment build() {
      VoiceMemoTabFragment_ fragment_ = new VoiceMemoTabFragment_();
      fragment_.setArguments(args);
      return fragment_;
    }
  }
}
