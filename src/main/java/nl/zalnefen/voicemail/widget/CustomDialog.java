/*
 * A DialogFragment that shows a title, a message, up to four optional text buttons, an optional
 * don't-show-again check box and an optional logo. Callers configure it through chained setters or
 * through newInstance, which puts title and message into the fragment arguments. onCreateView
 * applies values from the setters first and falls back to the arguments for whatever was not set.
 * onStart widens the window to 80% of the screen width, and onDismiss reports the check box state
 * and then the dismissal to the listeners.
 */
package nl.zalnefen.voicemail.widget;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import javax.annotation.Nonnull;

import nl.zalnefen.voicemail.R;

public class CustomDialog extends DialogFragment {
    /**
     * Each button field stays null until its setter runs; a null field makes onCreateView hide the
     * matching view.
     */
    protected Button mPositiveButton;
    protected Button mNeutralButton;
    protected Button mNegativeButton;
    protected Button mCancelButton;
    protected static final String KEY_TITLE = "KEY_TITLE";
    protected static final String KEY_MESSAGE = "KEY_MESSAGE";
    /**
     * When not null, these take precedence over the KEY_MESSAGE and KEY_TITLE arguments in
     * onCreateView.
     */
    private CharSequence message;
    private CharSequence title;
    /**
     * Updated by the check box listener and by setDontShowAgainChecked; onDismiss reads the check
     * box view itself rather than this flag.
     */
    private boolean mDontShowAgainChecked;
    private boolean mShowDontShowAgain;
    protected DontShowAgainListener mDontShowAgainListener;
    /**
     * Boxed so that null means no logo; any set value makes the logo view visible.
     */
    private Integer mLogoResource;
    protected OnDismissListener mOnDismissListener;

    /**
     * When set, onDismiss looks up the check box in the view and calls this listener only if the
     * box is ticked.
     */
    public CustomDialog setShowAgainListener(DontShowAgainListener dontShowAgainListener) {
        mDontShowAgainListener = dontShowAgainListener;
        return this;
    }

    public CustomDialog setOnDismissListener(OnDismissListener onDismissListener) {
        mOnDismissListener = onDismissListener;
        return this;
    }

    /**
     * Stores the message with putString; the Spanned overload stores it with putCharSequence, and
     * onCreateView tries the string form first.
     */
    public static CustomDialog newInstance(String title, String message) {
        CustomDialog fragment = new CustomDialog();
        Bundle args = new Bundle();
        args.putString(KEY_TITLE, title);
        args.putString(KEY_MESSAGE, message);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Keeps span markup such as links, which respond to taps because the message view uses
     * LinkMovementMethod.
     */
    public static CustomDialog newInstance(String title, Spanned message) {
        CustomDialog fragment = new CustomDialog();
        Bundle args = new Bundle();
        args.putString(KEY_TITLE, title);
        args.putCharSequence(KEY_MESSAGE, message);
        fragment.setArguments(args);
        return fragment;
    }

    public interface CustomDialogClickListener {
        void onClick(CustomDialog dialog, int which);
    }

    public interface DontShowAgainListener {
        void dontShowAgain();
    }

    /**
     * onDismiss listener interface.
     */
    public interface OnDismissListener {
        /**
         * Will be called after the dialog is dismissed.
         *
         * @param dialog the dialog that is dismissed
         */
        void onDismiss(@Nonnull CustomDialog dialog);
    }

    /**
     * Pairs a button label with its listener; a null listener gives a button that is shown but
     * does nothing when tapped.
     */
    protected class Button {
        protected final CustomDialogClickListener mOnClickListener;
        protected final String mText;

        private Button(CustomDialogClickListener onClickListener, String text) {
            mOnClickListener = onClickListener;
            mText = text;
        }
    }

    /**
     * Calling a button setter again replaces the earlier button; it only takes effect if it
     * happens before onCreateView, the one place these fields are applied to views.
     */
    public CustomDialog setPositiveButton(String text, CustomDialogClickListener listener) {
        mPositiveButton = new Button(listener, text);
        return this;
    }

    public CustomDialog setNeutralButton(String text, CustomDialogClickListener listener) {
        mNeutralButton = new Button(listener, text);
        return this;
    }

    public CustomDialog setNegativeButton(String text, CustomDialogClickListener listener) {
        mNegativeButton = new Button(listener, text);
        return this;
    }

    public CustomDialog setCancelButton(String text, CustomDialogClickListener listener) {
        mCancelButton = new Button(listener, text);
        return this;
    }

    public CustomDialog setMessage(CharSequence message) {
        this.message = message;
        return this;
    }

    public CustomDialog setTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // super runs first, then the check box result is reported, then the dismiss listener runs,
        // so the dismiss listener sees the don't-show-again choice already delivered.
        super.onDismiss(dialog);
        if (mDontShowAgainListener != null) {
            // The box's current checked state decides here, not mDontShowAgainChecked.
            CheckBox checkBox = this.getView().findViewById(R.id.dont_show_again_check_box);
            if (checkBox.isChecked()) {
                mDontShowAgainListener.dontShowAgain();
            }
        }
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss(this);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sizing is done here because the dialog and its window exist by this point.
        setupDialogDimensions(getDialog());
    }

