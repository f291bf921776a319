/*
 * ConstraintLayout that stops delivering a touch gesture once the finger moves more than 1 px from
 * where it went down. dispatchTouchEvent returns false for such moves, so neither children nor
 * this view receive them. onInterceptTouchEvent repeats the same check on the shared x/y, but
 * because dispatch filters first, it only sees moves within 1 px and then defers to super.
 */
package com.alvebex.yunshisheng.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MyConstraintLayout extends ConstraintLayout {
    public MyConstraintLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Down position shared by both overrides; each resets it on ACTION_DOWN to the same
     * coordinates.
     */
    float y, x;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                y = event.getY();
                x = event.getX();
                break;

            case MotionEvent.ACTION_MOVE:
                // Returning false here also reports the move as unhandled to the parent.
                if (Math.abs(event.getY() - y) > 1)
                    return false;
                if (Math.abs(event.getX() - x) > 1)
                    return false;
                break;
        }

        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                y = event.getY();
                x = event.getX();
                break;

            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getY() - y) > 1)
                    return false;
                if (Math.abs(event.getX() - x) > 1)
                    return false;
                break;
        }

        return super.onInterceptTouchEvent(event);


    }
}
