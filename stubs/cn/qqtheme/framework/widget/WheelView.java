// Stand-in for AndroidPicker's WheelView: a vertical scrolling wheel of text items that snaps to one selection.
package cn.qqtheme.framework.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends ScrollView {

    public interface OnWheelViewListener {
        void onSelected(boolean isUserScroll, int selectedIndex, String item);
    }

    private final LinearLayout itemsLayout;
    private final List<String> items = new ArrayList<>();
    private final Paint linePaint = new Paint();
    private OnWheelViewListener listener;
    private int offset = 1;
    private float textSize = 20;
    private int textColorNormal = Color.GRAY;
    private int textColorFocus = Color.BLACK;
    private boolean lineVisible = true;
    private int itemHeight;
    private int selectedIndex;
    private int lastScrollY = -1;

    private final Runnable scrollCheck = new Runnable() {
        @Override
        public void run() {
            int y = getScrollY();
            if (y != lastScrollY) {
                lastScrollY = y;
                postDelayed(this, 50);
                return;
            }
            lastScrollY = -1;
            if (itemHeight > 0 && !items.isEmpty()) {
                int index = Math.min(items.size() - 1, Math.max(0, Math.round(y / (float) itemHeight)));
                smoothScrollTo(0, index * itemHeight);
                select(index, true);
            }
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(LinearLayout.VERTICAL);
        addView(itemsLayout);
        linePaint.setColor(0xFF83CDE6);
        linePaint.setStrokeWidth(context.getResources().getDisplayMetrics().density);
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
        rebuild();
    }

    public void setTextColor(int normalColor, int focusColor) {
        this.textColorNormal = normalColor;
        this.textColorFocus = focusColor;
        refreshItemView(getScrollY());
    }

    public void setLineVisible(boolean lineVisible) {
        this.lineVisible = lineVisible;
        invalidate();
    }

    public void setLineColor(int lineColor) {
        linePaint.setColor(lineColor);
        invalidate();
    }

    /** Number of items shown above and below the selected one. */
    public void setOffset(int offset) {
        this.offset = Math.max(0, offset);
        rebuild();
    }

    public void setOnWheelViewListener(OnWheelViewListener onWheelViewListener) {
        this.listener = onWheelViewListener;
    }

    /** Shows {@code list} and selects {@code selectedItem}, or the first item when it is not in the list. */
    public void setItems(List<String> list, String selectedItem) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        rebuild();
        final int index = Math.max(0, items.indexOf(selectedItem));
        selectedIndex = index;
        refreshItemView(index * itemHeight);
        post(new Runnable() {
            @Override
            public void run() {
                scrollTo(0, index * itemHeight);
            }
        });
        if (!items.isEmpty()) {
            select(index, false);
        }
    }

    private void select(int index, boolean isUserScroll) {
        selectedIndex = index;
        refreshItemView(index * itemHeight);
        if (listener != null && index < items.size()) {
            listener.onSelected(isUserScroll, index, items.get(index));
        }
    }

    private void rebuild() {
        itemsLayout.removeAllViews();
        for (int i = 0; i < offset; i++) {
            itemsLayout.addView(createItem(""));
        }
        for (String item : items) {
            itemsLayout.addView(createItem(item));
        }
        for (int i = 0; i < offset; i++) {
            itemsLayout.addView(createItem(""));
        }
        TextView probe = createItem("0");
        probe.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        itemHeight = probe.getMeasuredHeight();
        refreshItemView(getScrollY());
        requestLayout();
    }

    private TextView createItem(String text) {
        TextView view = new TextView(getContext());
        view.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        view.setSingleLine(true);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setTextColor(textColorNormal);
        return view;
    }

    /** Colours the item nearest the middle of the wheel at scroll position {@code y} as focused. */
    private void refreshItemView(int y) {
        if (itemHeight <= 0) {
            return;
        }
        int focused = Math.round(y / (float) itemHeight) + offset;
        for (int i = 0; i < itemsLayout.getChildCount(); i++) {
            View child = itemsLayout.getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(i == focused ? textColorFocus : textColorNormal);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (itemHeight > 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(itemHeight * (offset * 2 + 1), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        refreshItemView(t);
    }

    @Override
    public void fling(int velocityY) {
        super.fling(velocityY / 3);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean handled = super.onTouchEvent(ev);
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            removeCallbacks(scrollCheck);
            lastScrollY = getScrollY();
            postDelayed(scrollCheck, 50);
        }
        return handled;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (lineVisible && itemHeight > 0) {
            float top = getScrollY() + itemHeight * offset;
            float bottom = top + itemHeight;
            canvas.drawLine(0, top, getWidth(), top, linePaint);
            canvas.drawLine(0, bottom, getWidth(), bottom, linePaint);
        }
    }
}
