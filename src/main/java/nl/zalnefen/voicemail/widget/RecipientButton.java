/*
 * Frame that inflates one of two button layouts and exposes the inner Button through bind and
 * setClickable. bind shows the recipient's email and passes clicks on to the listener with both
 * the recipient and this frame.
 */
package nl.zalnefen.voicemail.widget;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import nl.zalnefen.voicemail.R;
import nl.zalnefen.voicemail.components.data.firebase.model.Recipient;

public class RecipientButton extends FrameLayout {

  private Button mButton;

  public RecipientButton(Context context, boolean isMain, boolean isVerified) {
    super(context);

    int id;
    // Only isMain selects the layout: true gives the main layout, false the verified one.
    if (isMain) {
      id = R.layout.view_recipient_button_main;
    } else {
      id = R.layout.view_recipient_button_verified;
    }

    // inflate attaches the layout to this frame, so the button is looked up inside this view.
    View layout = inflate(getContext(), id, this);
    mButton = (Button) layout.findViewById(R.id.button);
  }

  public void bind(@NonNull Recipient recipient, @NonNull OnRecipientButtonClickListener listener) {
    mButton.setText(recipient.getEmail());
    mButton.setOnClickListener(v -> listener.onRecipientButtonClick(recipient, this));
  }

  @Override
  public void setClickable(boolean clickable) {
    super.setClickable(clickable);
    mButton.setClickable(clickable);
    // Clickable buttons are fully opaque; unclickable ones are drawn at half opacity.
    mButton.setAlpha(clickable ? 1.0f : 0.5f);
  }

  public interface OnRecipientButtonClickListener {

    void onRecipientButtonClick(Recipient recipient, RecipientButton button);
  }
}
