/*
 * Extends VoiceToTextMemoTabFragment so that it keeps its own root view and binds the tab's four
 * buttons to the base fragment's methods once the view exists. During onCreate it installs its own
 * notifier and registers itself as the listener. In onCreateView it keeps the root view, and in
 * onViewCreated it fires the notifier. That triggers onViewChanged, which finds each button
 * through internalFindViewById and sets its click handler. The nested builder makes sure callers
 * get this subclass with its arguments set.
 */
package nl.zalnefen.voicemail.ui.home.tabs.text.voicetotext;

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

public final class VoiceToTextMemoTabFragment_
    extends VoiceToTextMemoTabFragment
    implements BeanHolder, HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes this fragment's notifier current and returns the previous one.
        // init_ registers with whichever notifier is current, so the swap must come before init_,
        // and the old notifier is put back after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Before onCreateView or after onDestroyView there is no root view, so lookups return null
        // instead of throwing.
        if (contentView_ == null) {
            return null;
        }
        return (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // A view returned by the base class wins. The layout is inflated only when that view is
        // null, and it is not attached to the container because false is passed.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_tab_voice_to_text, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the reference makes later lookups return null instead of reaching into a
        // destroyed view hierarchy.
        contentView_ = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This runs after the base class has seen the view. Firing the notifier calls
        // onViewChanged, where the click handlers are attached.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public <T> T getBean(Class<T> key) {
        // This is an unchecked cast. A key that was never stored gives null, and putBean with the
        // same key replaces the earlier value.
        return (T) beans_.get(key);
    }

    @Override
    public <T> void putBean(Class<T> key, T value) {
        beans_.put(key, value);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A button whose id is missing from the view yields null and simply gets no listener. The
        // bindings are clearButton to clearText, alarmButton to chooseDate, listenButton to
        // toggleListeningFromButtonClick and pauseRecording to pauseListening.
        View internalFindViewById = hasViews.internalFindViewById(R.id.clearButton);
        View view2 = hasViews.internalFindViewById(R.id.alarmButton);
        View view3 = hasViews.internalFindViewById(R.id.listenButton);
        View view4 = hasViews.internalFindViewById(R.id.pauseRecording);
        if (internalFindViewById != null) {
            internalFindViewById.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    VoiceToTextMemoTabFragment_.this.clearText();
                }
            });
        }
        if (view2 != null) {
            view2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    VoiceToTextMemoTabFragment_.this.chooseDate();
                }
            });
        }
        if (view3 != null) {
            view3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    VoiceToTextMemoTabFragment_.this.toggleListeningFromButtonClick();
                }
            });
        }
        if (view4 != null) {
            view4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    VoiceToTextMemoTabFragment_.this.pauseListening();
                }
            });
        }
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, VoiceToTextMemoTabFragment> {

        @Override
        public VoiceToTextMemoTabFragment build() {
            // build creates this subclass rather than the base fragment, so the button wiring
            // happens. The arguments gathered by the builder become the fragment's arguments.
            VoiceToTextMemoTabFragment_ fragment_ = new VoiceToTextMemoTabFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
