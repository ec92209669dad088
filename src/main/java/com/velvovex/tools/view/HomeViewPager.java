/*
 * A ViewPager whose height follows the content of one chosen page, so it can sit inside a
 * scrolling parent, and whose swiping can be turned off. resetHeight stores a page index in
 * current and asks for a new layout. onMeasure then measures that page's fragment view with no
 * height limit and fixes its own height to the result. If that view cannot be found, it falls back
 * to the tallest child it already has. setScrollble switches both touch handlers on or off.
 */
package com.velvovex.tools.view;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 首页的 ViewPager：放在 ObservableScrollView 里，高度跟随当前页内容（resetHeight），
 * 并可关闭左右滑动（setScrollble）。
 */
public class HomeViewPager extends ViewPager {

    /*是否可以左右滑动*/
    private boolean scrollble = true;
    /*按这一页的内容决定高度*/
    private int current = 0;

    public HomeViewPager(Context context) {
        super(context);
    }

    public HomeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollble(boolean scrollble) {
        this.scrollble = scrollble;
    }

    /**
     * 按第 position 页的内容重新测量高度
     */
    public void resetHeight(int position) {
        // Skips the layout pass when the same page is asked for again.
        if (current != position) {
            current = position;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // UNSPECIFIED lets the page report its full content height instead of being cut to the
        // pager's current height.
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int height = 0;
        View page = getPageView(current);
        if (page != null) {
            page.measure(widthMeasureSpec, unspecified);
            height = page.getMeasuredHeight();
        } else {
            // 还拿不到当前页时，取已有子页里最高的
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                child.measure(widthMeasureSpec, unspecified);
                height = Math.max(height, child.getMeasuredHeight());
            }
        }
        // When the height stays 0 (no page view and no measurable children), the parent's height
        // spec is used unchanged.
        if (height > 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /*Fragment 适配器里第 position 页的根 View*/
    private View getPageView(int position) {
        // Returns null for a missing adapter, an index out of range, or an adapter that is neither
        // fragment adapter type. A fragment that has not created its view also yields null.
        PagerAdapter adapter = getAdapter();
        if (adapter == null || position < 0 || position >= adapter.getCount()) {
            return null;
        }
        Fragment fragment = null;
        if (adapter instanceof FragmentPagerAdapter) {
            fragment = ((FragmentPagerAdapter) adapter).getItem(position);
        } else if (adapter instanceof FragmentStatePagerAdapter) {
            fragment = ((FragmentStatePagerAdapter) adapter).getItem(position);
        }
        return fragment == null ? null : fragment.getView();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When scrollble is false, the && skips the super call, so the pager neither consumes nor
        // intercepts touches and they stay with its children.
        return scrollble && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return scrollble && super.onInterceptTouchEvent(ev);
    }
}
