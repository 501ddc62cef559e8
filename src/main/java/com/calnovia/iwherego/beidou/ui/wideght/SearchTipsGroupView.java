package com.calnovia.iwherego.beidou.ui.wideght;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * A row of tags, one per name, each led by the category's sign picture; a tap on a tag reports its
 * position, and setChooseOrNot marks a tag as chosen or not.
 */
public class SearchTipsGroupView extends LinearLayout {

    public SearchTipsGroupView(Context context) {
        super(context);
    }

    public SearchTipsGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Replaces the tags with one per name, in the order given.
     */
    public void initViews(List<String> names, final OnItemClick onItemClick, Bitmap icon) {
        // Drops the old tags so a repeated call replaces them instead of appending, and positions
        // restart at 0.
        removeAllViews();
        for (int i = 0; i < names.size(); i++) {
            TextView tag = new TextView(getContext());
            tag.setText(names.get(i));
            if (icon != null) {
                // Each tag gets its own drawable, all wrapping the one bitmap passed in.
                Drawable drawable = new BitmapDrawable(getResources(), icon);
                // setCompoundDrawables draws nothing without bounds; here the icon keeps the
                // bitmap's pixel size.
                drawable.setBounds(0, 0, icon.getWidth(), icon.getHeight());
                tag.setCompoundDrawables(drawable, null, null, null);
            }
            // Copied into a final local so each listener reports its own index.
            final int position = i;
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClick != null) {
                        onItemClick.onClick(position);
                    }
                }
            });
            addView(tag);
        }
    }

    public void setChooseOrNot(boolean choose, int position) {
        // A position outside the current tags is ignored rather than throwing.
        if (position >= 0 && position < getChildCount()) {
            getChildAt(position).setSelected(choose);
        }
    }
}
