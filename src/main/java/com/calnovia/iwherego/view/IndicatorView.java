/*
 * Draws a row of page-indicator dots, one list item per page, centred horizontally, with the
 * selected dot enlarged and recoloured. An inner adapter holds the positions 0..count-1 as its
 * data and binds each dot by comparing its position with the selected position. bindToViewPager
 * wires a ViewPager to it: page selection updates the highlighted dot, and changes to the pager's
 * child views re-read the page count from its adapter. Colour and scale setters only store values,
 * so they take effect on the next rebind.
 */
package com.calnovia.iwherego.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calnovia.baseres.adapter.AbstractAdapter;
import com.calnovia.baseres.adapter.DefaultListHolder;
import com.calnovia.iwherego.R;

import java.util.ArrayList;
import java.util.List;

public class IndicatorView extends ListViewLinearLayout {

    private IndicatorAdapter indicatorAdapter;
    private int count;
    /**
     * Scale factors applied to both axes of a dot: 1.5 for the selected page, 1 for the rest.
     */
    public static final float SCALE_SELECT = 1.5f;  //选择的时候放大1.5
    private float scaleSelect = SCALE_SELECT;
    public static final float SCALE_UN_SELECT = 1f; //默认不放大
    private float scaleUnSelect = SCALE_UN_SELECT;
    public IndicatorView(Context context) {
        super(context);
        init();
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Neither scale setter rebinds; the new factor shows after the next setCheckPos, page change
     * or count reset.
     */
    public void setScaleSelect(float scaleSelect){
        this.scaleSelect = scaleSelect;
    }

    public void setScaleUnSelect(float scaleUnSelect){
        this.scaleUnSelect = scaleUnSelect;
    }

    public void bindToViewPager(final ViewPager target){
        indicatorAdapter.bindToViewPager(target);
        // Replaces any hierarchy listener already set on the pager, since a ViewGroup keeps only
        // one.
        target.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                PagerAdapter adapter = target.getAdapter();
                if (adapter != null) {
                    // The count is taken from the pager's adapter on each child add or remove;
                    // without an adapter the dots keep their current count.
                    setCount(adapter.getCount());
                }
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
                PagerAdapter adapter = target.getAdapter();
                if (adapter != null) {
                    setCount(adapter.getCount());
                }
            }
        });
    }

    public void setCount(int count){
        // Skipping equal counts avoids rebuilding the dot list each time the pager adds or removes
        // a page view with the same total.
        if(this.count!=count){
            this.count = count;
            indicatorAdapter.resetCount(count);
        }

    }

    public void setSelectColor(@ColorInt int selectColor){
        indicatorAdapter.setSelectColor(selectColor);
    }

    public void setNormalColor(@ColorInt int normalColor){
        indicatorAdapter.setNormalColor(normalColor);
    }

    public void setCheckPos(int checkPos){
        indicatorAdapter.setCheckPos(checkPos);
    }

    private void init(){
        indicatorAdapter = new IndicatorAdapter(getContext());
        setGravity(Gravity.CENTER_HORIZONTAL);
        // The adapter is installed once here; all later updates go through its methods.
        super.setAdapter(indicatorAdapter);
    }



    private class IndicatorAdapter extends AbstractAdapter<Integer,DefaultListHolder>{
        private static final int DEFAULT_COLOR = Color.WHITE;
        /**
         * Position of the highlighted dot; starts at the first dot and is compared with each item
         * position during binding.
         */
        private int checkPos = 0;
        private @ColorInt int selectColor = DEFAULT_COLOR;
        private @ColorInt int normalColor = DEFAULT_COLOR;
        IndicatorAdapter(Context context) {
            super(context);
        }

        @Override
        protected @NonNull
        DefaultListHolder onCreateHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
            View inflate = inflater.inflate(R.layout.item_indicatior, parent, false);
            return new DefaultListHolder(inflate);
        }

        @Override
        protected void bindView(int position, int viewType, @NonNull DefaultListHolder holder, @NonNull Integer integer, boolean isLast) {
            Indicator view = holder.get(R.id.indicator);
            if(view!=null){
                // For example, with three pages and page 1 selected, the dot at position 1 gets
                // scale 1.5 and selectColor while positions 0 and 2 get scale 1 and normalColor.
                if(checkPos==position){
                    view.setScaleX(scaleSelect);
                    view.setScaleY(scaleSelect);
                    view.setColor(selectColor);
                }else{
                    view.setScaleX(scaleUnSelect);
                    view.setScaleY(scaleUnSelect);
                    view.setColor(normalColor);
                }
            }

        }

        /**
         * Stores the colour without notifying; setCheckPos or a page change redraws with it.
         */
        void setSelectColor(@ColorInt int selectColor){
            this.selectColor = selectColor;
        }

        void setNormalColor(@ColorInt int normalColor){
            this.normalColor = normalColor;
        }

        void setCheckPos(int checkPos){
            this.checkPos = checkPos;
            notifyDataSetChanged();
        }

        void resetCount(int count){
            // Replaces the data with fresh indexes, e.g. count 4 gives [0, 1, 2, 3]; a count of
            // zero or less gives an empty list and no dots.
            resetData(getIntegers(count));
        }

        void bindToViewPager(final ViewPager viewPager){
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Only the selection event is handled; scroll progress does not animate the
                    // dots.
                    checkPos = position;
                    notifyDataSetChanged();
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }


        @NonNull
        private List<Integer> getIntegers(long count) {
            List<Integer> datas = new ArrayList<>();
            for (int i=0;i<count;i++){
                datas.add(i);
            }
            return datas;
        }
    }
}
