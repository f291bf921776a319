/*
 * Draws one dot per adapter page of an attached ViewPager and tracks the selected page through a
 * listener registered in setWithViewPager. Until a pager with an adapter is attached, count is 0,
 * so the view measures zero wide and draws nothing.
 */
package com.alvebex.yunshisheng.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots, one per page of the ViewPager it is attached to; the current page's dot is blue.
 */
public class PageIndicator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int dot;
    private ViewPager viewPager;
    private int current;

    public PageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Dot diameter is 6dp, and dots sit one diameter apart.
        dot = Math.round(6 * getResources().getDisplayMetrics().density);
    }

    public void setWithViewPager(ViewPager pager) {
        viewPager = pager;
        current = pager.getCurrentItem();
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                current = position;
                invalidate();
            }
        });
        requestLayout();
        invalidate();
    }

    private int count() {
        return viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int n = count();
        // Width is n dots plus n-1 gaps of one dot each. With 4 pages and a 12px dot, that is
        // 4*24-12 = 84px.
        setMeasuredDimension(resolveSize(n > 0 ? n * dot * 2 - dot : 0, widthMeasureSpec), resolveSize(dot, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int n = count();
        // Centres the row horizontally. For example, width 100 and row 84 give (100-84)/2 + 6 =
        // 14, the first dot's centre.
        float start = (getWidth() - (n * dot * 2 - dot)) / 2f + dot / 2f;
        for (int i = 0; i < n; i++) {
            paint.setColor(i == current ? 0xFF2980FF : 0xFFCCCCCC);
            canvas.drawCircle(start + i * dot * 2, getHeight() / 2f, dot / 2f, paint);
        }
    }
}