    /*
    This method will set the dimensions of the dialog fragment
    * */
    private void setupDialogDimensions(Dialog dialog) {
        Window window = dialog.getWindow();
        if (window != null) {
            final WindowManager.LayoutParams windowParams = window.getAttributes();
            // Width is 80% of the screen width, truncated: on a 1080-pixel-wide screen, 1080 *
            // 0.80 = 864 pixels; height is left unchanged.
            windowParams.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.80f);
            window.setAttributes(windowParams);
            dialog.getWindow().setAttributes(windowParams);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.dialog_custom, container, false);

        TextView textTitle = view.findViewById(R.id.dialog_custom_title);
        TextView textMessage = view.findViewById(R.id.dialog_custom_message);
        // Makes URL spans in the message respond to taps.
        textMessage.setMovementMethod(LinkMovementMethod.getInstance());

        boolean titleSet = false;
        if (title != null) {
            titleSet = true;
            textTitle.setText(title);
        }
        boolean messageSet = false;
        if (message != null) {
            messageSet = true;
            textMessage.setText(message);
        }

        // Fall back to the arguments for whatever was not set directly
        if (getArguments() != null) {
            // Title falls back to KEY_TITLE only when no title was set directly; a missing key
            // gives null text.
            if (!titleSet) {
                textTitle.setText(getArguments().getString(KEY_TITLE));
            }
            if (!messageSet) {
                // Bundle.getString returns null when the value was stored as a Spanned, so the
                // CharSequence lookup follows; for example, newInstance with a Spanned message
                // takes the first branch below.
                String messageString = getArguments().getString(KEY_MESSAGE);
                if (messageString == null) {
                    CharSequence chars = getArguments().getCharSequence(KEY_MESSAGE);
                    textMessage.setText(chars);
                } else {
                    textMessage.setText(messageString);
                }
            }
        }

        TextView textPositiveButton = view.findViewById(R.id.dialog_custom_ok);
        // A button view is shown only when its setter was called; otherwise it is set to GONE so
        // it takes no space.
        final boolean showPositiveButton = mPositiveButton != null;
        if (showPositiveButton) {
            textPositiveButton.setText(mPositiveButton.mText);
            textPositiveButton.setOnClickListener(view1 -> {
                if (mPositiveButton.mOnClickListener != null) {
                    // Every button reports 0 as which, so a listener shared by several buttons
                    // cannot tell them apart by that value.
                    mPositiveButton.mOnClickListener.onClick(this, 0);
                }
            });
        }
        textPositiveButton.setVisibility(showPositiveButton ? View.VISIBLE : View.GONE);

