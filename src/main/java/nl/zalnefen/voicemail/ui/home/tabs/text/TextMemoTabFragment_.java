/*
 * Adds layout inflation, view lookup, click wiring and a per-class bean map on top of
 * TextMemoTabFragment. onCreate briefly makes its own notifier current so init_ registers this
 * fragment, then puts the previous one back. After the view is created, onViewCreated fires that
 * notifier, and onViewChanged attaches clicks calling clearText and chooseDate. It looks up the
 * same two numeric ids as the photo tab does.
 */
package nl.zalnefen.voicemail.ui.home.tabs.text;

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

public final class TextMemoTabFragment_
    extends TextMemoTabFragment
    implements BeanHolder, HasViews, OnViewChangedListener {

  /**
   * Null before onCreateView and after onDestroyView; view lookups return null during those times.
   */
  private View contentView_;
  private final OnViewChangedNotifier onViewChangedNotifier_ =
      new OnViewChangedNotifier();
  /**
   * Holds one bean per class key; putting the same class again replaces the earlier bean.
   */
  private final Map<Class<?> , Object> beans_ =
      new HashMap<Class<?> , Object>();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The returned notifier is kept so it can be restored after super.onCreate.
    OnViewChangedNotifier previousNotifier =
        OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  @SuppressWarnings("unchecked")
  public <T extends View> T internalFindViewById(int id) {
    if (contentView_ == null) {
      return null;
    }
    // The cast is unchecked; asking for the wrong view type fails where the caller assigns the
    // result.
    return (T) contentView_.findViewById(id);
  }

  @Override
  public View onCreateView(
      LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // The parent's view takes precedence; the text note layout is inflated only if the parent
    // returns null.
    contentView_ =
        super.onCreateView(inflater, container, savedInstanceState);
    if (contentView_ == null) {
      contentView_ = inflater.inflate(
          R.layout.fragment_tab_text_note, container, false);
    }
    return contentView_;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Clearing the reference lets the old view tree go and makes lookups find nothing until
    // recreation.
    contentView_ = null;
  }

  private void init_(Bundle savedInstanceState) {
    // Registers on onViewChangedNotifier_, which onCreate has made current.
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Runs after the parent's onViewCreated, so contentView_ is set for onViewChanged.
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  public static TextMemoTabFragment_.FragmentBuilder_ builder() {
    return new TextMemoTabFragment_.FragmentBuilder_();
  }

  @Override
  @SuppressWarnings("unchecked")
  public <T extends Object> T getBean(Class<T> beanClass) {
    return (T) beans_.get(beanClass);
  }

  @Override
  public <T extends Object> void putBean(Class<T> beanClass, T bean) {
    beans_.put(beanClass, bean);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    View view_text_memo_tab_clear_text =
        hasViews.internalFindViewById(2131427500);
    View view_text_memo_tab_reminder_datetime =
        hasViews.internalFindViewById(2131427409);
    // A view that is not found simply gets no listener.
    if (view_text_memo_tab_clear_text != null) {
      view_text_memo_tab_clear_text.setOnClickListener(
          new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              TextMemoTabFragment_.this.clearText();
            }
          });
    }
    if (view_text_memo_tab_reminder_datetime != null) {
      view_text_memo_tab_reminder_datetime.setOnClickListener(
          new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              TextMemoTabFragment_.this.chooseDate();
            }
          });
    }
  }

  @SuppressWarnings("unchecked")
  public static class FragmentBuilder_
      extends FragmentBuilder<TextMemoTabFragment_.FragmentBuilder_, TextMemoTabFragment> {

    @Override
    public TextMemoTabFragment build() {
      TextMemoTabFragment_ fragment_ = new TextMemoTabFragment_();
      // The builder's argument bundle becomes the fragment's arguments.
      fragment_.setArguments(args);
      return fragment_;
    }
  }
}
