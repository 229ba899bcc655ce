/*
 * Stand-in for the pull-to-refresh layout of the library com.cjj, which no registry serves. A
 * small working replacement: it wraps one scrolling child; pulling down at the top calls
 * onRefresh, pulling up at the end calls onRefreshLoadMore when load more is on, and
 * finishRefresh / finishRefreshLoadMore end them.
 */
package com.cjj;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class MaterialRefreshLayout extends FrameLayout {
    private static final int PULL_DISTANCE_DP = 60;

    private MaterialRefreshListener listener;
    private boolean loadMore;
    private boolean refreshing;
    private boolean loadingMore;
    private float downY;
    private final int touchSlop;
    private final float pullDistance;

    public MaterialRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        pullDistance = PULL_DISTANCE_DP * context.getResources().getDisplayMetrics().density;
    }

    public void setMaterialRefreshListener(MaterialRefreshListener listener) {
        this.listener = listener;
    }

    public void setLoadMore(boolean loadMore) {
        this.loadMore = loadMore;
    }

    public void finishRefresh() {
        refreshing = false;
    }

    public void finishRefreshLoadMore() {
        loadingMore = false;
    }

    private View content() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private boolean canPull(float dy) {
        View content = content();
        if (content == null || refreshing || loadingMore) {
            return false;
        }
        if (dy > touchSlop) {
            return !content.canScrollVertically(-1);
        }
        return dy < -touchSlop && loadMore && !content.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            return canPull(ev.getY() - downY);
        }
        return false;
    }

    /**
     * The content never moves with the finger and no header or progress circle is drawn here. The
     * library's layout, by contrast, drags a wave header and shows a spinning indicator until
     * finishRefresh.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_CANCEL:
                return true;
            case MotionEvent.ACTION_UP:
                if (listener != null && canPull(dy) && Math.abs(dy) >= pullDistance) {
                    if (dy > 0) {
                        refreshing = true;
                        listener.onRefresh(this);
                    } else {
                        loadingMore = true;
                        listener.onRefreshLoadMore(this);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
