/*
 * Reserves a strip of size pixels on the right and bottom of each cell in getItemOffsets, then
 * paints the drawable into those strips in onDraw, which runs before the cells draw, so the strips
 * sit under the items.
 */
package com.calnovia.iwherego.myinfo.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws the given drawable as a divider of the given thickness (px) to the right of and below every
 * cell of a grid.
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable divider;
    private final int size;

    public DividerGridItemDecoration(Context context, int drawableRes, int size) {
        this.divider = ContextCompat.getDrawable(context, drawableRes);
        this.size = size;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, size, size);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // A missing drawable skips painting only; getItemOffsets still leaves the gaps, which stay
        // blank.
        if (divider == null) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int left = child.getLeft() - lp.leftMargin;
            int top = child.getTop() - lp.topMargin;
            int right = child.getRight() + lp.rightMargin;
            int bottom = child.getBottom() + lp.bottomMargin;
            // For a cell at 0,0 to 100,50 with no margins and size 2, this strip is 0,50 to
            // 102,52; reaching right + size fills the corner square that the right-hand strip
            // leaves out.
            divider.setBounds(left, bottom, right + size, bottom + size);
            divider.draw(c);
            divider.setBounds(right, top, right + size, bottom);
            divider.draw(c);
        }
    }
}
