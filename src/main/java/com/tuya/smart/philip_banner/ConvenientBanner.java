/*
 * Stacks a ViewPager and a bottom-centred row of indicator dots in a FrameLayout. setPages copies
 * the data and installs an adapter whose pages are inflated from the creator's layout, filled by
 * its holder, and report taps by position. Automatic turning is a Runnable on a main-thread
 * Handler that moves one page every mInterval ms and reposts itself; at the end it goes back to
 * page 0 only when looping is on. Each page change rebuilds the dots, touch on the pager is
 * swallowed while manual paging is off, and the setters return this so calls chain.
 */
package com.tuya.smart.philip_banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.philip_banner.holder.CBViewHolderCreator;
import com.tuya.smart.philip_banner.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

import unnamed.BannerHolder;

/**
 * A pager of banner pages with a page indicator; it can turn pages by itself, loop from the last
 * page to the first, and be paged by hand.
 */
public class ConvenientBanner<T> extends FrameLayout {

    private final ViewPager mPager;
    private final LinearLayout mIndicator;
    /**
     * Main-looper handler, so turns run on the UI thread whatever thread started them.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<T> mData = new ArrayList<>();
    private CBViewHolderCreator mCreator;
    private OnItemClickListener mItemClickListener;
    private int[] mIndicatorIds;
    private boolean mCanLoop;
    private boolean mManualPageable = true;
    /**
     * Delay between turns in ms; startTurning changes it, and a running Runnable uses the new
     * value at its next repost.
     */
    private long mInterval = 3000;

    private final Runnable mTurn = new Runnable() {
        @Override
        public void run() {
            // Example: with 3 pages on page 2, next is 3, so the pager goes to 0 with looping on
            // and stays on 2 otherwise; either way the Runnable reposts itself until stopTurning
            // or setAutoTurning(false).
            int next = mPager.getCurrentItem() + 1;
            if (next < mData.size()) {
                mPager.setCurrentItem(next);
            } else if (mCanLoop) {
                mPager.setCurrentItem(0);
            }
            mHandler.postDelayed(this, mInterval);
        }
    };

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPager = new ViewPager(context);
        mIndicator = new LinearLayout(context);
        // The pager is added first and the indicator second, so the dots are drawn over the pages.
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        LayoutParams indicatorParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        indicatorParams.gravity = android.view.Gravity.BOTTOM | android.view.Gravity.CENTER_HORIZONTAL;
        addView(mIndicator, indicatorParams);
        mPager.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the touch in the listener, keeping it from the pager's
                // own touch handling while manual paging is off; the flag is read on every touch.
                return !mManualPageable;
            }
        });
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator();
            }
        });
    }

    public ConvenientBanner<T> setPages(CBViewHolderCreator creator, List<T> data) {
        mCreator = creator;
        // Copied, so later changes to the caller's list do not reach the pager.
        mData.clear();
        mData.addAll(data);
        mPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mData.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            @SuppressWarnings("unchecked")
            public Object instantiateItem(ViewGroup container, final int position) {
                // position is final, so each page's tap listener reports the position it was built
                // for.
                View page = LayoutInflater.from(getContext()).inflate(mCreator.getLayoutId(), container, false);
                BannerHolder<T> holder = mCreator.createHolder(page);
                holder.updateUI(mData.get(position));
                page.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ViewTrackerAgent.onClick(v);
                        if (mItemClickListener != null) {
                            mItemClickListener.onItemClick(position);
                        }
                    }
                });
                // The page is added by the adapter itself and returned as its key, which
                // isViewFromObject matches by identity and destroyItem removes.
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Dots are rebuilt here for the new page count.
        updateIndicator();
        return this;
    }

    public ConvenientBanner<T> setManualPageable(boolean manualPageable) {
        mManualPageable = manualPageable;
        return this;
    }

    public ConvenientBanner<T> setAutoTurning(boolean autoTurning) {
        // Any pending turn is removed first, so repeated calls never run two chains of turns.
        mHandler.removeCallbacks(mTurn);
        if (autoTurning) {
            mHandler.postDelayed(mTurn, mInterval);
        }
        return this;
    }

    public ConvenientBanner<T> startTurning(long interval) {
        mInterval = interval;
        // The first turn comes one full interval after this call.
        return setAutoTurning(true);
    }

    public void stopTurning() {
        mHandler.removeCallbacks(mTurn);
    }

    public ConvenientBanner<T> setCanLoop(boolean canLoop) {
        mCanLoop = canLoop;
        return this;
    }

    /**
     * The drawables of a page's dot: not shown, and shown.
     */
    public ConvenientBanner<T> setPageIndicator(int[] indicatorIds) {
        // Index 0 is drawn for pages not shown and index 1 for the current page, so the array
        // needs at least two ids.
        mIndicatorIds = indicatorIds;
        updateIndicator();
        return this;
    }

    public ConvenientBanner<T> setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
        return this;
    }

    private void updateIndicator() {
        mIndicator.removeAllViews();
        // No dots without drawables or with fewer than two pages.
        if (mIndicatorIds == null || mData.size() < 2) {
            return;
        }
        for (int i = 0; i < mData.size(); i++) {
            ImageView dot = new ImageView(getContext());
            // Example: with 3 pages on page 1, the dots take mIndicatorIds[0], [1] and [0].
            dot.setImageResource(mIndicatorIds[i == mPager.getCurrentItem() ? 1 : 0]);
            // setPadding takes pixels, so the spacing does not scale with screen density.
            dot.setPadding(4, 4, 4, 4);
            mIndicator.addView(dot);
        }
    }
}
