package com.cydetec.common.swipeback;

public interface SwipeBackActivityBase {
    /**
     * @return the  SwipeBackLayout associated with this activity.
     */
    SwipeBackLayout getSwipeBackLayout();

    /**
     * Turns swipe-to-finish on or off for this activity.
     */
    void setSwipeBackEnable(boolean enable);

    /**
     * Scroll out contentView and finish the activity
     */
    void scrollToFinishActivity();
}
