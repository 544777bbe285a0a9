/*
 * A TextView that serves as the load-more footer of a swipe-to-load layout and changes its label
 * as the layout reports each phase of the pull. While the user drags, it shows the pull-up hint
 * or, once the drag passes the footer height, the release hint. On release, load and completion it
 * shows the loading label, and on reset it is emptied. It keeps no state of its own; the label
 * depends only on the last callback received.
 */
package com.tuya.smart.personal.philip.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.uispecs.component.swipetoloadlayout.SwipeLoadMoreTrigger;
import com.tuya.smart.uispecs.component.swipetoloadlayout.SwipeTrigger;

public class SwipeLoadMoreFootLayout extends TextView implements SwipeLoadMoreTrigger, SwipeTrigger {
    private static final String TAG = SwipeLoadMoreFootLayout.class.getSimpleName();

    public SwipeLoadMoreFootLayout(Context context) {
        super(context);
    }

    public SwipeLoadMoreFootLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeLoadMoreFootLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onLoadMore() {
        this.setText("加载更多");
    }

    @Override
    public void onPrepare() {
        // Only logs; the label is left as the previous phase set it.
        L.d(TAG, "onPrepare");
    }

    @Override
    public void onMove(int yScrolled, boolean fixContent, boolean isSuccess) {
        // When fixContent is true the label is not touched during the move.
        if (!fixContent) {
            // Pulled past the footer height: releasing will load more
            if (yScrolled <= -this.getHeight()) {
                // With a 120 px tall footer, a yScrolled of -120 or -130 reaches this branch,
                // while -80 falls through to the pull-up label.
                this.setText("释放加载更多");
            } else {
                this.setText("上拉加载更多");
            }

        }
    }

    @Override
    public void onRelease() {
        this.setText("加载更多");
    }

    @Override
    public void onComplete() {
        this.setText("加载更多");
    }

    @Override
    public void onReset() {
        // Clears the text so the footer shows nothing once the layout is back at rest.
        this.setText("");
    }
}
