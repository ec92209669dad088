/*
 * Stand-in for SmartRefreshLayout 1.x com.scwang.smartrefresh.layout.SmartRefreshLayout (library not served
 * by Maven Central for this build). Own code, only the members the app calls plus autoRefresh()/autoLoadMore():
 * a ViewGroup hosting one content child (and optionally a ClassicsHeader / ClassicsFooter child, from XML or
 * setRefreshHeader/Footer). A vertical drag down at the top past the header height starts a refresh, a drag
 * up at the bottom past the footer height starts a load-more; autoRefresh()/autoLoadMore() do the same
 * from code. While refreshing the header is shown above the content, while loading the footer below it,
 * until finishRefresh()/finishLoadMore().
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Lays out one content child shifted by a drag offset, with the header placed above it and the
 * footer below it. Touch handling turns half of the vertical finger travel into that offset.
 * Releasing past a threshold calls autoRefresh or autoLoadMore, which set the flag that keeps the
 * header or footer in view until the matching finish call. Unlike the library, nothing is
 * animated: each offset change moves the children at once on the next layout.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private ClassicsHeader mRefreshHeader;
    private ClassicsFooter mRefreshFooter;
    private View mRefreshContent;

    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore = true;
    private boolean mRefreshing;
    private boolean mLoading;

    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;

    /* 拖动手势 */
    private final int mTouchSlop;
    private final int mDefaultThreshold;
    private float mDownY;
    private boolean mDragging;
    private int mDragOffset;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mDefaultThreshold = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics());
    }

    /* ---------------- 子视图：头、尾、内容 ---------------- */

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof ClassicsHeader) {
                mRefreshHeader = (ClassicsHeader) child;
            } else if (child instanceof ClassicsFooter) {
                mRefreshFooter = (ClassicsFooter) child;
            } else if (mRefreshContent == null) {
                mRefreshContent = child;
            }
        }
        if (mRefreshHeader == null) {
            setRefreshHeader(new ClassicsHeader(getContext()));
        }
        if (mRefreshFooter == null) {
            setRefreshFooter(new ClassicsFooter(getContext()));
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (mRefreshContent == null && !(child instanceof ClassicsHeader) && !(child instanceof ClassicsFooter)) {
            mRefreshContent = child;
        }
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        if (child == mRefreshContent) {
            mRefreshContent = null;
        }
    }

    @Override
    public RefreshLayout setRefreshHeader(ClassicsHeader header) {
        // Only ClassicsHeader and ClassicsFooter are accepted here, while the library's setters
        // take any RefreshHeader or RefreshFooter.
        if (mRefreshHeader != null) {
            removeView(mRefreshHeader);
        }
        mRefreshHeader = header;
        addView(header, new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        updateTexts();
        return this;
    }

    @Override
    public RefreshLayout setRefreshFooter(ClassicsFooter footer) {
        if (mRefreshFooter != null) {
            removeView(mRefreshFooter);
        }
        mRefreshFooter = footer;
        addView(footer, new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        updateTexts();
        return this;
    }

    /* ---------------- 开关与监听 ---------------- */

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        return this;
    }

    /* ---------------- 刷新 / 加载 ---------------- */

    @Override
    public boolean autoRefresh() {
        // The listener runs synchronously within this call, with no pull-down animation before it
        // as in the library.
        if (!mEnableRefresh || mRefreshing || mLoading) {
            return false;
        }
        mRefreshing = true;
        mDragOffset = 0;
        updateTexts();
        requestLayout();
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        }
        return true;
    }

    @Override
    public boolean autoLoadMore() {
        if (!mEnableLoadMore || mRefreshing || mLoading) {
            return false;
        }
        mLoading = true;
        mDragOffset = 0;
        updateTexts();
        requestLayout();
        if (mLoadMoreListener != null) {
            mLoadMoreListener.onLoadMore(this);
        }
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        if (mRefreshing && mRefreshHeader != null) {
            // Finishing hides the header at the next layout with no animation, unlike the library.
            mRefreshHeader.setText(ClassicsHeader.REFRESH_HEADER_FINISH);
        }
        mRefreshing = false;
        requestLayout();
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        return finishLoadMore(true);
    }

    @Override
    public RefreshLayout finishLoadMore(boolean success) {
        if (mLoading && mRefreshFooter != null) {
            mRefreshFooter.setText(success ? ClassicsFooter.REFRESH_FOOTER_FINISH : ClassicsFooter.REFRESH_FOOTER_FAILED);
        }
        mLoading = false;
        requestLayout();
        return this;
    }

    /** 当前状态：刷新中、加载中或空闲 */
    public RefreshState getState() {
        // Only three states are reported here, so drag phases that the library reports through
        // RefreshState, such as pull-down or release-to-refresh, show as None.
        return mRefreshing ? RefreshState.Refreshing : mLoading ? RefreshState.Loading : RefreshState.None;
    }

    private void updateTexts() {
        if (mRefreshHeader != null) {
            if (mRefreshing) {
                mRefreshHeader.setText(ClassicsHeader.REFRESH_HEADER_REFRESHING);
            } else if (mDragOffset >= headerThreshold()) {
                mRefreshHeader.setText(ClassicsHeader.REFRESH_HEADER_RELEASE);
            } else if (mDragOffset > 0) {
                mRefreshHeader.setText(ClassicsHeader.REFRESH_HEADER_PULLING);
            }
        }
        if (mRefreshFooter != null) {
            if (mLoading) {
                mRefreshFooter.setText(ClassicsFooter.REFRESH_FOOTER_LOADING);
            } else if (-mDragOffset >= footerThreshold()) {
                mRefreshFooter.setText(ClassicsFooter.REFRESH_FOOTER_RELEASE);
            } else if (mDragOffset < 0) {
                mRefreshFooter.setText(ClassicsFooter.REFRESH_FOOTER_PULLING);
            }
        }
    }

    private int headerThreshold() {
        int h = mRefreshHeader == null ? 0 : mRefreshHeader.getMeasuredHeight();
        return h > 0 ? h : mDefaultThreshold;
    }

    private int footerThreshold() {
        int h = mRefreshFooter == null ? 0 : mRefreshFooter.getMeasuredHeight();
        return h > 0 ? h : mDefaultThreshold;
    }

    /* ---------------- 手势：顶部下拉刷新，底部上拉加载 ---------------- */

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mRefreshing || mLoading) {
                    break;
                }
                float dy = ev.getY() - mDownY;
                if (dy > mTouchSlop && mEnableRefresh && !canContentScroll(-1)) {
                    mDragging = true;
                } else if (dy < -mTouchSlop && mEnableLoadMore && !canContentScroll(1)) {
                    mDragging = true;
                }
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE: {
                if (mRefreshing || mLoading) {
                    return true;
                }
                int offset = (int) ((ev.getY() - mDownY) / 2);
                if (offset > 0 && !mEnableRefresh) {
                    offset = 0;
                }
                if (offset < 0 && !mEnableLoadMore) {
                    offset = 0;
                }
                mDragging = true;
                mDragOffset = offset;
                updateTexts();
                requestLayout();
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                int offset = mDragOffset;
                mDragging = false;
                mDragOffset = 0;
                requestLayout();
                if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    if (offset > 0 && offset >= headerThreshold()) {
                        autoRefresh();
                    } else if (offset < 0 && -offset >= footerThreshold()) {
                        autoLoadMore();
                    }
                }
                return true;
            }
            default:
                return super.onTouchEvent(ev);
        }
    }

    private boolean canContentScroll(int direction) {
        return mRefreshContent != null && mRefreshContent.canScrollVertically(direction);
    }

    /* ---------------- 测量与布局 ---------------- */

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxW = 0;
        int maxH = 0;
        if (mRefreshContent != null && mRefreshContent.getVisibility() != GONE) {
            measureChildWithMargins(mRefreshContent, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) mRefreshContent.getLayoutParams();
            maxW = mRefreshContent.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            maxH = mRefreshContent.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
        }
        maxW += getPaddingLeft() + getPaddingRight();
        maxH += getPaddingTop() + getPaddingBottom();
        int width = resolveSize(Math.max(maxW, getSuggestedMinimumWidth()), widthMeasureSpec);
        int height = resolveSize(Math.max(maxH, getSuggestedMinimumHeight()), heightMeasureSpec);
        setMeasuredDimension(width, height);

        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int exactWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mRefreshContent && child.getVisibility() != GONE) {
                child.measure(exactWidth, unspecified);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        int offset = mDragOffset;
        if (mRefreshing && mRefreshHeader != null) {
            offset = mRefreshHeader.getMeasuredHeight();
        } else if (mLoading && mRefreshFooter != null) {
            offset = -mRefreshFooter.getMeasuredHeight();
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (child == mRefreshContent) {
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                int left = getPaddingLeft() + lp.leftMargin;
                int top = getPaddingTop() + lp.topMargin + offset;
                child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            } else if (child == mRefreshHeader) {
                // 头部在内容上方，平时在可见区域之外
                child.layout(0, offset - child.getMeasuredHeight(), width, offset);
            } else if (child == mRefreshFooter) {
                // 尾部在内容下方，平时在可见区域之外
                child.layout(0, height + offset, width, height + offset + child.getMeasuredHeight());
            } else {
                child.layout(0, -child.getMeasuredHeight(), width, 0);
            }
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
