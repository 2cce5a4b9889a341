/*
 * Adds layout inflation, view lookup, click wiring and a per-class bean map on top of
 * PhotoMemoTabFragment. During onCreate it makes its own notifier the current one so that init_
 * registers this fragment as a listener, then puts the previous notifier back. Once the view
 * exists, onViewCreated fires that notifier, which calls onViewChanged. onViewChanged looks up
 * views in contentView_ and attaches click listeners that call the parent's clearText, chooseDate,
 * captureCamera, swapCamera and cancelPhoto. Instances come from builder(), whose build() gives a
 * new fragment the builder's argument bundle.
 */
package nl.zalnefen.voicemail.ui.home.tabs.photo;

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

public final class PhotoMemoTabFragment_
    extends PhotoMemoTabFragment
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Root view kept from onCreateView; it is null before the view is created and after
     * onDestroyView, and during those times internalFindViewById finds nothing.
     */
    private View contentView_;
    /**
     * Notifier owned by this fragment: onCreate makes it current so init_ registers here, and
     * onViewCreated fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * One bean per class key; a second putBean for the same class replaces the first, and getBean
     * returns null for a class never put.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier that was current, so it can be restored once
        // super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restoring the prior notifier sends later registrations elsewhere, not to this fragment's
        // notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // No view exists before onCreateView or after onDestroyView, so there is nothing to
        // search.
        if (contentView_ == null) {
            return null;
        }
        // The cast is unchecked; a caller that asks for the wrong view type gets a
        // ClassCastException where it assigns the result.
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent's view wins; the photo tab layout is inflated only when the parent returns
        // null, with attachToRoot false because the fragment's container adds the view itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_tab_photo, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the reference stops the destroyed view tree from being held, and makes lookups
        // return null until the view is recreated.
        contentView_ = null;
    }

    private void init_(Bundle savedInstanceState) {
        // The current notifier is onViewChangedNotifier_ here, because onCreate swaps it in before
        // calling this.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This runs after the parent's onViewCreated, so contentView_ is set when onViewChanged
        // searches it.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static PhotoMemoTabFragment_ .FragmentBuilder_ builder() {
        return new PhotoMemoTabFragment_ .FragmentBuilder_();
    }

    @Override
    public<T extends Object > T getBean(Class<T> beanClass) {
        return ((T) beans_.get(beanClass));
    }

    @Override
    public<T extends Object > void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Two of the lookups use raw numeric ids instead of R constants; any lookup returns null
        // when the layout lacks that view.
        View view_photo_memo_tab_clear_text = hasViews.internalFindViewById(2131427500);
        View view_pref_reminder_datetime = hasViews.internalFindViewById(2131427409);
        View photoCaptureButton = hasViews.internalFindViewById(R.id.captureButton);
        View swapCameraButton = hasViews.internalFindViewById(R.id.swapCamera);
        View cancelPhoto = hasViews.internalFindViewById(R.id.cancelPhoto);
        // Each listener is attached only if its view was found, so a missing view just leaves that
        // action unwired.
        if (view_photo_memo_tab_clear_text!= null) {
            view_photo_memo_tab_clear_text.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    PhotoMemoTabFragment_.this.clearText();
                }

            }
            );
        }
        if (view_pref_reminder_datetime!= null) {
            view_pref_reminder_datetime.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    PhotoMemoTabFragment_.this.chooseDate();
                }

            }
            );
        }
        if (photoCaptureButton!= null) {
            photoCaptureButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    PhotoMemoTabFragment_.this.captureCamera();
                }
            });
        }
        if (swapCameraButton != null) {
            swapCameraButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PhotoMemoTabFragment_.this.swapCamera();
                }
            });
        }
        if (cancelPhoto != null) {
            cancelPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PhotoMemoTabFragment_.this.cancelPhoto();
                }
            });
        }
    }

    @SuppressWarnings("unchecked")
    public static class FragmentBuilder_
        extends FragmentBuilder<PhotoMemoTabFragment_.FragmentBuilder_, PhotoMemoTabFragment>
    {


        @Override
        public PhotoMemoTabFragment build() {
            // The builder's argument bundle becomes the fragment's arguments, where the parent can
            // read it after creation.
            PhotoMemoTabFragment_ fragment_ = new PhotoMemoTabFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
