/*
 * Draws a scrolling sound-level chart: each onNewValue(x, y) appends a sample, slides the visible
 * x window to end at x and requests a redraw. onDraw() prunes samples outside that window, raises
 * the y scale to the tallest sample and draws each remaining sample as a vertical bar centred on a
 * horizontal baseline. The sample list is capped at MAX_VALUE_COUNT and is saved across state loss
 * as parallel x and y float arrays in a Bundle.
 */
package nl.zalnefen.voicemail.components.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

import nl.zalnefen.voicemail.components.R;

public class SoundInputView extends View {

    /**
     * Upper bound on stored samples; once it is exceeded the oldest are removed first.
     */
    private static final int MAX_VALUE_COUNT         = 1024;
    /**
     * onNewValue() uses half of this (integer 1250) as the window width; the full 2500 is only the
     * window before the first sample arrives.
     */
    private static final int DISPLAYED_DURATION_MS   = 2500;
    private static final int MARGIN_Y_PERCENTAGE     = 0;
    private static final float OFFSET_X_FACTOR       = 0.f;

    private Paint          mPaint;

    private float          mMinX;
    private float          mMaxX;
    private float          mMaxY;
    private ArrayList<Value> mValues;

    /**
     * A color resource id, turned into an actual color in setColor().
     */
    private int            mColorId = android.R.color.white;
    private int            mStrokeWidth = 3;
    private int            mChartBarStrokeFactor = 3;

    /**
     * Starting y scale; getMaxYValue() only ever raises it, so quiet input draws short bars.
     */
    private float          DEFAULT_MAX_Y = 7500.f;

    public SoundInputView(Context context) {
        super(context);
        init();
    }