        TextView textNeutralButton = view.findViewById(R.id.dialog_custom_neutral);
        final boolean showNeutralButton = mNeutralButton != null;
        if (showNeutralButton) {
            textNeutralButton.setText(mNeutralButton.mText);
            textNeutralButton.setOnClickListener(view12 -> {
                if (mNeutralButton.mOnClickListener != null) {
                    mNeutralButton.mOnClickListener.onClick(this, 0);
                }
            });
        }
        textNeutralButton.setVisibility(showNeutralButton ? View.VISIBLE : View.GONE);

        TextView textNegativeButton = view.findViewById(R.id.dialog_custom_cancel);
        final boolean showNegativeButton = mNegativeButton != null;
        if (showNegativeButton) {
            textNegativeButton.setText(mNegativeButton.mText);
            textNegativeButton.setOnClickListener(view13 -> {
                if (mNegativeButton.mOnClickListener != null) {
                    mNegativeButton.mOnClickListener.onClick(this, 0);
                }
            });
        }
        textNegativeButton.setVisibility(showNegativeButton ? View.VISIBLE : View.GONE);

        // The cancel button has its own view, separate from the dialog_custom_cancel view used by
        // the negative button.
        TextView textCancelButton = view.findViewById(R.id.dialog_custom_cancel_button);
        final boolean showCancelButton = mCancelButton != null;
        if (showCancelButton) {
            textCancelButton.setText(mCancelButton.mText);
            textCancelButton.setOnClickListener(view13 -> {
                if (mCancelButton.mOnClickListener != null) {
                    mCancelButton.mOnClickListener.onClick(this, 0);
                }
            });
        }
        textCancelButton.setVisibility(showCancelButton ? View.VISIBLE : View.GONE);

        // Visibility and the change listener are set only when requested; otherwise the layout's
        // own setting for the box applies.
        if (mShowDontShowAgain) {
            CheckBox dontShowAgainCheckBox = view.findViewById(R.id.dont_show_again_check_box);
            dontShowAgainCheckBox.setVisibility(View.VISIBLE);
            // Keeps mDontShowAgainChecked in step with the box for isDontShowAgainChecked.
            dontShowAgainCheckBox.setOnCheckedChangeListener((compoundButton, b) -> mDontShowAgainChecked = b);
        }

        if (mLogoResource != null) {
            ImageView imageLogo = view.findViewById(R.id.dialog_custom_logo);
            imageLogo.setImageResource(mLogoResource);
            imageLogo.setVisibility(View.VISIBLE);
        }

        // Relies on getDialog(), so the fragment must be shown as a dialog for this line to work.
        getDialog().getWindow().setBackgroundDrawableResource(R.drawable.dialog_background);

        return view;
    }

    public void setIsEmailsClickable() {
    }

    /**
     * Delegates to DialogFragment.setCancelable, which controls whether Back and taps outside the
     * dialog dismiss it.
     */
    public CustomDialog setIsCancelable(boolean isCancelable) {
        this.setCancelable(isCancelable);
        return this;
    }

    public CustomDialog setShowDontShowAgain(boolean showDontShowAgain) {
        this.mShowDontShowAgain = showDontShowAgain;
        return this;
    }

    public CustomDialog setLogo(int logoResource) {
        this.mLogoResource = logoResource;
        return this;
    }

    /**
     * Reflects the last box change or setDontShowAgainChecked call; false until either happens.
     */
    public boolean isDontShowAgainChecked() {
        return mDontShowAgainChecked;
    }

    /**
     * Does nothing if the view has not been created yet or has no child with that id.
     */
    private void performTestClick(int id) {
        View view = getView();
        if (view == null) return;
        View child = view.findViewById(id);
        if (child != null) {
            child.performClick();
        }
    }

    public void performPositiveButtonClick() {
        performTestClick(R.id.dialog_custom_ok);
    }

    public void performNegativeButtonClick() {
        performTestClick(R.id.dialog_custom_cancel);
    }

    /**
     * Clicks the root view of the dialog layout, not any of the buttons.
     */
    public void performBackgroundButtonClick() {
        View view = getView();
        if (view == null) return;
        view.performClick();
    }

    public void setDontShowAgainChecked(boolean isChecked) {
        mDontShowAgainChecked = isChecked;
    }
}
