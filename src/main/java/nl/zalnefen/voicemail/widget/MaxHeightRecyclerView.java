package nl.zalnefen.voicemail.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView that allows specifying the maximum height with {@link #setMaxHeight(int)}.
 *
 * <p>It also reports its position and size to an {@link OnMeasureListener} after each measure pass.
 */
public class MaxHeightRecyclerView extends RecyclerView {

  /**
   * Constant. Indicates unspecified maximum height. If this is the mMaxHeight value, the view will
   * behave normally.
   */
  private final static int NO_MAX_HEIGHT = -1;

  /**
   * The maximum height this View should have. A value of NO_MAX_HEIGHT (-1) indicates that no
   * maximum height should be enforced, and that this View behaves normally.
   */
  private int mMaxHeight = NO_MAX_HEIGHT;

  /**
   * Each constructor leaves the height cap off until setMaxHeight is called.
   */
  public MaxHeightRecyclerView(Context context) {
    super(context);
  }

  public MaxHeightRecyclerView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public MaxHeightRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  /**
   * Setter for the maximum height that this view may have.
   */
  public void setMaxHeight(int maxHeight) {
    // Any value other than -1, including 0, is applied as a cap. It takes effect at the next
    // measure pass.
    mMaxHeight = maxHeight;
  }

  /**
   * The measure listener, notified after this view has been measured.
   */
  private OnMeasureListener mListener;

  /**
   * Sets the currently active {@link OnMeasureListener}. It is notified after each measure pass.
   */
  public void setMeasureListener(OnMeasureListener listener) {
    mListener = listener;
  }

  /**
   * {@inheritDoc}
   *
   * <p>This method has been overridden to allow for a maximum height to be set. If a maximum height
   * is set, the height is measured with an AT_MOST spec of that height.
   */
  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int height;
    // Without a cap, the parent's height spec is passed through unchanged.
    if (mMaxHeight == NO_MAX_HEIGHT) {
      height = heightMeasureSpec;
      // Normal execution.
      super.onMeasure(widthMeasureSpec, height);
      // The listener is optional. When it is null, measuring proceeds without a callback.
      if (mListener != null) {
        sendDimensionsToListener();
      }
      return;
    } else {
      // This replaces the parent's height spec entirely. AT_MOST lets the list shrink to its
      // content but never exceed the cap. For example, with a cap of 600 px, content of 900 px
      // measures 600 px and content of 300 px measures 300 px.
      height = MeasureSpec.makeMeasureSpec(mMaxHeight, MeasureSpec.AT_MOST);
    }

    super.onMeasure(widthMeasureSpec, height);
    if (mListener != null) {
      sendDimensionsToListener();
    }
  }

  /**
   * Calls the {@link OnMeasureListener}'s onMeasured method, passing it the on-screen location and
   * size of this view.
   */
  private void sendDimensionsToListener() {
    int[] location = new int[2];
    // This fills the array as [x, y] of the view's top-left corner in screen coordinates.
    this.getLocationOnScreen(location);
    int x = location[0];
    int y = location[1];
    mListener.onMeasured(x, y, this.getMeasuredWidth(), this.getMeasuredHeight());
  }

  public interface OnMeasureListener {

    /**
     * Callback, called after {@link View#onMeasure(int, int)} is called.
     *
     * @param x X of the RecyclerView.
     * @param y Y of the RecyclerView.
     * @param w Width of the RecyclerView.
     * @param h Height of the RecyclerView.
     */
    void onMeasured(int x, int y, int w, int h);
  }
}
