package nl.zalnefen.voicemail.widget;

import android.content.Context;
import android.graphics.Paint;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

public class SpaceBreakLineTextView extends AppCompatTextView {

    public SpaceBreakLineTextView(Context context) {
        super(context);
    }

    public SpaceBreakLineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpaceBreakLineTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Width is 0 until the first layout, so the break pass is repeated here once the real size
        // is known.
        breakManually(this, getText());
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        // breakManually calls setText again when it inserts newlines, which re-enters this method;
        // the recursion ends only on a pass that replaces nothing.
        breakManually(this, getText());
    }

    private void breakManually(final TextView tv, CharSequence text) {
        // Only the content width counts; with a width of 0 or less the text is left as it is.
        final int width = tv.getWidth() - tv.getPaddingLeft() - tv.getPaddingRight();
        if (width > 0 && text != null) {
            Editable editable = new SpannableStringBuilder(text);
            Paint tp = tv.getPaint();

            // this array must match the length of the string, as it used to store
            // the width of each character in makeup
            float[] widths = new float[editable.length()];
            tp.getTextWidths(editable.toString(), widths);

            boolean madeUp = false;
            int makeUpChanges = 0;
            int lastSpace = -1; // -1 means no space seen yet on the current line
            // Width of the whole current line so far, spaces included, not of a single word.
            float wordLength = 0;
            for (int i = 0; i < editable.length(); i++) {
                wordLength += widths[i]; // add length of current character

                char c = editable.charAt(i); // store current character in c

                // line already explicitly broken,
                // we should not count length
                if (c == '\n') {
                    madeUp = true;
                } else {
                    if (Character.isWhitespace(c)) {
                        lastSpace = i; // store the location of the last space we encountered
                    } else if (wordLength > width) { // we are running out of space!
                        // A word wider than the line with no earlier space on that line stays
                        // unbroken.
                        if (lastSpace >= 0) { // if we had spaces, replace the last one with a newline
                            // One character is swapped for one, so indices into widths still match
                            // the text.
                            editable.replace(lastSpace, lastSpace + 1, "\n");
                            makeUpChanges++;
                            // The loop's i++ then resumes after the new newline and wordLength is
                            // reset below, so the next line is measured from its first character.
                            i = lastSpace; // return the loop to the last replaced space
                            lastSpace = -1;
                            madeUp = true;
                        }
                    }
                }

                if (madeUp) {
                    wordLength = 0;
                    madeUp = false;
                }
            }

            if (makeUpChanges != 0) {
                tv.setText(editable);
            }
        }
    }
}
