/*
 * A FrameLayout that takes over an activity's content view and lets a ViewDragHelper drag it off
 * screen from an edge. The constructor reads the style attributes and configures the helper.
 * attachToActivity must run before any drag or scrollToFinishActivity, since it sets the content
 * view and the activity. DragCallback captures drags that start on an enabled edge, records the
 * tracking edge, and clamps and stores the content offset that onLayout reapplies. It finishes the
 * activity once the offset reaches the full size plus shadow. Releases and scrollToFinishActivity
 * animate through mSettle, and drawChild paints the shadow while the helper is not idle.
 */
package com.cydetec.common.swipeback;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.cydetec.common.R;

import java.lang.reflect.Field;

/**
 * Holds an activity's content. A drag from the tracked edge (edge_flag: left, right, bottom or all;
 * edge_size wide) moves the content; released past a third of the way or flung outwards, it slides
 * out and the activity finishes, else it slides back. scrollToFinishActivity slides it out at once.
 * The shadow drawables are drawn along the moving edge.
 */
public class SwipeBackLayout extends FrameLayout {
    public static final int EDGE_LEFT = ViewDragHelper.EDGE_LEFT;
    public static final int EDGE_RIGHT = ViewDragHelper.EDGE_RIGHT;
    public static final int EDGE_BOTTOM = ViewDragHelper.EDGE_BOTTOM;
    public static final int EDGE_ALL = EDGE_LEFT | EDGE_RIGHT | EDGE_BOTTOM;
    /** edge_flag's enum values (left, right, bottom, all) in order. */
    private static final int[] EDGE_FLAGS = {EDGE_LEFT, EDGE_RIGHT, EDGE_BOTTOM, EDGE_ALL};
    /**
     * The fraction of size plus shadow past which a release with no velocity along the drag axis
     * slides the content out rather than back.
     */
    private static final float SCROLL_THRESHOLD = 0.3f;
    /**
     * Extra pixels beyond content and shadow, so a slide-out target pushes the percent above 1:
     * width 1080 and a 20 px shadow give a target of 1110, and 1110/1100 ≈ 1.009.
     */
    private static final int OVERSCROLL_DISTANCE = 10;

    private final ViewDragHelper mDragHelper;
    private final Rect mTmpRect = new Rect();
    private Activity mActivity;
    private View mContentView;
    private boolean mEnable = true;
    /**
     * True only during onLayout, so requestLayout calls triggered by laying out the content are
     * dropped instead of scheduling another pass.
     */
    private boolean mInLayout;
    private int mEdgeFlag;
    /**
     * The edge of the current or last drag (EDGE_LEFT, EDGE_RIGHT or EDGE_BOTTOM), which picks the
     * clamp, the percent's divisor and the shadow; it stays 0 until the first capture or
     * scrollToFinishActivity.
     */
    private int mTrackingEdge;
    private float mScrollPercent;
    /**
     * The content offset, written by onViewPositionChanged and reapplied in onLayout, so a
     * relayout during a drag keeps the content where it was dragged.
     */
    private int mContentLeft;
    private int mContentTop;
    private Drawable mShadowLeft;
    private Drawable mShadowRight;
    private Drawable mShadowBottom;

    /**
     * Drives a settle animation: each frame advances the helper and reposts itself until
     * continueSettling reports that the view has settled.
     */
    private final Runnable mSettle = new Runnable() {
        @Override
        public void run() {
            if (mDragHelper.continueSettling(true)) {
                postOnAnimation(this);
            }
        }
    };

