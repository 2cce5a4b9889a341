// Stand-in for the SwipeLayout library (com.zerobranch.layout), which no registry serves here: a
// FrameLayout whose last child (the row) slides left, by a swipe or by openRight(), to show the
// first child (the actions) at its right edge.
package com.zerobranch.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipeLayout extends FrameLayout {
    /** Direction reported by onOpen when the actions at the right edge are shown. */
    public static final int RIGHT = 1;

    public interface SwipeActionsListener {
        void onOpen(int direction, boolean isContinuous);

        void onClose();
    }

    private SwipeActionsListener listener;
    private boolean enabledSwipe = true;
    private int currentDirection = RIGHT;
    private boolean open = false;
    private float downX;
    private boolean dragging = false;
    private final int touchSlop;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnActionsListener(SwipeActionsListener listener) {
        this.listener = listener;
    }

    public boolean isEnabledSwipe() {
        return enabledSwipe;
    }

    public void setEnabledSwipe(boolean enabledSwipe) {
        this.enabledSwipe = enabledSwipe;
    }

    public int getCurrentDirection() {
        return currentDirection;
    }

    /** RIGHT lets the row open to the right-edge actions; any other value keeps it closed. */
    public void setCurrentDirection(int currentDirection) {
        this.currentDirection = currentDirection;
    }

    public boolean isOpen() {
        return open;
    }

    public void openRight() {
        View row = row();
        View actions = actions();
        if (row == null || actions == null || currentDirection != RIGHT) return;
        // The row jumps to its open place at once in this stub, unlike the SwipeLayout library,
        // which slides it there with an animation.
        row.setTranslationX(-actions.getWidth());
        open = true;
        if (listener != null) listener.onOpen(RIGHT, false);
    }

    public void close() {
        View row = row();
        if (row != null) row.setTranslationX(0f);
        boolean wasOpen = open;
        open = false;
        if (wasOpen && listener != null) listener.onClose();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!enabledSwipe || currentDirection != RIGHT || row() == null || actions() == null) return false;
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            dragging = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE
                && Math.abs(event.getX() - downX) > touchSlop) {
            dragging = true;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        View row = row();
        View actions = actions();
        if (!enabledSwipe || currentDirection != RIGHT || row == null || actions == null) {
            return super.onTouchEvent(event);
        }
        float start = open ? -actions.getWidth() : 0f;
        float offset = Math.max(-actions.getWidth(), Math.min(0f, start + event.getX() - downX));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                row.setTranslationX(offset);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (offset < -actions.getWidth() / 2f) openRight();
                else close();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private View row() {
        return getChildCount() > 1 ? getChildAt(getChildCount() - 1) : null;
    }

    private View actions() {
        return getChildCount() > 1 ? getChildAt(0) : null;
    }
}
