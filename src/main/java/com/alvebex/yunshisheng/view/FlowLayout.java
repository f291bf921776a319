/*
 * Lays out children left to right, starting a new row whenever the next child would pass the right
 * padding edge. onMeasure measures every child, then compute walks them in index order, stores
 * each child's final bounds as a Rect in its view tag and returns the total content size; onLayout
 * just applies those stored Rects. Because positions live in the tags, onLayout depends on an
 * earlier onMeasure pass over the same children, and any other tag on a child is overwritten.
 * Children need MarginLayoutParams, which generateLayoutParams supplies for XML-inflated children.
 */
package com.alvebex.yunshisheng.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * 流式布局
 */
public class FlowLayout extends ViewGroup {


    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);

        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);

        // Wrap limit is the spec width minus right padding.
        Map<String, Integer> compute = compute(sizeWidth - getPaddingRight());

        int selfWidth = 0;
        int selfHeight = 0;
        if (modeWidth == MeasureSpec.EXACTLY) {
            selfWidth = sizeWidth;
        } else if (modeWidth == MeasureSpec.AT_MOST) {
            // UNSPECIFIED leaves width at 0.
            selfWidth = compute.get("allChildWidth");
        }


        if (modeHeight == MeasureSpec.EXACTLY) {
            selfHeight = sizeHeight;
        } else {
            // AT_MOST and UNSPECIFIED heights both use the computed content height, which is not
            // clamped to an AT_MOST bound.
            selfHeight = compute.get("allChildHeight");
        }
        setMeasuredDimension(selfWidth, selfHeight);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Lets XML-inflated children carry margins, which compute casts to.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            // Reads the Rect that compute stored in the tag; the l, t, r, b arguments are ignored,
            // so positions are relative to this view's own origin.
            Rect rect = (Rect) getChildAt(i).getTag();
            view.layout(rect.left, rect.top, rect.right, rect.bottom);
        }

    }

    /**
     * The cursor selfWidth/selfHeight marks where the next child's margin box starts. Example with
     * paddings 0, limit 300 and three 120-wide children without margins: the first spans 0–120,
     * the second 120–240, and the third would end at 360, so it wraps to x 0 on a new row whose y
     * is advanced by the first row's tallest child.
     */
    private Map<String, Integer> compute(int sizeWidth) {
        Map<String, Integer> map = new HashMap<>();

        //计算控件尺寸
        int selfWidth = getPaddingLeft();
        int selfHeight = getPaddingTop();


        int lineMaxHeight = 0;

        // Picks the reported width: once any wrap happens it is the full limit, otherwise it is
        // the end of the single row, which includes left padding but not right padding.
        boolean isFirstLine = true;
        for (int i = 0; i < getChildCount(); i++) {

//            测量的view、
            View view = getChildAt(i);
            int currentWidth = view.getMeasuredWidth();
            int currentHeight = view.getMeasuredHeight();


            MarginLayoutParams layoutParams = (MarginLayoutParams) view.getLayoutParams();

            // cw and ch are the margin box; the stored Rect trims the margins back off, e.g.
            // leftMargin 10 with a cursor start of 40 puts the child's left edge at 50.
            int cw = currentWidth + layoutParams.leftMargin + layoutParams.rightMargin;
            int ch = currentHeight + layoutParams.topMargin + layoutParams.bottomMargin;

            // A child wider than the limit wraps even at the start of a row, adding the current
            // row height (0 on the first row) and clearing isFirstLine.
            if (selfWidth + cw > sizeWidth) {//换行
//                换行后，横坐标重新从左内边距开始
                selfWidth = getPaddingLeft();
                selfHeight += lineMaxHeight;
                // Seeds the new row's height with the child that opens it.
                lineMaxHeight = ch;
                //非第一行
                isFirstLine = false;

            }

            //记录当前行所有的view之中的最大高度
            lineMaxHeight = Math.max(lineMaxHeight, ch);

            //设置当前控件的横坐标
            selfWidth += cw;
            //设置view附加矩形框，四个点值
//            selfWidth-cw 为当前控件的起始横坐标
            view.setTag(
                    new Rect(selfWidth - cw + layoutParams.leftMargin,
                            selfHeight + layoutParams.topMargin,
                            selfWidth - layoutParams.rightMargin,
                            selfHeight + ch - layoutParams.bottomMargin));

        }
//        不止一行，意味着所有的子view的宽度取自容器
        if (!isFirstLine) {
//            所有子view的宽度取自容器
            map.put("allChildWidth", sizeWidth);

        } else {
            //非换行,所有子view的宽度取自所有子view的累加宽度
            map.put("allChildWidth", selfWidth);
        }
//        所有子view的高度取自累加的高度
        map.put("allChildHeight", selfHeight + lineMaxHeight + getPaddingBottom());


        //返回相应的map
        return map;


    }


}
