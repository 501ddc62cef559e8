// Stand-in for SmartRefreshLayout 1.0: wraps its content, pull-down refresh and pull-up / auto load-more.
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    private static final int IDLE = 0;
    private static final int REFRESHING = 1;
    private static final int LOADING = 2;
    private static final int DRAG_NONE = 0;
    private static final int DRAG_DOWN = 1;
    private static final int DRAG_UP = 2;

    private final int touchSlop;
    private final int triggerDistance;
    private OnRefreshListener refreshListener;
    private OnLoadmoreListener loadmoreListener;
    private boolean enableRefresh = true;
    private boolean enableLoadmore = false;
    private boolean manualLoadmore = false;
    private boolean enableAutoLoadmore = true;
    private boolean enableOverScrollDrag = false;
    private boolean enableScrollContentWhenLoaded = true;
    private boolean noMoreData;
    private int state = IDLE;
    private int drag = DRAG_NONE;
    private float downY;
    private float offset;
    private ValueAnimator animator;

    private final ViewTreeObserver.OnScrollChangedListener scrollListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            View content = getContent();
            if (enableAutoLoadmore && canLoadmore() && content != null
                    && content.canScrollVertically(-1) && !content.canScrollVertically(1)) {
                startLoadmore();
            }
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // This stub uses one 60dp distance at both ends; SmartRefreshLayout triggers by its header
        // and footer heights, 100dp and 60dp by default.
        triggerDistance = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
        return this;
    }

    public RefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener) {
        this.loadmoreListener = listener;
        if (!manualLoadmore) {
            enableLoadmore = listener != null;
        }
        return this;
    }

    public RefreshLayout setEnableRefresh(boolean enable) {
        this.enableRefresh = enable;
        return this;
    }

    public RefreshLayout setEnableLoadmore(boolean enable) {
        this.manualLoadmore = true;
        this.enableLoadmore = enable;
        return this;
    }

    public RefreshLayout setEnableAutoLoadmore(boolean enable) {
        this.enableAutoLoadmore = enable;
        return this;
    }

    public RefreshLayout setEnableOverScrollDrag(boolean enable) {
        this.enableOverScrollDrag = enable;
        return this;
    }

    public RefreshLayout setEnableScrollContentWhenLoaded(boolean enable) {
        this.enableScrollContentWhenLoaded = enable;
        return this;
    }

    /** Starts a refresh on the next frame as if the user had pulled; false if one cannot start now. */
    public boolean autoRefresh() {
        if (!enableRefresh || state != IDLE) {
            return false;
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (state == IDLE) {
                    startRefresh();
                }
            }
        });
        return true;
    }

    public RefreshLayout finishRefresh() {
        // This stub closes at once; SmartRefreshLayout's finishRefresh() keeps the header shown
        // until at least one second has passed since the refresh began.
        if (state == REFRESHING) {
            state = IDLE;
            animateOffset(0);
        }
        return this;
    }

    public RefreshLayout finishLoadmore() {
        if (state == LOADING) {
            state = IDLE;
            final int shown = (int) -offset;
            animateOffset(0);
            final View content = getContent();
            if (enableScrollContentWhenLoaded && content != null && shown > 0) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (!content.canScrollVertically(1)) {
                            return;
                        }
                        if (content instanceof AbsListView) {
                            ((AbsListView) content).smoothScrollBy(shown, 250);
                        } else {
                            content.scrollBy(0, shown);
                        }
                    }
                });
            }
        }
        return this;
    }

    public RefreshLayout finishLoadmoreWithNoMoreData() {
        finishLoadmore();
        noMoreData = true;
        return this;
    }

    public RefreshLayout resetNoMoreData() {
        noMoreData = false;
        return this;
    }

    /** True from the start of a load-more until it is finished. */
    public boolean isLoading() {
        return state == LOADING;
    }

    private View getContent() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private boolean canLoadmore() {
        return enableLoadmore && !noMoreData && state == IDLE;
    }

    private void startRefresh() {
        state = REFRESHING;
        animateOffset(triggerDistance);
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    private void startLoadmore() {
        state = LOADING;
        animateOffset(-triggerDistance);
        if (loadmoreListener != null) {
            loadmoreListener.onLoadmore(this);
        }
    }

    private void setOffset(float value) {
        offset = value;
        View content = getContent();
        if (content != null) {
            content.setTranslationY(value);
        }
    }

    private void animateOffset(float target) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(offset, target);
        animator.setDuration(250);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Float) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    /** Decides from the move so far whether this layout takes the gesture. */
    private boolean startDrag(float y) {
        View content = getContent();
        if (state != IDLE || content == null) {
            return false;
        }
        float dy = y - downY;
        if (dy > touchSlop && (enableRefresh || enableOverScrollDrag) && !content.canScrollVertically(-1)) {
            drag = DRAG_DOWN;
        } else if (dy < -touchSlop && (canLoadmore() || enableOverScrollDrag) && !content.canScrollVertically(1)) {
            drag = DRAG_UP;
        }
        if (drag != DRAG_NONE) {
            downY = y;
            return true;
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                drag = DRAG_NONE;
                return false;
            case MotionEvent.ACTION_MOVE:
                return drag != DRAG_NONE || startDrag(ev.getY());
            default:
                return drag != DRAG_NONE;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                drag = DRAG_NONE;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (drag == DRAG_NONE && !startDrag(ev.getY())) {
                    return true;
                }
                // The pull here follows the finger at a fixed half rate; SmartRefreshLayout damps
                // the pull more strongly the farther it goes.
                float moved = (ev.getY() - downY) / 2f;
                setOffset(drag == DRAG_DOWN ? Math.max(0, moved) : Math.min(0, moved));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (drag == DRAG_DOWN && enableRefresh && offset >= triggerDistance) {
                    startRefresh();
                } else if (drag == DRAG_UP && canLoadmore() && -offset >= triggerDistance) {
                    startLoadmore();
                } else if (drag != DRAG_NONE) {
                    animateOffset(0);
                }
                drag = DRAG_NONE;
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(scrollListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = 0;
        int maxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                maxWidth = Math.max(maxWidth, child.getMeasuredWidth());
                maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
            }
        }
        setMeasuredDimension(
                resolveSize(maxWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(maxHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // This stub draws no header or footer: every child sits at the top-left padding corner and
        // only the first one moves; SmartRefreshLayout places a header above its content and a
        // footer below it.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                child.layout(getPaddingLeft(), getPaddingTop(),
                        getPaddingLeft() + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
            }
        }
    }
}
