/*
 * A ViewPager whose two touch handlers return false when the superclass throws
 * IllegalArgumentException for an event, so that event is dropped instead of crashing. Other
 * exception types still propagate.
 */
package com.velvovex.tools.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 图片查看用的 ViewPager：页里是可缩放的图片时，多指手势会让 ViewPager 抛出
 * IllegalArgumentException（pointerIndex out of range），这里吞掉这个异常。
 */
public class ViewPagerFix extends ViewPager {

    public ViewPagerFix(Context context) {
        super(context);
    }

    public ViewPagerFix(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException ex) {
            return false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException ex) {
            // Returning false means the pager does not intercept, and the gesture stays with the
            // child view.
            return false;
        }
    }
}
