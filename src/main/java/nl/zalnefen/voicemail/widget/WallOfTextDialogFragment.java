/*
 * Dialog that reads a string resource id from its arguments in onCreate and shows that string
 * rendered as HTML. mContentText is assigned, and displayText and onOkClicked are called, from
 * WallOfTextDialogFragment_.
 */
package nl.zalnefen.voicemail.widget;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import nl.zalnefen.android.base.ui.dialog.BaseDialog;

/**
 * The dialog that shows long text as an overlay.
 */
public class WallOfTextDialogFragment extends BaseDialog {

  public static WallOfTextDialogFragment newInstance(int textId) {
    // Returns the subclass, so the view lookup and click wiring in WallOfTextDialogFragment_ take
    // effect.
    WallOfTextDialogFragment_ dialog = new WallOfTextDialogFragment_();
    Bundle bundle = new Bundle();
    bundle.putInt(TEXT_ID_KEY, textId);
    dialog.setArguments(bundle);
    return dialog;
  }

  private static final String TEXT_ID_KEY = "contentTextId";

  private int mTextId;

  TextView mContentText;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Requires non-null arguments; newInstance always sets them.
    mTextId = getArguments().getInt(TEXT_ID_KEY);
  }

  void displayText() {
    String input = getResources().getString(mTextId);
    // Html.fromHtml turns markup in the resource string into styled text.
    mContentText.setText(Html.fromHtml(input));
  }

  void onOkClicked() {
    this.dismiss();
  }
}