    public SwipeBackLayout(Context context) {
        this(context, null);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.SwipeBackLayoutStyle);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
        mDragHelper = ViewDragHelper.create(this, new DragCallback());
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SwipeBackLayout, defStyle, R.style.SwipeBackLayout);
        // -1 marks an unset edge_size, and the check below then leaves the helper's own default.
        int edgeSize = a.getDimensionPixelSize(R.styleable.SwipeBackLayout_edge_size, -1);
        // edge_flag's value is used as an index into EDGE_FLAGS, so it has to be 0 to 3; unset
        // gives 0, the left edge.
        mEdgeFlag = EDGE_FLAGS[a.getInt(R.styleable.SwipeBackLayout_edge_flag, 0)];
        mShadowLeft = a.getDrawable(R.styleable.SwipeBackLayout_shadow_left);
        mShadowRight = a.getDrawable(R.styleable.SwipeBackLayout_shadow_right);
        mShadowBottom = a.getDrawable(R.styleable.SwipeBackLayout_shadow_bottom);
        a.recycle();
        if (edgeSize > 0) {
            setEdgeSize(edgeSize);
        }
        mDragHelper.setEdgeTrackingEnabled(mEdgeFlag);
        // A fling threshold of 400 dp per second converted to pixels, for example 1200 px/s at
        // density 3; the helper reports slower releases as velocity 0.
        mDragHelper.setMinVelocity(400 * getResources().getDisplayMetrics().density);
    }

    private void setEdgeSize(int size) {
        try {
            // ViewDragHelper has no public setter for its edge size, so its private field is
            // written by name.
            Field field = ViewDragHelper.class.getDeclaredField("mEdgeSize");
            field.setAccessible(true);
            field.setInt(mDragHelper, size);
        } catch (ReflectiveOperationException e) {
            // the helper keeps its default edge size
        }
    }

    /**
     * Moves the activity's content into this layout and this layout into the window.
     */
    public void attachToActivity(Activity activity) {
        mActivity = activity;
        // Reads the theme's windowBackground so the moved content keeps an opaque background after
        // SwipeBackActivityHelper makes the window transparent.
        TypedArray a = activity.getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowBackground});
        int background = a.getResourceId(0, 0);
        a.recycle();
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View decorChild = decor.getChildAt(0);
        if (decorChild.getBackground() == null && background != 0) {
            decorChild.setBackgroundResource(background);
        }
        // A view must leave its parent before addView, or addView throws IllegalStateException, so
        // the decor's child is removed first and this layout then takes its place in the decor.
        decor.removeView(decorChild);
        addView(decorChild);
        mContentView = decorChild;
        decor.addView(this);
    }

    public void setEnableGesture(boolean enable) {
        mEnable = enable;
    }

    /**
     * Slides the content out over the tracked edge; the activity finishes when it is out.
     */
    public void scrollToFinishActivity() {
        // Reads mContentView, so attachToActivity must have run. When several edges are enabled,
        // the left edge wins: with EDGE_ALL, width 1080 and a 20 px left shadow, the target left
        // is 1110.
        int width = mContentView.getWidth();
        int height = mContentView.getHeight();
        int left = 0;
        int top = 0;
        if ((mEdgeFlag & EDGE_LEFT) != 0) {
            left = width + shadowWidth(mShadowLeft) + OVERSCROLL_DISTANCE;
            mTrackingEdge = EDGE_LEFT;
        } else if ((mEdgeFlag & EDGE_RIGHT) != 0) {
            left = -width - shadowWidth(mShadowRight) - OVERSCROLL_DISTANCE;
            mTrackingEdge = EDGE_RIGHT;
        } else if ((mEdgeFlag & EDGE_BOTTOM) != 0) {
            top = -height - shadowHeight(mShadowBottom) - OVERSCROLL_DISTANCE;
            mTrackingEdge = EDGE_BOTTOM;
        }
        // smoothSlideViewTo returns true only while there is distance left, so mSettle is posted
        // only when the content actually has to move.
        if (mDragHelper.smoothSlideViewTo(mContentView, left, top)) {
            postOnAnimation(mSettle);
        }
    }

    private static int shadowWidth(Drawable d) {
        return d == null ? 0 : d.getIntrinsicWidth();
    }

    private static int shadowHeight(Drawable d) {
        return d == null ? 0 : d.getIntrinsicHeight();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!mEnable) {
            return false;
        }
        // An ArrayIndexOutOfBoundsException from the helper counts as no interception, so the
        // event is left to the children.
        try {
            return mDragHelper.shouldInterceptTouchEvent(event);
        } catch (ArrayIndexOutOfBoundsException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mEnable) {
            return false;
        }
        mDragHelper.processTouchEvent(event);
        // Returning true keeps the rest of the gesture coming here once the helper is handling it.
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        mInLayout = true;
        if (mContentView != null) {
            mContentView.layout(mContentLeft, mContentTop, mContentLeft + mContentView.getMeasuredWidth(),
                    mContentTop + mContentView.getMeasuredHeight());
        }
        mInLayout = false;
    }

    @Override
    public void requestLayout() {
        // Dropped while onLayout runs; see mInLayout.
        if (!mInLayout) {
            super.requestLayout();
        }
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean ret = super.drawChild(canvas, child, drawingTime);
        // The shadow is drawn only for the content and only while dragging or settling, just
        // outside the content's edge on the side being uncovered.
        if (child == mContentView && mDragHelper.getViewDragState() != ViewDragHelper.STATE_IDLE) {
            child.getHitRect(mTmpRect);
            Drawable shadow = null;
            if ((mTrackingEdge & EDGE_LEFT) != 0 && mShadowLeft != null) {
                shadow = mShadowLeft;
                shadow.setBounds(mTmpRect.left - shadowWidth(shadow), mTmpRect.top, mTmpRect.left, mTmpRect.bottom);
            } else if ((mTrackingEdge & EDGE_RIGHT) != 0 && mShadowRight != null) {
                shadow = mShadowRight;
                shadow.setBounds(mTmpRect.right, mTmpRect.top, mTmpRect.right + shadowWidth(shadow), mTmpRect.bottom);
            } else if ((mTrackingEdge & EDGE_BOTTOM) != 0 && mShadowBottom != null) {
                shadow = mShadowBottom;
                shadow.setBounds(mTmpRect.left, mTmpRect.bottom, mTmpRect.right, mTmpRect.bottom + shadowHeight(shadow));
            }
            if (shadow != null) {
                shadow.draw(canvas);
            }
        }
        return ret;
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View view, int pointerId) {
            // Captures only a touch that began on an enabled edge of the content; the first edge
            // touched in the order left, right, bottom becomes the tracking edge.
            if (!mEnable || view != mContentView || !mDragHelper.isEdgeTouched(mEdgeFlag, pointerId)) {
                return false;
            }
            if (mDragHelper.isEdgeTouched(EDGE_LEFT, pointerId)) {
                mTrackingEdge = EDGE_LEFT;
            } else if (mDragHelper.isEdgeTouched(EDGE_RIGHT, pointerId)) {
                mTrackingEdge = EDGE_RIGHT;
            } else {
                mTrackingEdge = EDGE_BOTTOM;
            }
            // The window is made translucent at capture so the activity underneath shows while the
            // content moves.
            Utils.convertActivityToTranslucent(mActivity);
            return true;
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // The helper only drags along an axis whose range is above 0; the edge bits serve as
            // that range, so EDGE_BOTTOM alone gives 0 and blocks horizontal drags.
            return mEdgeFlag & (EDGE_LEFT | EDGE_RIGHT);
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            return mEdgeFlag & EDGE_BOTTOM;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            if ((mTrackingEdge & EDGE_LEFT) != 0) {
                // For the left edge the content only moves right, between 0 and its width; the
                // right edge mirrors this into negative offsets down to -width.
                return Math.min(child.getWidth(), Math.max(left, 0));
            } else if ((mTrackingEdge & EDGE_RIGHT) != 0) {
                return Math.min(0, Math.max(left, -child.getWidth()));
            }
            return 0;
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            if ((mTrackingEdge & EDGE_BOTTOM) != 0) {
                // For the bottom edge the content only moves up, by at most its own height.
                return Math.min(0, Math.max(top, -child.getHeight()));
            }
            return 0;
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            if ((mTrackingEdge & EDGE_LEFT) != 0) {
                // The offset is divided by the width plus the shadow: left 540, with width 1080
                // and a 20 px shadow, gives 540/1100 ≈ 0.49.
                mScrollPercent = Math.abs((float) left / (mContentView.getWidth() + shadowWidth(mShadowLeft)));
            } else if ((mTrackingEdge & EDGE_RIGHT) != 0) {
                mScrollPercent = Math.abs((float) left / (mContentView.getWidth() + shadowWidth(mShadowRight)));
            } else {
                mScrollPercent = Math.abs((float) top / (mContentView.getHeight() + shadowHeight(mShadowBottom)));
            }
            mContentLeft = left;
            mContentTop = top;
            invalidate();
            // The overscroll targets push the percent past 1 on the last settle frames;
            // isFinishing keeps finish and the zero transition from running again on later frames.
            if (mScrollPercent >= 1 && !mActivity.isFinishing()) {
                mActivity.finish();
                mActivity.overridePendingTransition(0, 0);
            }
        }

        @Override
        public void onViewReleased(View child, float xvel, float yvel) {
            int width = child.getWidth();
            int height = child.getHeight();
            // The threshold decides only when the velocity along the drag axis is exactly 0. A
            // release at 0.4 with no fling slides out and one at 0.2 slides back, while an inward
            // fling returns the content whatever the percent.
            boolean out = mScrollPercent > SCROLL_THRESHOLD;
            int left = 0;
            int top = 0;
            if ((mTrackingEdge & EDGE_LEFT) != 0) {
                // A rightward fling, or no fling past the threshold, settles at width + shadow +
                // OVERSCROLL_DISTANCE; otherwise the content settles back at 0.
                left = xvel > 0 || (xvel == 0 && out) ? width + shadowWidth(mShadowLeft) + OVERSCROLL_DISTANCE : 0;
            } else if ((mTrackingEdge & EDGE_RIGHT) != 0) {
                left = xvel < 0 || (xvel == 0 && out) ? -(width + shadowWidth(mShadowRight) + OVERSCROLL_DISTANCE) : 0;
            } else if ((mTrackingEdge & EDGE_BOTTOM) != 0) {
                top = yvel < 0 || (yvel == 0 && out) ? -(height + shadowHeight(mShadowBottom) + OVERSCROLL_DISTANCE) : 0;
            }
            // The helper accepts settleCapturedViewAt only from within onViewReleased, while the
            // view is still captured; mSettle then runs the animation frame by frame.
            if (mDragHelper.settleCapturedViewAt(left, top)) {
                postOnAnimation(mSettle);
            }
        }
    }
}
