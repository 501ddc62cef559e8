/*
 * Shows a popup action menu next to a list item, with actions that depend on a BDSGuideInfo's
 * type. show stores the info, rebuilds the adapter's Function list, sizes the window from the row
 * count and opens it below or above the anchor. Tapping a row passes the chosen Function and the
 * stored info to the Callback, then dismisses. Because the click listener reads the bdsGuideInfo
 * field, a click reports whatever the latest show call stored.
 */
package com.calnovia.iwherego.home.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calnovia.baseres.adapter.AbstractRecyclerViewAdapter;
import com.calnovia.baseres.utils.ParamChecker;
import com.calnovia.baseres.utils.ScreenUtil;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.home.bean.BDSGuideInfo;

import java.util.ArrayList;
import java.util.List;

public class ZhiLuBuLongPressPopupWindow extends PopupWindow {

    public interface Callback{
        void onFunctionRequest(Function function, BDSGuideInfo bdsGuideInfo);
    }

    /**
     * itemHeight and decorHeight together give the window height: one itemHeight per row plus
     * decorHeight for the arrow area.
     */
    private final int itemHeight;
    private final int decorHeight;
    private final int screenHeight;
    private final int xOffSet;
    private final RecyclerView rootView;
    private Adapter adapter;

    private Callback mCallback;
    private BDSGuideInfo bdsGuideInfo;

