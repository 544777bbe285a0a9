/*
 * Wraps a target view and turns vertical pulls at its ends into refresh and load-more requests.
 * onInterceptTouchEvent takes over a move once it passes the touch slop toward an end the target
 * can't scroll past, unless a refresh or load is running. onTouchEvent then shifts the target,
 * drives the footer's SwipeTrigger steps on a pull up, and on release calls setRefreshing or
 * setLoadingMore, whose busy flags clear only after the complete delays. onMeasure and onLayout
 * fill the layout with each child and pin the footer to the bottom.
 */
package com.tuya.smart.uispecs.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.tuya.smart.uispecs.component.swipetoloadlayout.OnLoadMoreListener;
import com.tuya.smart.uispecs.component.swipetoloadlayout.OnRefreshListener;
import com.tuya.smart.uispecs.component.swipetoloadlayout.SwipeLoadMoreTrigger;
import com.tuya.smart.uispecs.component.swipetoloadlayout.SwipeTrigger;

/**
 * Pull-to-refresh and pull-up-to-load-more around a target view. Its load-more footer is the child
 * that is a SwipeTrigger; the footer is told of each step of a pull up and shows under the target
 * while the pull lasts and while more is loading.
 */
public class SwipeToLoadLayout extends ViewGroup {

    /**
     * Pixels a finger must travel before a move counts as a pull; a downward release beyond it
     * starts a refresh.
     */
    private final int mTouchSlop;
    /**
     * Must be set before touches arrive: intercepted moves ask it whether it can still scroll, and
     * pulls shift its translationY.
     */
    private View mTargetView;
    /**
     * Cast to both SwipeTrigger and SwipeLoadMoreTrigger, so the child found in onFinishInflate
     * must implement both.
     */
    private View mFooter;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mLoadMoreEnabled = true;
    /**
     * While this or mLoadingMore is true no move is intercepted; each clears only in its delayed
     * runnable.
     */
    private boolean mRefreshing;
    private boolean mLoadingMore;
    private int mRefreshCompleteDelay;
    private int mLoadMoreCompleteDelay;
    /**
     * Y of the latest ACTION_DOWN, set by whichever of the two touch methods sees it; every dy is
     * measured from here.
     */
    private float mDownY;
    /**
     * Offset of the previous move in this gesture, reset to 0 on release; a 0 here marks the move
     * that shows and prepares the footer.
     */
    private int mDrag;

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setTargetView(View targetView) {
        mTargetView = targetView;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    public void setRefreshCompleteDelayDuration(int duration) {
        mRefreshCompleteDelay = duration;
    }

    public void setLoadMoreCompleteDelayDuration(int duration) {
        mLoadMoreCompleteDelay = duration;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        mLoadMoreEnabled = enabled;
    }

    /**
     * Starting a refresh tells the refresh listener; ending one settles after the refresh
     * complete delay.
     */
    public void setRefreshing(boolean refreshing) {
        // Only a change from false starts a refresh, so repeated true calls reach onRefresh once;
        // the listener must be set by then.
        if (refreshing && !mRefreshing) {
            mRefreshing = true;
            mRefreshListener.onRefresh();
        } else if (!refreshing && mRefreshing) {
            // Until the delay passes the flag stays set and the target keeps its offset.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    mRefreshing = false;
                    mTargetView.setTranslationY(0);
                }
            }, mRefreshCompleteDelay);
        }
    }

    /**
     * Starting to load more, when it is enabled, tells the footer and the load-more listener;
     * ending it completes the footer and resets it after the load-more complete delay.
     */
    public void setLoadingMore(boolean loadingMore) {
        // With load-more disabled a start request is ignored; footer() makes the footer visible
        // before it is told to load.
        if (loadingMore && !mLoadingMore && mLoadMoreEnabled) {
            mLoadingMore = true;
            footer().onLoadMore();
            mLoadMoreListener.onLoadMore();
        } else if (!loadingMore && mLoadingMore) {
            ((SwipeTrigger) mFooter).onComplete();
            // onComplete runs at once, while the reset, the hiding and the flag clearing wait for
            // the delay.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    mLoadingMore = false;
                    mTargetView.setTranslationY(0);
                    ((SwipeTrigger) mFooter).onReset();
                    mFooter.setVisibility(INVISIBLE);
                }
            }, mLoadMoreCompleteDelay);
        }
    }

    private SwipeLoadMoreTrigger footer() {
        mFooter.setVisibility(VISIBLE);
        return (SwipeLoadMoreTrigger) mFooter;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // With several SwipeTrigger children the last one becomes the footer; each one found is
        // hidden.
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof SwipeTrigger) {
                mFooter = getChildAt(i);
                mFooter.setVisibility(INVISIBLE);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = event.getY();
            return false;
        }
        // Example, slop 8, down at y 500: a move to 520 gives dy 20, taken over only if the target
        // is at its top; a move to 480 only if load-more is on and the target is at its bottom.
        float dy = event.getY() - mDownY;
        return event.getActionMasked() == MotionEvent.ACTION_MOVE && !mRefreshing && !mLoadingMore
                && ((dy > mTouchSlop && !mTargetView.canScrollVertically(-1))
                || (dy < -mTouchSlop && mLoadMoreEnabled && !mTargetView.canScrollVertically(1)));
    }

    /**
     * A pull down past the slop refreshes on release; a pull up shows the footer, which is told
     * how far it was pulled, and loads more on release once pulled past the footer's height.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int dy = (int) (event.getY() - mDownY);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dy < 0 && mLoadMoreEnabled) {
                    if (mDrag == 0) {
                        footer();
                        ((SwipeTrigger) mFooter).onPrepare();
                    }
                    ((SwipeTrigger) mFooter).onMove(dy, false, false);
                }
                mDrag = dy;
                // The target never rises more than the footer's height: footer 120 tall, dy -150
                // gives -120, while dy 40 gives 40.
                mTargetView.setTranslationY(Math.max(dy, -mFooter.getHeight()));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDrag = 0;
                // Release example, slop 8, footer 120: dy 20 refreshes, dy -150 loads more, dy -60
                // springs back and hides the footer, dy 5 just springs back.
                if (dy > mTouchSlop) {
                    setRefreshing(true);
                } else if (dy < 0 && mLoadMoreEnabled) {
                    ((SwipeTrigger) mFooter).onRelease();
                    if (dy <= -mFooter.getHeight()) {
                        setLoadingMore(true);
                    } else {
                        mTargetView.setTranslationY(0);
                        ((SwipeTrigger) mFooter).onReset();
                        mFooter.setVisibility(INVISIBLE);
                    }
                } else {
                    mTargetView.setTranslationY(0);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The footer is measured at its own wanted height and every other child at this
            // layout's full height; all get its full width.
            int height = child == mFooter ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                    : MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
            child.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY), height);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Example: layout 800 tall, footer 120 tall: the footer spans 680 to 800, other
            // children 0 to 800.
            int top = child == mFooter ? b - t - child.getMeasuredHeight() : 0;
            child.layout(0, top, r - l, top + child.getMeasuredHeight());
        }
    }
}
