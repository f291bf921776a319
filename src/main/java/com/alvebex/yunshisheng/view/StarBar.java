/*
 * Draws five grey stars from one shared Path and paints each star's filled share of starMark in
 * orange by clipping. Size comes from the height: 16dp by default, or the exact height when one is
 * given, with a 4dp gap between stars. Touches are handled only once a listener is set. Presses
 * and drags then map the x position to a mark from 1 to 5, which is stored through setStarMark and
 * reported when it changes.
 */
package com.alvebex.yunshisheng.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Five stars showing a mark from 0 to 5 (fractions fill part of a star). With an
 * OnStarChangeListener set, a touch sets a whole-star mark.
 */
public class StarBar extends View {
    private static final int COUNT = 5;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    private final int gap;
    private float starMark;
    private OnStarChangeListener listener;

    public StarBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = Math.round(4 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = Math.round(16 * getResources().getDisplayMetrics().density);
        // An exact height overrides the 16dp default, and the width is then derived from it.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            size = MeasureSpec.getSize(heightMeasureSpec);
        }
        // Example: size 48 and gap 12 give 5*48 + 4*12 = 288 as the wanted width.
        setMeasuredDimension(resolveSize(COUNT * size + (COUNT - 1) * gap, widthMeasureSpec), size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int size = getHeight();
        star.reset();
        // The ten points alternate between outer radius 0.5*size and inner radius 0.2*size, 36
        // degrees apart, starting straight up. y is shifted down by 5% of the size.
        for (int i = 0; i < 10; i++) {
            double r = (i % 2 == 0 ? 0.5 : 0.2) * size;
            double a = Math.PI * i / 5 - Math.PI / 2;
            float x = (float) (size / 2.0 + r * Math.cos(a));
            float y = (float) (size / 2.0 + r * Math.sin(a) + size * 0.05);
            if (i == 0) star.moveTo(x, y); else star.lineTo(x, y);
        }
        star.close();
        for (int i = 0; i < COUNT; i++) {
            int left = i * (size + gap);
            // Fill is the part of star i covered by the mark. Mark 3.4 gives 1, 1, 1, 0.4 and 0
            // for stars 0 to 4.
            float fill = Math.max(0, Math.min(1, starMark - i));
            canvas.save();
            canvas.translate(left, 0);
            paint.setColor(0xFFDDDDDD);
            canvas.drawPath(star, paint);
            if (fill > 0) {
                // Clipping to the left fill fraction of the star's box paints only that part
                // orange over the grey star. save and restore reset the clip and translation for
                // each star.
                canvas.clipRect(0, 0, size * fill, size);
                paint.setColor(0xFFFFA500);
                canvas.drawPath(star, paint);
            }
            canvas.restore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (listener == null) {
            return super.onTouchEvent(event);
        }
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            // Each star slot is height + gap wide. With height 48 and gap 12, x = 130 gives
            // ceil(130/60) = 3. Clamping maps x at or left of 0 to 1 and x past the end to 5.
            int mark = (int) Math.ceil(event.getX() / (getHeight() + gap));
            mark = Math.max(1, Math.min(COUNT, mark));
            // Compared against the float starMark, so the listener fires only when the whole-star
            // mark changes, not on every move within one star.
            if (mark != starMark) {
                setStarMark(mark);
                listener.onStarChange(starMark);
            }
        }
        return true;
    }

    public void setStarMark(float mark) {
        // Clamps to 0..5, so marks such as 7 or -1 become 5 or 0.
        starMark = Math.max(0, Math.min(COUNT, mark));
        invalidate();
    }

    public float getStarMark() {
        return starMark;
    }

    public void setOnStarChangeListener(OnStarChangeListener listener) {
        this.listener = listener;
    }

    public interface OnStarChangeListener {
        void onStarChange(float mark);
    }
}
