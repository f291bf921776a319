/*
 * Floating panel that inflates layout_suspend_window into itself, lists strings in a RecyclerView,
 * and moves around the screen by rewriting its own margins as the finger drags. Touch passes
 * through three layers. The RecyclerView's item listener decides tap versus drag on release.
 * onInterceptTouchEvent declines to take over once a move passes 6 px. onTouchEvent shifts the
 * margins by each raw-coordinate delta, within the screen bounds. The parent must give this view
 * MarginLayoutParams, since init() and onTouchEvent cast to them, and setAdapter must run before
 * setList.
 */
package com.alvebex.yunshisheng.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alvebex.yunshisheng.R;
import com.alvebex.yunshisheng.home.HomeFragmentCountrymen;
import com.alvebex.yunshisheng.util.DisplayUtils;

import java.util.List;

public class DragView extends ConstraintLayout implements View.OnClickListener {
    /**
     * Mirrors the visibility last set through setVisible; direct setVisibility calls do not update
     * it.
     */
    private boolean isVisible = true;
    /**
     * Extra pixels kept clear at the bottom of the screen: a move is rejected if the view's bottom
     * plus this reaches the screen height. Zero until setBoundaryBottom is called.
     */
    private int boundaryBottom = 0;
    private ImageView iv_dismiss;
    /**
     * Set only by setAdapter; setList dereferences it, so it stays null until setAdapter has run.
     */
    private BaseQuickAdapter<String, BaseViewHolder> adapter;

    public DragView(Context context) {
        super(context);
        init(context, null);
    }

    public DragView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);

    }


    public DragView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private MyRecyclerView rv;

    /**
     * Shared by all three constructors; attrs is not read here. Wires both image buttons to
     * onClick and gives the list a vertical LinearLayoutManager.
     */
    private void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.layout_suspend_window, this, true);
        rv = findViewById(R.id.rv);
        iv_dismiss = findViewById(R.id.imageView2);
        iv_dismiss.setOnClickListener(this);
        findViewById(R.id.img_drag_refresh).setOnClickListener(this);
        rv.setLayoutManager(new LinearLayoutManager(context));
        rv.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            // Down and up positions in RecyclerView-local coordinates, kept across calls so the up
            // event can be compared with the down event of the same gesture.
            float y1, y2, x1, x2;

            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                if (e.getAction() == MotionEvent.ACTION_DOWN) {
                    x1 = e.getX();
                    y1 = e.getY();
                }

                if (e.getAction() == MotionEvent.ACTION_UP) {
                    x2 = e.getX();
                    y2 = e.getY();
                    // Either axis staying under 6 px counts as a tap and the list keeps the event;
                    // e.g. down (10,10), up (100,12) gives dy 2, so it is a tap even though x
                    // moved 90.
                    if (Math.abs(x1 - x2) < 6 || Math.abs(y1 - y2) < 6) {
                        Log.e("拖拽", "点击");
                        return false;
                    }
                    // Only reached when both axes moved at least 6; it then intercepts if either
                    // axis passed 60, e.g. dx 70, dy 8, while moves between 6 and 60 on both axes
                    // fall through to false.
                    if (Math.abs(x1 - x2) > 60 || Math.abs(y1 - y2) > 60) {
                        Log.e("拖拽", "拖拽");
                        return true;
                    }


                }


                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });
        valueAnimator = ValueAnimator.ofFloat(0, 1);
        valueAnimator.setDuration(4000);
        valueAnimator.setRepeatCount(1);


        valueAnimator.setRepeatCount(1);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator arg0) {

                t = arg0.getAnimatedFraction();
                Log.e("动画值", t + "");
            }


        });

    }

    ValueAnimator valueAnimator;


    /**
     * Down position of the current gesture, compared against each move.
     */
    float  x, y;


    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                y = event.getY();
                x = event.getX();
                break;

            case MotionEvent.ACTION_MOVE:
                // Once the finger strays more than 6 px on either axis this view declines to
                // intercept; smaller jitters fall through to the default ConstraintLayout
                // handling.
                if (Math.abs(event.getY() - y) > 6)
                    return false;
                if (Math.abs(event.getX() - x) > 6)
                    return false;
                break;
        }

        return super.onInterceptTouchEvent(event);
    }

    /**
     * Raw screen position from the previous event, so each move applies only the delta since the
     * last event; it is updated after DOWN too, so the first move is measured from the press
     * point.
     */
    private int lastX, lastY;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int rawX = (int) event.getRawX();
        int rawY = (int) event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN://这里表示按住
                break;
            case MotionEvent.ACTION_MOVE://表示移动
                ViewGroup.MarginLayoutParams layoutParams1 = (MarginLayoutParams) getLayoutParams();
                // New margins are the old ones plus the raw delta; e.g. leftMargin 100, lastX 300,
                // rawX 320 gives left 120.
                int left = layoutParams1.leftMargin + (rawX - lastX);
                int top = layoutParams1.topMargin + (rawY - lastY);

                //判断是否超出边界
                if (left >= 0 && top >= 0
                        && getWidth() + left < DisplayUtils.getScreenWidthPx()
                        && getHeight() + top + boundaryBottom < DisplayUtils.getScreenHeightPx()
                ) {
                    // Applied only if the right edge stays inside the screen width and the bottom
                    // edge plus boundaryBottom stays inside the screen height. Left and top must
                    // not go below zero, and a failing move is dropped on both axes.
                    layoutParams1.leftMargin = left;
                    layoutParams1.topMargin = top;
                    setLayoutParams(layoutParams1);
                    requestLayout();
                }

                break;
            case MotionEvent.ACTION_UP://结束
                ViewGroup.MarginLayoutParams layoutParams = (MarginLayoutParams) getLayoutParams();

                break;
            default:
                break;
        }
        lastX = rawX;
        lastY = rawY;
        // Always consumes the event so later events of the gesture keep arriving here.
        return true;
    }


    public void setBoundaryBottom(int boundaryBottom) {
        this.boundaryBottom = boundaryBottom;
    }

    public void init() {
        // Parks the view 70 dp in from the right screen edge with its top at half the screen
        // height; layout params must already exist, so call this after the view is attached to a
        // parent using MarginLayoutParams.
        ViewGroup.MarginLayoutParams layoutParams1 = (MarginLayoutParams) getLayoutParams();
        layoutParams1.leftMargin = DisplayUtils.getScreenWidthPx() - DisplayUtils.dip2px(70);
        layoutParams1.topMargin = DisplayUtils.getScreenHeightPx() / 2;
        setLayoutParams(layoutParams1);
        requestLayout();
    }

    public void setList(List<String> list) {
        adapter.setNewData(list);
    }

    @Override
    public void onClick(View v) {
        // imageView2 hides the panel; img_drag_refresh calls getPtTeacher on the static
        // HomeFragmentCountrymen.homeFragment, which must be set before that button is tapped.
        switch (v.getId()) {


            case R.id.imageView2:
                setVisible(false);


                break;


            case R.id.img_drag_refresh:
                HomeFragmentCountrymen.homeFragment.getPtTeacher();

                break;


        }
    }


    public void setVisible(boolean b) {

        // GONE rather than INVISIBLE, so a hidden panel takes no layout space.
        setVisibility(b ? VISIBLE : GONE);
        isVisible = b;
    }

    /**
     * Takes a raw BaseQuickAdapter, so its element type is not checked against the String-typed
     * field.
     */
    public void setAdapter(BaseQuickAdapter adapter) {
        this.adapter = adapter;
        rv.setAdapter(adapter);
    }

    float t;

    public boolean isVisible() {
        return isVisible;
    }


}
