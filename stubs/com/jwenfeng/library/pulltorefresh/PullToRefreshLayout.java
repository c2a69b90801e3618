// Stand-in for com.jwenfeng PullToRefreshLayout, built on the support SwipeRefreshLayout: pulling
// down calls refresh(); with load more on, dragging up at the bottom of the content calls loadMore().
package com.jwenfeng.library.pulltorefresh;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * The library draws its own header and footer views; here pulling down shows the
 * SwipeRefreshLayout spinner, and load more shows nothing at all.
 */
public class PullToRefreshLayout extends SwipeRefreshLayout {

    private final int touchSlop;
    private BaseRefreshListener listener;
    private boolean canLoadMore = true;
    private float downY;

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setOnRefreshListener(() -> {
            if (listener != null) {
                listener.refresh();
            }
        });
    }

    public void setRefreshListener(BaseRefreshListener listener) {
        this.listener = listener;
    }

    public void setCanRefresh(boolean canRefresh) {
        setEnabled(canRefresh);
    }

    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
    }

    public void finishRefresh() {
        setRefreshing(false);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && canLoadMore && listener != null
                && downY - ev.getY() > touchSlop && getChildCount() > 1
                && !getChildAt(getChildCount() - 1).canScrollVertically(1)) {
            // Load more fires once on release and no loading footer appears, whereas the library
            // shows a footer that finishLoadMore() hides, a method this stub lacks.
            listener.loadMore();
        }
        return super.dispatchTouchEvent(ev);
    }
}
