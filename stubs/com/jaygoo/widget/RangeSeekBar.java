// Stand-in for the RangeSeekBar library (com.jaygoo.widget), which no registry serves here: a
// platform SeekBar with one thumb over a float range [min, max] in steps of 1.
package com.jaygoo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class RangeSeekBar extends SeekBar {
    private float minProgress = 0f;
    private float maxProgress = 100f;
    private OnRangeChangedListener listener;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMax(Math.round(maxProgress - minProgress));
        super.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (listener != null) {
                    listener.onRangeChanged(RangeSeekBar.this, minProgress + progress, maxProgress, fromUser);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (listener != null) listener.onStartTrackingTouch(RangeSeekBar.this, true);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (listener != null) listener.onStopTrackingTouch(RangeSeekBar.this, true);
            }
        });
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    public float getMaxProgress() {
        return maxProgress;
    }

    public float getMinProgress() {
        return minProgress;
    }

    /** Sets the range; the current value is kept within it. */
    public void setRange(float min, float max) {
        minProgress = min;
        maxProgress = max;
        setMax(Math.round(max - min));
    }

    /** Moves the thumb to value (clamped to the range); the listener hears it with isFromUser false. */
    public void setValue(float value) {
        float clamped = Math.max(minProgress, Math.min(maxProgress, value));
        setProgress(Math.round(clamped - minProgress));
    }
}
