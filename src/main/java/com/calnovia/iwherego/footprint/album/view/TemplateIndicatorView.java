package com.calnovia.iwherego.footprint.album.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots under a horizontal pager of template pages, one dot a page; the dot of the page
 * the pager snapped to is drawn dark.
 */
public class TemplateIndicatorView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int itemCount;
    private int selectIndex;

    public TemplateIndicatorView(Context context) {
        super(context);
    }

    public TemplateIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Follows the page that the snap helper settles on once the pager stops scrolling. */
    public void bindHorizontalPageSnapRecyclerView(RecyclerView recyclerView, final PagerSnapHelper snapHelper) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                // Only a settled pager counts, so the dot moves once per page turn and not during
                // drags or flings.
                if (newState != RecyclerView.SCROLL_STATE_IDLE || rv.getLayoutManager() == null) {
                    return;
                }
                // findSnapView can return null, e.g. when no child is laid out.
                View snapView = snapHelper.findSnapView(rv.getLayoutManager());
                if (snapView != null) {
                    int position = rv.getLayoutManager().getPosition(snapView);
                    // Redraws only when the page actually changed.
                    if (position != RecyclerView.NO_POSITION && position != selectIndex) {
                        selectIndex = position;
                        invalidate();
                    }
                }
            }
        });
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
        // Keeps the selected dot inside the new count; e.g. going from 5 to 3 with index 4 selects
        // 2, and a count of 0 selects 0.
        if (selectIndex >= itemCount) {
            selectIndex = Math.max(0, itemCount - 1);
        }
        invalidate();
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // a row of dots of 6dp with 4dp above and below, unless the layout fixes the height
        int height = (int) (14 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing to draw, and a count of 0 would divide by zero in the radius.
        if (itemCount <= 0) {
            return;
        }
        // Dots sit 4 radii apart, so the radius shrinks when 3dp dots would not fit; e.g. width
        // 120px with 20 dots gives a radius of 1.5px.
        float radius = Math.min(3 * getResources().getDisplayMetrics().density, getWidth() / (itemCount * 4f));
        float step = radius * 4;
        // Centres the row: e.g. 5 dots with a step of 24px on width 300 start at (300 - 96) / 2 =
        // 102.
        float startX = (getWidth() - step * (itemCount - 1)) / 2f;
        float cy = getHeight() / 2f;
        for (int i = 0; i < itemCount; i++) {
            // Only the dot at selectIndex is drawn dark.
            paint.setColor(i == selectIndex ? Color.DKGRAY : Color.LTGRAY);
            canvas.drawCircle(startX + step * i, cy, radius, paint);
        }
    }
}
