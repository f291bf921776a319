// Stand-in for SmartRefreshLayout's SmartRefreshLayout (1.0.x API with the "Loadmore" names, not served): pull-down refresh is
// the support library's SwipeRefreshLayout; pulling up at the end of the content starts load-more, shown as a footer line.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

/**
 * Unlike the real SmartRefreshLayout, which extends ViewGroup with its own header and footer, this
 * stub is a SwipeRefreshLayout, so pull-down refresh shows the support library's spinner.
 */
public class SmartRefreshLayout extends SwipeRefreshLayout implements RefreshLayout {
    private com.scwang.smartrefresh.layout.listener.OnRefreshListener mRefreshListener;
    private OnLoadmoreListener mLoadmoreListener;
    private boolean mEnableLoadmore = true;
    private boolean mLoading;
    private boolean mScrollContentWhenLoaded;
    private float mDownY;
    private final int mTouchSlop;
    private final int mFooterHeight;
    private final Paint mFooterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Runnable mFinishRefresh = () -> setRefreshing(false);

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        float density = getResources().getDisplayMetrics().density;
        mFooterHeight = (int) (60 * density);
        mFooterPaint.setColor(Color.GRAY);
        mFooterPaint.setTextSize(14 * density);
        mFooterPaint.setTextAlign(Paint.Align.CENTER);
        super.setOnRefreshListener(() -> {
            if (mRefreshListener != null) {
                mRefreshListener.onRefresh(this);
            }
        });
    }

    public void setOnRefreshListener(com.scwang.smartrefresh.layout.listener.OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnLoadmoreListener(OnLoadmoreListener listener) {
        mLoadmoreListener = listener;
    }

    public void setEnableLoadmore(boolean enable) {
        mEnableLoadmore = enable;
    }

    /** After load-more ends, scroll the content by the footer's height so the new rows take its place. */
    public void setEnableScrollContentWhenLoaded(boolean enable) {
        mScrollContentWhenLoaded = enable;
    }

    public boolean isLoading() {
        return mLoading;
    }

    public void autoRefresh() {
        if (isRefreshing() || mLoading) {
            return;
        }
        setRefreshing(true);
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        }
    }

    public void finishRefresh() {
        finishRefresh(0);
    }

    public void finishRefresh(int delayed) {
        removeCallbacks(mFinishRefresh);
        if (delayed <= 0) {
            setRefreshing(false);
        } else {
            postDelayed(mFinishRefresh, delayed);
        }
    }

    public void finishLoadmore() {
        if (!mLoading) {
            return;
        }
        mLoading = false;
        View content = getContent();
        if (content != null) {
            content.setTranslationY(0);
            if (mScrollContentWhenLoaded) {
                content.scrollBy(0, mFooterHeight);
            }
        }
        invalidate();
    }

    private View getContent() {
        // Child 0 is SwipeRefreshLayout's own spinner.
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && mDownY - ev.getY() > mTouchSlop) {
            View content = getContent();
            if (mEnableLoadmore && !mLoading && !isRefreshing() && content != null && !content.canScrollVertically(1)) {
                mLoading = true;
                content.setTranslationY(-mFooterHeight);
                invalidate();
                if (mLoadmoreListener != null) {
                    mLoadmoreListener.onLoadmore(this);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mLoading) {
            canvas.drawText("正在加载...", getWidth() / 2f, getHeight() - mFooterHeight / 2f + mFooterPaint.getTextSize() / 3, mFooterPaint);
        }
    }
}