    public ZhiLuBuLongPressPopupWindow(Context context) {
        super(context);
        setOutsideTouchable(true);
        setTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        Resources resources = context.getResources();
        this.itemHeight = resources.getDimensionPixelOffset(R.dimen.w100dp);
        this.decorHeight = resources.getDimensionPixelOffset(R.dimen.w10dp);
        //获取系统固定尺寸
        this.screenHeight = ScreenUtil.getScreenHeight(context);
        // The same xOffSet is passed as x in both display paths in fixLayoutParamsThenShow.
        this.xOffSet = ScreenUtil.getScreenWidth(context) - resources.getDimensionPixelOffset(R.dimen.w245dp);

        this.rootView = new RecyclerView(context);
        // Width is fixed at w220dp; height wraps the rows.
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(resources.getDimensionPixelOffset(R.dimen.w220dp),
            ViewGroup.LayoutParams.WRAP_CONTENT);
        this.rootView.setLayoutParams(lp);
        setContentView(this.rootView);

        this.adapter = new Adapter(context);
        this.rootView.setLayoutManager(new LinearLayoutManager(context));
        this.rootView.setAdapter(this.adapter);
        this.adapter.setOnItemClickListener(new AbstractRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Function function = ZhiLuBuLongPressPopupWindow.this.adapter.getItem(position);
                if (mCallback != null){
                    mCallback.onFunctionRequest(function, ZhiLuBuLongPressPopupWindow.this.bdsGuideInfo);
                }

                // Dismisses after every tap, even when no callback is set.
                dismiss();
            }
        });
    }

    public void show(BDSGuideInfo bdsGuideInfo, View anchorViewOfItem){
        this.bdsGuideInfo = bdsGuideInfo;
        // A null info still overwrites the stored field, but nothing is shown.
        if (this.bdsGuideInfo != null) {
            int buttonSize = resetFunctionButton(bdsGuideInfo);
            fixLayoutParamsThenShow(buttonSize, anchorViewOfItem);
        }
    }

    public void setCallback(Callback callback) {
        this.mCallback = callback;
    }

    private int resetFunctionButton(BDSGuideInfo bdsGuideInfo) {
        List<Function> list = new ArrayList<>();
        // Type 1 gives Distribution and Delete, type 2 gives Renewals, type 3 gives Renewals and
        // Delete, and any other type adds nothing here. Edit is then appended, so the menu has one
        // to three rows and Edit is always last.
        switch (bdsGuideInfo.getType()){
            case 1:
                list.add(Function.Distribution);
                list.add(Function.Delete);
                break;
            case 2:
                list.add(Function.Renewals);
                break;
            case 3:
                list.add(Function.Renewals);
                list.add(Function.Delete);
                break;
        }
        list.add(Function.Edit);
        this.adapter.resetData(list);

        // The adapter's count after the reset is what sizes the window.
        return this.adapter.getItemCount();
    }

    private void fixLayoutParamsThenShow(int buttonSize, View anchor){
        int yOffSet;
        // Example: type 1 yields 3 rows, so windowHeight = 3 * itemHeight + decorHeight.
        int windowHeight = itemHeight * buttonSize + decorHeight;
        int[] outLocation = new int[2];
        anchor.getLocationOnScreen(outLocation);

        //判断是否处于过期页
        View target = anchor.findViewById(R.id.expiredInfo);
        View targetRoot = anchor.findViewById(R.id.expiredRoot);
        // If either view is missing or the root is not visible, the offset is minus half the
        // anchor height. This makes the drop-down start at the anchor's vertical middle.
        if (ParamChecker.hasNullObj(target, targetRoot) || targetRoot.getVisibility() != View.VISIBLE) {
            yOffSet = (int) (- anchor.getHeight() / 2f);
        }else{
            // Despite its name, xLocation holds outLocation[1], the anchor's screen top.
            int xLocation = outLocation[1];
            int[] outLocation2 = new int[2];
            target.getLocationOnScreen(outLocation2);
            int distanceToAnchorTop = outLocation2[1] - xLocation;
            // Moves the drop-down up so it starts at the bottom of the expiredInfo view. Example:
            // anchor height 300, target 100 below the anchor top, target height 50, giving yOffSet
            // = -(300 - 100 - 50) = -150.
            yOffSet = - (anchor.getHeight() - distanceToAnchorTop - target.getHeight());
        }

        // Tests whether the window, placed below at this offset, would pass screenHeight. If so,
        // it opens upward instead.
        if ((outLocation[1] + anchor.getHeight() + windowHeight + yOffSet) > screenHeight){
            //向上显示
            this.rootView.setBackgroundResource(R.drawable.zhilubu_popup_arrow_down);
            this.rootView.setPadding(0, 0, 0, decorHeight);
            // y = anchor top - windowHeight, so the window's bottom meets the anchor's top. The
            // bottom padding reserves decorHeight for the down-arrow background.
            showAtLocation(anchor, Gravity.NO_GRAVITY, this.xOffSet, outLocation[1] - windowHeight);
        }else{
            //向下显示
            this.rootView.setBackgroundResource(R.drawable.zhilubu_popup_arrow_up);
            // Top padding reserves decorHeight for the up-arrow background drawn above the rows.
            this.rootView.setPadding(0, decorHeight, 0, 0);
            showAsDropDown(anchor, xOffSet, yOffSet, Gravity.BOTTOM);
        }
    }

    public enum Function {
        Renewals("服务续费"),
        Distribution("商圈分发"),
        Delete("删除该条"),
        Edit("编辑");

        /**
         * Label shown on the menu row for this function.
         */
        private String desc;

        Function(String desc) {
            this.desc = desc;
        }
    }

    private static class FunctionHolder extends RecyclerView.ViewHolder{
        private final TextView desc;
        private final View divider;

        private FunctionHolder(View itemView) {
            super(itemView);
            this.desc = (TextView) itemView.findViewById(R.id.functionDesc);
            this.divider = itemView.findViewById(R.id.divider);
        }

        private void show(Function item, boolean isLast) {
            this.desc.setText(item.desc);
            // The divider is hidden on the last row, so none trails below Edit.
            this.divider.setVisibility(isLast ? View.GONE : View.VISIBLE);
        }
    }

    private static class Adapter extends AbstractRecyclerViewAdapter<Function, FunctionHolder>{

        public Adapter(Context context) {
            super(context);
        }

        @Override
        protected FunctionHolder onCreateHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
            return new FunctionHolder(inflater.inflate(R.layout.item_zhilubu_function, parent, false));
        }

        @Override
        protected void bindView(int position, int viewType, @NonNull FunctionHolder holder, @NonNull Function item, boolean isLast) {
            holder.show(item, isLast);
        }
    }
}
