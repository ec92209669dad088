/*
 * Wraps an Activity's content in a FrameLayout whose ViewDragHelper lets the content be dragged
 * right from the left edge. Touches reach the helper only while the gesture is enabled and content
 * is attached. The drag callback keeps the content between 0 and its width, records its offset and
 * fraction, and finishes the Activity once the content is fully off screen. On release the content
 * settles fully right or back to 0, animated through computeScroll, while drawChild paints a
 * dimming scrim over the uncovered strip.
 */
package com.velvovex.tools.SwipeBackLayout;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 侧滑返回：从屏幕左边缘向右拖动内容，超过一定距离（或快速滑动）就把内容滑出并关闭 Activity。
 * 用 attachToActivity(activity) 包住 Activity 的 DecorView 内容。
 */
public class SwipeBackLayout extends FrameLayout {

    /*滑过宽度的这个比例就关闭*/
    private static final float SCROLL_THRESHOLD = 0.3f;
    /*内容后面的遮罩最大透明度*/
    private static final int MAX_SCRIM_ALPHA = 0x99;

    private final ViewDragHelper dragHelper;
    private Activity activity;
    private View contentView;
    private boolean enable = true;
    /**
     * Last left offset reported by the drag callback, reapplied in onLayout.
     */
    private int contentLeft;
    /**
     * Offset as a fraction of the content width, 0 to 1; drives the scrim alpha and the release
     * decision.
     */
    private float scrollPercent;

    public SwipeBackLayout(Context context) {
        this(context, null);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, new DragCallback());
        dragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
        // Releases slower than 400 dp per second are reported with zero velocity, so
        // onViewReleased falls back to the distance threshold.
        dragHelper.setMinVelocity(400 * getResources().getDisplayMetrics().density);
    }

    /**
     * 把 Activity 的内容放进本布局
     */
    public void attachToActivity(Activity activity) {
        this.activity = activity;
        // Moves the decor view's first child, the window content, into this layout and puts this
        // layout in the decor, so everything the Activity shows becomes the draggable view.
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        ViewGroup decorChild = (ViewGroup) decor.getChildAt(0);
        decor.removeView(decorChild);
        addView(decorChild);
        contentView = decorChild;
        decor.addView(this);
    }

    public void setEnableGesture(boolean enable) {
        this.enable = enable;
    }

    /**
     * 把内容滑出屏幕后关闭 Activity
     */
    public void scrollToFinishActivity() {
        if (contentView == null) {
            return;
        }
        // Slides the content to its own width; onViewPositionChanged then sees the fraction reach
        // 1 and finishes the Activity. invalidate starts the computeScroll loop.
        dragHelper.smoothSlideViewTo(contentView, contentView.getWidth(), 0);
        invalidate();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!enable || contentView == null) {
            return false;
        }
        try {
            return dragHelper.shouldInterceptTouchEvent(event);
        } catch (ArrayIndexOutOfBoundsException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enable || contentView == null) {
            return false;
        }
        dragHelper.processTouchEvent(event);
        // Returning true keeps the rest of the gesture coming to this layout.
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // 重新布局时保持拖动中的位置
        if (contentView != null && contentLeft != 0) {
            // A layout pass puts the content back at its layout position; shifting by the
            // difference keeps it where the drag left it, e.g. contentLeft 300 with getLeft 0
            // shifts it 300 px right.
            contentView.offsetLeftAndRight(contentLeft - contentView.getLeft());
        }
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean ret = super.drawChild(canvas, child, drawingTime);
        if (child == contentView && scrollPercent > 0) {
            // Alpha falls as the drag grows: with a 0x99 (153) maximum, 30% gives (int)(153×0.7) =
            // 107, and 100% gives 0.
            int alpha = (int) (MAX_SCRIM_ALPHA * (1 - scrollPercent));
            canvas.save();
            // Clips to the strip left of the content, which is the area the drag has uncovered;
            // alpha in the top byte with zero RGB makes translucent black.
            canvas.clipRect(0, 0, child.getLeft(), getHeight());
            canvas.drawColor(alpha << 24);
            canvas.restore();
        }
        return ret;
    }

    @Override
    public void computeScroll() {
        // Advances the settle animation each frame until it ends.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(@NonNull View child, int pointerId) {
            // Captures only the content view, and only for a pointer that started on the left
            // edge.
            return child == contentView && dragHelper.isEdgeTouched(ViewDragHelper.EDGE_LEFT, pointerId);
        }

        @Override
        public int getViewHorizontalDragRange(@NonNull View child) {
            // A non-zero range lets the helper treat the touch as a horizontal drag; the width
            // allows the full slide.
            return child.getWidth();
        }

        @Override
        public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
            // Keeps left within 0..width: a drag past either end stops there.
            return Math.min(child.getWidth(), Math.max(left, 0));
        }

        @Override
        public void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx, int dy) {
            contentLeft = left;
            // The width check avoids dividing by zero before layout.
            scrollPercent = changedView.getWidth() == 0 ? 0 : Math.abs((float) left / changedView.getWidth());
            invalidate();
            // The isFinishing check stops finish from running again on later position changes; the
            // zero transition drops the exit animation, since the content has already slid away.
            if (scrollPercent >= 1 && activity != null && !activity.isFinishing()) {
                activity.finish();
                activity.overridePendingTransition(0, 0);
            }
        }

        @Override
        public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
            int width = releasedChild.getWidth();
            // Any rightward velocity closes; with zero velocity it closes only past 30%. On a 1080
            // px width, a release at 400 (0.37) settles to 1080, and one at 300 (0.28) settles
            // back to 0. A leftward fling always returns to 0.
            int finalLeft = (xvel > 0 || (xvel == 0 && scrollPercent > SCROLL_THRESHOLD)) ? width : 0;
            dragHelper.settleCapturedViewAt(finalLeft, 0);
            // The settle continues frame by frame in computeScroll.
            invalidate();
        }
    }
}
