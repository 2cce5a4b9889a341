/*
 * Dialog fragment that shows a title, a message and up to three buttons, plus a "don't show again"
 * checkbox. newInstance stores the title and message in the arguments. onCreateView fills the text
 * and, for each of the positive, neutral and negative buttons configured on CustomDialog, sets its
 * label and forwards its clicks to that button's listener. When the dialog is dismissed, the
 * don't-show-again listener is notified only if one is set and the checkbox is ticked.
 */
package nl.zalnefen.voicemail.widget;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import nl.zalnefen.voicemail.R;

public class SwitchTabsDialog extends CustomDialog{

  /**
   * Creates a new instance of this {@link Fragment}
   *
   * @param title the title (header) of the dialog
   * @param message the message (content) of the dialog
   * @return a valid {@link SwitchTabsDialog} object, ready to be shown with a
   * {@link FragmentTransaction}
   */
  public static SwitchTabsDialog newInstance(String title, String message) {
    SwitchTabsDialog fragment = new SwitchTabsDialog();

    Bundle arguments = new Bundle();
    arguments.putString("KEY_TITLE", title);
    arguments.putString("KEY_MESSAGE", message);

    fragment.setArguments(arguments);
    return fragment;
  }

  /**
   * Chainable form of CustomDialog's setShowAgainListener.
   */
  public SwitchTabsDialog setDontShowAgainListener(DontShowAgainListener listener) {
    setShowAgainListener(listener);
    return this;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View dialogView = inflater.inflate(R.layout.dialog_switch_tabs, container, false);

    // We get the arguments in the arguments bundle. These are:
    // title (string)
    // message (string, or char sequence if no string is present)
    if (getArguments() != null) {
      String title = getArguments().getString("KEY_TITLE");

      // Bundle.getString returns null when the stored value is a CharSequence rather than a
      // String, so the body falls back to getCharSequence for the same key.
      CharSequence message = getArguments().getString("KEY_MESSAGE");

      ((TextView) dialogView.findViewById(R.id.dialog_custom_title)).setText(title);
      ((TextView) dialogView.findViewById(R.id.dialog_custom_body))
          .setText(message == null ? getArguments().getCharSequence("KEY_MESSAGE") : message);
    }

    TextView dialogPositiveButton = (TextView) dialogView.findViewById(R.id.dialog_custom_positive);
    // The same pattern is used for all three buttons: the label and handler are set only when the
    // button was configured; otherwise it is GONE, so it takes up no space.
    final boolean positiveExists = mPositiveButton != null;
    if (positiveExists) {
      dialogPositiveButton.setText(mPositiveButton.mText);
      dialogPositiveButton.setOnClickListener(view -> {
        if (mPositiveButton.mOnClickListener != null) {
          // Listeners always receive 0 as the which argument, whichever button was pressed.
          mPositiveButton.mOnClickListener.onClick(this, 0);
        }
      });
    }
    dialogPositiveButton.setVisibility(positiveExists ? View.VISIBLE : View.GONE);

    TextView dialogNeutralButton = (TextView) dialogView.findViewById(R.id.dialog_custom_neutral);
    final boolean neutralButtonExists = mNeutralButton != null;
    if (neutralButtonExists) {
      dialogNeutralButton.setText(mNeutralButton.mText);
      dialogNeutralButton.setOnClickListener(view -> {
        if (mNeutralButton.mOnClickListener != null) {
          mNeutralButton.mOnClickListener.onClick(this, 0);
        }
      });
    }
    dialogNeutralButton.setVisibility(neutralButtonExists ? View.VISIBLE : View.GONE);

    TextView dialogNegativeButton = (TextView) dialogView.findViewById(R.id.dialog_custom_negative);
    final boolean negativeButtonExists = mNegativeButton != null;
    if (negativeButtonExists) {
      dialogNegativeButton.setText(mNegativeButton.mText);
      dialogNegativeButton.setOnClickListener(view -> {
        if (mNegativeButton.mOnClickListener != null) {
          mNegativeButton.mOnClickListener.onClick(this, 0);
        }
      });
    }
    dialogNegativeButton.setVisibility(negativeButtonExists ? View.VISIBLE : View.GONE);

    // Assumes getDialog() is non-null, which holds only while the fragment is shown as a dialog.
    getDialog().getWindow().setBackgroundDrawableResource(R.drawable.dialog_background);
    return dialogView;
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    super.onDismiss(dialog);
    // The checkbox is read only when a listener exists, and dontShowAgain fires only if it is
    // checked.
    if (mDontShowAgainListener != null) {
      CheckBox cb = (CheckBox) getView().findViewById(R.id.dont_show_again_check_box);
      if (cb.isChecked()) {
        mDontShowAgainListener.dontShowAgain();
      }
    }
  }
}
