/*
 * Gives a horizontal RecyclerView a card carousel. A PagerSnapHelper snaps one item at a time,
 * cards shrink as they move away from the center, and a listener hears the snapped position when
 * scrolling stops. attachToRecyclerView must be called first, because it stores the RecyclerView
 * that both scaleCards and notifyPageSelected read. Scaling runs on every scroll and every layout
 * change. Page notification runs only when scrolling goes idle and the position differs from the
 * last one reported.
 */
package com.velvovex.tools.view;

import android.support.annotation.NonNull;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 横向 RecyclerView 的卡片效果：一次翻一张（PagerSnapHelper），两侧的卡片缩小，
 * 停下后通过 OnPageChangeListener.onPageSelected(position) 告诉当前是第几张
 * （找不到居中卡片时为 -1）。
 */
public class ScalableCardHelper {

    /*两侧卡片缩到的比例*/
    private static final float MIN_SCALE = 0.85f;

    private final OnPageChangeListener onPageChangeListener;
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private RecyclerView recyclerView;
    /**
     * Starts at NO_POSITION, so the first idle state that has a snapped card always reports it.
     */
    private int currentPosition = RecyclerView.NO_POSITION;

    public ScalableCardHelper(OnPageChangeListener onPageChangeListener) {
        this.onPageChangeListener = onPageChangeListener;
    }

    public void attachToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        snapHelper.attachToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                scaleCards();
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView rv, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    notifyPageSelected();
                }
            }
        });
        // 数据变化重新布局后也要把卡片缩放好
        recyclerView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                scaleCards();
            }
        });
    }

    /*按离中心的距离缩放每张卡片*/
    private void scaleCards() {
        // The center is taken in the RecyclerView's own coordinates, the same ones used by the
        // children's left and right edges.
        int center = recyclerView.getWidth() / 2;
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View child = recyclerView.getChildAt(i);
            int childWidth = child.getWidth();
            // Children that have not been laid out yet have width 0. They are skipped, which also
            // avoids dividing by zero.
            if (childWidth == 0) {
                continue;
            }
            float childCenter = (child.getLeft() + child.getRight()) / 2f;
            // Example: with a width of 1080 the center is 540. A card 800 wide centered at 940 is
            // 400 away, so fraction = 0.5 and scale = 1 - 0.15 * 0.5 = 0.925. A card one full
            // width away or more gets 0.85.
            float fraction = Math.min(1f, Math.abs(childCenter - center) / childWidth);
            float scale = 1f - (1f - MIN_SCALE) * fraction;
            child.setScaleX(scale);
            child.setScaleY(scale);
        }
    }

    private void notifyPageSelected() {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        View snapView = snapHelper.findSnapView(layoutManager);
        // NO_POSITION (-1) is reported when the snap helper finds no card to center.
        int position = snapView == null ? RecyclerView.NO_POSITION : layoutManager.getPosition(snapView);
        // Settling again on the same card does not call the listener a second time.
        if (position != currentPosition) {
            currentPosition = position;
            if (onPageChangeListener != null) {
                onPageChangeListener.onPageSelected(position);
            }
        }
    }

    public interface OnPageChangeListener {
        void onPageSelected(int position);
    }
}
