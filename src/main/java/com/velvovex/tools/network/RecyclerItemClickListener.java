/*
 * Item touch listener that feeds touches over RecyclerView children into a GestureDetector. A
 * completed tap becomes onItemClick and a long press becomes onLongClick, each with the child view
 * and its adapter position. Because it never intercepts, the list still scrolls normally.
 */
package com.velvovex.tools.network;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * RecyclerView条目点击/长按：通过GestureDetector把手势转成
 * onItemClick(条目View, 位置) / onLongClick(条目View, 位置)。
 */
public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

    private OnItemClickListener mListener;
    private GestureDetector mGestureDetector;
    private RecyclerView mRecyclerView;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onLongClick(View view, int posotion);
    }

    public RecyclerItemClickListener(Context context, OnItemClickListener listener) {
        mListener = listener;
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true makes the detector report the lifting event of a tap as handled,
                // and that is when onInterceptTouchEvent fires onItemClick.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // Long presses arrive without the RecyclerView, so it is known only after
                // onInterceptTouchEvent has stored it.
                if (mRecyclerView == null || mListener == null) {
                    return;
                }
                View childView = mRecyclerView.findChildViewUnder(e.getX(), e.getY());
                if (childView != null) {
                    mListener.onLongClick(childView, mRecyclerView.getChildAdapterPosition(childView));
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView view, @NonNull MotionEvent e) {
        mRecyclerView = view;
        View childView = view.findChildViewUnder(e.getX(), e.getY());
        // Short-circuiting means the detector sees only events that land on a child while a
        // listener is set. The reported position can be RecyclerView.NO_POSITION for a child no
        // longer tied to an adapter position.
        if (childView != null && mListener != null && mGestureDetector.onTouchEvent(e)) {
            mListener.onItemClick(childView, view.getChildAdapterPosition(childView));
        }
        // 不拦截，条目里的子控件照常收到点击
        return false;
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView view, @NonNull MotionEvent motionEvent) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
