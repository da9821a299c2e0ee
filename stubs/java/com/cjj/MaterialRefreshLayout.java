/*
 * Stand-in for com.cjj.MaterialRefreshLayout (not served by any registry here), written from its
 * callers: a layout around one scrolling child. Pulling the child down past its top starts a
 * refresh, pulling it up past its end starts a load-more (when setLoadMore(true)); each shows a
 * progress bar and calls the listener until the caller's finish call (finishRefresh,
 * finishRefreshLoadMore).
 */
package com.cjj;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Moves the first child that is not an indicator by half the finger's travel, capped at twice the
 * indicator height. A release that has reached one indicator height starts the refresh or
 * load-more; any other release snaps the child back.
 */
public class MaterialRefreshLayout extends FrameLayout {

    private MaterialRefreshListener listener;
    private boolean loadMore;
    private boolean refreshing;
    private boolean loadingMore;
    private ProgressBar header;
    private ProgressBar footer;
    private final int touchSlop;
    private final int indicatorHeight;
    private float downY;
    private int dragging; // 1 pulling down, -1 pulling up, 0 none

    public MaterialRefreshLayout(Context context) {
        this(context, null);
    }

    public MaterialRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaterialRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        indicatorHeight = (int) (48 * context.getResources().getDisplayMetrics().density);
    }

    public void setMaterialRefreshListener(MaterialRefreshListener listener) {
        this.listener = listener;
    }

    public void setLoadMore(boolean loadMore) {
        this.loadMore = loadMore;
    }

    public void finishRefresh() {
        refreshing = false;
        settle();
    }

    public void finishRefreshLoadMore() {
        loadingMore = false;
        settle();
    }

    private View content() {
        for (int n = 0; n < getChildCount(); n++) {
            View child = getChildAt(n);
            if (child != header && child != footer) {
                return child;
            }
        }
        return null;
    }

    private void ensureIndicators() {
        if (header != null) {
            return;
        }
        // Plain spinning progress bars stand in for the library's own animated header and footer.
        header = new ProgressBar(getContext());
        footer = new ProgressBar(getContext());
        addView(header, new LayoutParams(indicatorHeight, indicatorHeight, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        addView(footer, new LayoutParams(indicatorHeight, indicatorHeight, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        header.setVisibility(GONE);
        footer.setVisibility(GONE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View content = content();
        if (content == null || refreshing || loadingMore) {
            return super.onInterceptTouchEvent(ev);
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragging = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            return startDrag(content, ev.getY() - downY);
        }
        return super.onInterceptTouchEvent(ev);
    }

    /** Decides from the first move whether this is a pull down (refresh) or up (load more). */
    private boolean startDrag(View content, float dy) {
        if (dragging == 0 && dy > touchSlop && !content.canScrollVertically(-1)) {
            dragging = 1;
        } else if (dragging == 0 && dy < -touchSlop && loadMore && !content.canScrollVertically(1)) {
            dragging = -1;
        }
        return dragging != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View content = content();
        if (content == null || refreshing || loadingMore) {
            return super.onTouchEvent(ev);
        }
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (startDrag(content, dy)) {
                    float offset = dragging > 0 ? Math.max(0, dy) : Math.min(0, dy);
                    content.setTranslationY(Math.max(-2 * indicatorHeight, Math.min(2 * indicatorHeight, offset / 2)));
                }
                return true;
            case MotionEvent.ACTION_UP:
                boolean far = Math.abs(dy) / 2 >= indicatorHeight;
                int direction = dragging;
                dragging = 0;
                if (far && direction > 0) {
                    startRefresh();
                } else if (far && direction < 0) {
                    startLoadMore();
                } else {
                    settle();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = 0;
                settle();
                return true;
            default:
                return true;
        }
    }

    private void startRefresh() {
        ensureIndicators();
        refreshing = true;
        content().setTranslationY(indicatorHeight);
        header.setVisibility(VISIBLE);
        if (listener != null) {
            listener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        ensureIndicators();
        loadingMore = true;
        content().setTranslationY(-indicatorHeight);
        footer.setVisibility(VISIBLE);
        if (listener != null) {
            listener.onRefreshLoadMore(this);
        }
    }

    private void settle() {
        View content = content();
        if (content != null && !refreshing && !loadingMore) {
            content.setTranslationY(0);
        }
        if (header != null) {
            header.setVisibility(refreshing ? VISIBLE : GONE);
            footer.setVisibility(loadingMore ? VISIBLE : GONE);
        }
    }
}
