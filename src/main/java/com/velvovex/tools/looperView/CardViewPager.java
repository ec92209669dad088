/*
 * ViewPager that shows each bound list item as one page built by a CardHandler. Side padding lets
 * neighbouring cards peek in, and they shrink as they move away from the centre. When the height
 * is not fixed, measuring sizes the pager to its tallest attached card.
 */
package com.velvovex.tools.looperView;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 卡片式 ViewPager：两侧露出相邻卡片并缩小，每张卡片由 CardHandler.onBind 生成。
 * 页码就是数据下标（0..size-1）。
 */
public class CardViewPager extends ViewPager {

    /*卡片模式：两侧露出并缩小（传给 CardHandler.onBind 的 mode）*/
    public static final int MODE_CARD = 0;

    /*两侧卡片缩到的比例*/
    private static final float MIN_SCALE = 0.85f;

    public CardViewPager(Context context) {
        this(context, null);
    }

    public CardViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Thirty density-independent pixels of padding on each side, for example 90 px at density
        // 3; turning off clip-to-padding lets neighbouring cards draw inside that padding.
        int side = (int) (context.getResources().getDisplayMetrics().density * 30);
        setClipToPadding(false);
        setPadding(side, getPaddingTop(), side, getPaddingBottom());
        // Two pages on each side stay attached, so cards showing in the padding are already built
        // and scaled.
        setOffscreenPageLimit(2);
        setPageTransformer(false, new PageTransformer() {
            @Override
            public void transformPage(@NonNull View page, float position) {
                // 传进来的 position 含左 padding 的偏移，这里按页面位置重算：居中卡片为 0
                float offset = (page.getLeft() - getScrollX() - getPaddingLeft()) / (float) getClientWidth();
                // The offset is 0 for the centred card and about 1 for its neighbour, and the
                // scale falls linearly between them: an offset of 0.5 gives 1 - 0.15 x 0.5 =
                // 0.925, and any card a page or more away stays at 0.85.
                float fraction = Math.min(1f, Math.abs(offset));
                float scale = 1f - (1f - MIN_SCALE) * fraction;
                page.setScaleX(scale);
                page.setScaleY(scale);
            }
        });
    }

    private int getClientWidth() {
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        // A floor of 1 stops the transformer from dividing by zero before the pager has a measured
        // width.
        return width > 0 ? width : 1;
    }

    /**
     * 绑定数据，每个数据一张卡片（重新绑定时回到第一张）。
     * 卡片直接用 CardHandler 生成的 View，不另建 Fragment，所以 fm 用不到。
     */
    public <T> void bind(FragmentManager fm, CardHandler<T> handler, List<T> data) {
        setAdapter(new CardPagerAdapter<T>(handler, data));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 高度不固定时（如在 ScrollView 里），取最高的卡片
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            // Only children that are attached now get measured, each at the pager's width minus
            // side padding and with unbounded height; the tallest one plus top and bottom padding
            // becomes an exact height.
            int childWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
            int childWidthSpec = MeasureSpec.makeMeasureSpec(Math.max(childWidth, 0), MeasureSpec.EXACTLY);
            int height = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                child.measure(childWidthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                height = Math.max(height, child.getMeasuredHeight());
            }
            // With no attached children, the original height spec passes through unchanged.
            if (height > 0) {
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(height + getPaddingTop() + getPaddingBottom(), MeasureSpec.EXACTLY);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private class CardPagerAdapter<T> extends PagerAdapter {
        private final CardHandler<T> handler;
        private final List<T> data;

        CardPagerAdapter(CardHandler<T> handler, List<T> data) {
            this.handler = handler;
            // A null list becomes empty, and because the list is copied, later changes to the
            // caller's list do not reach the pager until bind runs again.
            this.data = data == null ? new ArrayList<T>() : new ArrayList<T>(data);
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View card = handler.onBind(container.getContext(), data.get(position), position, MODE_CARD);
            container.addView(card);
            // The page key is the view itself, which is why destroyItem casts it back to a View
            // and isViewFromObject compares by identity.
            return card;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }
}
