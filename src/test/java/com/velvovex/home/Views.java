/*
 * Test helpers that give a view a fixed 1080×1920 layout and press a RecyclerView item with a
 * synthetic down/up pair sent through the list's own touch dispatch. Both laidOut and tap run
 * layout first, because view positions and RecyclerView holders only exist after measure and
 * layout. tap advances the Loop clock before it reads uptime, so its event times come from the
 * advanced clock.
 */
package com.velvovex.home;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.velvovex.Loop;

/** 测试用：给列表一个屏幕大小的布局，并像手指那样点一下某个条目。 */
final class Views {
    private Views() {
    }

    /**
     * Looks up id under root and lays that view out alone; T is taken from the caller's
     * assignment, so a wrong target type fails with ClassCastException there.
     */
    static <T extends View> T laidOut(View root, int id) {
        T v = root.findViewById(id);
        layout(v);
        return v;
    }

    static void layout(View v) {
        // EXACTLY specs force the full 1080×1920 size whatever the view's own layout params ask
        // for.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
    }

    /** 在第 position 个条目的中心按下、抬起（经 RecyclerView 的触摸分发，条目点击监听由此收到） */
    static void tap(RecyclerView rv, int position) {
        // 人两次点按之间总有停顿：时钟不走时，前一次的抬起还在等双击，下一次按下会被当成双击
        Loop.advance(1000);
        layout(rv);
        // findViewHolderForAdapterPosition returns null for a position that is not laid out on
        // screen, so this line depends on the layout call above.
        View item = rv.findViewHolderForAdapterPosition(position).itemView;
        float x = item.getLeft() + item.getWidth() / 2f;
        // For an item of zero height the point lands one pixel below its top instead of exactly on
        // the top edge.
        float y = item.getTop() + Math.max(1, item.getHeight() / 2f);
        long t = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0);
        // Both events share down time t; the up is stamped 50 ms later, which reads as a short
        // press rather than a long one.
        MotionEvent up = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0);
        rv.dispatchTouchEvent(down);
        rv.dispatchTouchEvent(up);
    }

    /** ViewGroup 的直接子 View */
    static View child(View group, int i) {
        return ((ViewGroup) group).getChildAt(i);
    }
}