    public SoundInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes must be read before init(), which builds the Paint from mColorId and
        // mStrokeWidth.
        handleAttributes(attrs);
        init();
    }

    public SoundInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        handleAttributes(attrs);
        init();
    }

    public SoundInputView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        handleAttributes(attrs);
        init();
    }

    private void handleAttributes(AttributeSet attrs) {
        if(attrs == null){
            return;
        }

        TypedArray a = getContext().getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.SoundInputView,
                0, 0);

        int colorId = a.getResourceId(R.styleable.SoundInputView_color,0);
        if(colorId != 0){
            mColorId = colorId;
        }

        // default width: 3
        mStrokeWidth = a.getInteger(R.styleable.SoundInputView_width,3);
        mChartBarStrokeFactor = a.getInteger(R.styleable.SoundInputView_factor,3);
        a.recycle();
    }

    private ArrayList<Value> getCleanedValues() {
        ArrayList<Value> cleaned = new ArrayList<>();
        for (int i = 0; i < mValues.size(); i++) {
            if(mValues.get(i).isRelevant(mMinX, mMaxX)){
                cleaned.add(mValues.get(i));
            }
        }
        return cleaned;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int height = getHeight();
        int width = getWidth();

        // Replacing the list makes the pruning permanent, so samples older than the window are
        // dropped from the list at each draw.
        mValues = getCleanedValues();

        float centerHeight = height/2.f;
        mMaxY = getMaxYValue();

        // Bars use the attribute width multiplied by the factor, 3 × 3 = 9 by default; the
        // baseline below is drawn at the plain width.
        float strokeWidth = (float) mStrokeWidth * mChartBarStrokeFactor;
        mPaint.setStrokeWidth(strokeWidth);
        for (Value v : mValues) {
            Point p = v.getPoint(mMinX, mMaxX, 0, mMaxY, width, height);
            if (p == null) continue;
            // Bar length p.y grows with the sample's share of mMaxY and is split evenly above and
            // below the centre: with height 200, mMaxY 7500 and y 3750, p.y is 100 and the bar
            // runs from 50 to 150.
            canvas.drawLine(p.x, centerHeight - (p.y/2.f), p.x, centerHeight + (p.y/2.f), mPaint);
        }

        mPaint.setStrokeWidth(mStrokeWidth);
        canvas.drawLine(0, centerHeight, (float) width, centerHeight, mPaint);
    }

    private float getMaxYValue() {

        // With both the margin and offset constants at 0 this keeps the previous scale and the
        // term added below is 0, so the result is max(previous mMaxY, largest y in the window).
        float maxY = mMaxY /(float)100* (100 - MARGIN_Y_PERCENTAGE);
        for (Value v : mValues) {
            if (v.y > maxY) {
                maxY = v.y;
            }
        }

        maxY = maxY +
                (OFFSET_X_FACTOR *
                (float)(100/100) *
                (maxY/ (float)(100 - MARGIN_Y_PERCENTAGE))*
                MARGIN_Y_PERCENTAGE);

        return maxY;

    }

    private void init() {
        mValues = new ArrayList<>();

        mPaint = new Paint();
        mPaint.setStrokeWidth(mStrokeWidth);
        setColor(mColorId);

        mMinX = 0;
        mMaxX = (float) DISPLAYED_DURATION_MS;

        mMaxY = DEFAULT_MAX_Y;
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        while (mValues.size() > MAX_VALUE_COUNT) {
            mValues.remove(0);
        }

        float[]      xValues      = new float[mValues.size()];
        float[]      yValues      = new float[mValues.size()];
        for (int i = 0; i < mValues.size(); i++) {
            xValues[i] = mValues.get(i).x;
            yValues[i] = mValues.get(i).y;
        }

        Bundle saved = new Bundle();
        saved.putFloatArray("xValues", xValues);
        saved.putFloatArray("yValues", yValues);
        // The parent's own state travels inside the Bundle, and onRestoreInstanceState() unwraps
        // it from the same key.
        saved.putParcelable("originalState", super.onSaveInstanceState());

        return saved;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;

            super.onRestoreInstanceState(bundle.getParcelable("originalState"));

            float[]   xValues = bundle.getFloatArray("xValues");
            float[]   yValues = bundle.getFloatArray("yValues");

            mValues = new ArrayList<>();

            // Only the samples come back; the window bounds and y scale are not in the Bundle, so
            // the next draw filters against whatever window the view currently holds.
            for(int i=0;i<xValues.length;i++) {
                mValues.add(new Value(xValues[i], yValues[i]));
            }
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    private void setColor(int colorID){
        mPaint.setColor(ContextCompat.getColor(getContext(), colorID));
    }

    public void onNewValue(float x, float y) {
        // The window ends at the newest x and spans 1250: for x = 4000 it becomes 2750 to 4000.
        mMinX = x - DISPLAYED_DURATION_MS / 2;
        mMaxX = x;
        Value v = new Value(x, y);
        mValues.add(v);
        if (mValues.size() > MAX_VALUE_COUNT) {
            mValues.remove(0);
        }
        invalidate();
    }

    public void onInputStopped() {
        mValues.clear();
        invalidate();
    }

    private class Value {
        private float x;
        private float y;

        private Value(float x, float y) {
            this.x = x;
            this.y = y;
        }

        private Point getPoint(float minX, float maxX, float minY, float maxY, int width, int height) {
            // Samples outside the window or outside the y range [minY, maxY] yield null and are
            // skipped by onDraw().
            if ( !isRelevant(minX, maxX) || y < minY || y > maxY ) return null;
            float totalX = maxX-minX;
            float totalY = maxY - minY;
            // Pixels per unit; with width 500 over a 1250-wide window, x = minX + 625 maps to
            // pixel 250.
            float factorX = width/totalX;
            float factorY = height/(totalY);

            int offsetX = (int) (factorX * totalX * OFFSET_X_FACTOR);
            return new Point(((int)(factorX*(x-minX)) + offsetX), ((int) (factorY*(y-minY)) ));
        }

        private boolean isRelevant(float minX, float maxX) {
            return x >= minX && x <= maxX;
        }
    }

}
