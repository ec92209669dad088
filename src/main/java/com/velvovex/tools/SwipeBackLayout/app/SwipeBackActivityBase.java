package com.velvovex.tools.SwipeBackLayout.app;

import com.velvovex.tools.SwipeBackLayout.SwipeBackLayout;

/**
 * SwipeBack activity base class
 */
public interface SwipeBackActivityBase {
	/**
	 * @return the SwipeBackLayout associated with this activity.
	 */
	public abstract SwipeBackLayout getSwipeBackLayout();

	/**
	 * Enables or disables the swipe-back gesture for this activity.
	 */
	public abstract void setSwipeBackEnable(boolean enable);

	/**
	 * Scroll out contents and finish the activity
	 */
	public abstract void scrollToFinishActivity();
}
