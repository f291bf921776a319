/*
 * Filters touches so the TextView handles only those that land on a ClickableSpan. Every other
 * touch returns false, letting the parent receive the gesture.
 */
package com.alvebex.yunshisheng.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A TextView whose ClickableSpans take taps (with LinkMovementMethod set) while touches elsewhere
 * on the text pass through to the parent.
 */
public class TextViewWithClickSpan extends AppCompatTextView {

    public TextViewWithClickSpan(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Layout layout = getLayout();
        if (getText() instanceof Spanned && layout != null) {
            // Converts view coordinates to layout coordinates by subtracting the total padding and
            // adding the scroll. The character offset under the touch is then found from them.
            int x = (int) event.getX() - getTotalPaddingLeft() + getScrollX();
            int y = (int) event.getY() - getTotalPaddingTop() + getScrollY();
            int offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
            if (((Spanned) getText()).getSpans(offset, offset, ClickableSpan.class).length > 0) {
                return super.onTouchEvent(event);
            }
        }
        // Text without spans, or text not yet laid out, also returns false, so the view never
        // consumes those touches.
        return false;
    }
}
