/*
 * Bottom dialog for picking a picture from personal-show groups, with one tab per group and that
 * group's pictures in a two-row grid that scrolls sideways. The groups are fetched through
 * DataProvider when the dialog is shown while none are held, then kept in items so later shows
 * reuse them. initView and onDataSuccess both call prepareUI, which builds the tabs only once both
 * the views and the data exist, whichever comes last. A picked picture closes the dialog and goes
 * to OnPicSelectedListener, together with the ModifyStarterEvent given to
 * show(ModifyStarterEvent).
 */
package com.calnovia.iwherego.footprint.album.edit.template.view;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnovia.baseres.utils.ParamChecker;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.base.AppBaseDialog;
import com.calnovia.iwherego.footprint.album.bean.PersonalShowItem;
import com.calnovia.iwherego.footprint.album.edit.DataProvider;
import com.calnovia.iwherego.footprint.album.edit.model.ModifyStarterEvent;
import com.calnovia.iwherego.footprint.common.DataCallback;
import com.calnovia.iwherego.footprint.common.ErrorHandler;
import com.calnovia.iwherego.utils.GlideUtil;
import com.calnovia.iwherego.view.baseadapter.AbsRecycleViewAdapter;

import java.util.List;

/**
 * 个人秀选择 dialog
 */
public class PersonalShowChooseDialog extends AppBaseDialog implements TabLayout.OnTabSelectedListener, DataCallback<List<PersonalShowItem>>, AbsRecycleViewAdapter.OnItemClickListener {

    private RecyclerView mRV;
    private TabLayout mTab;
    /**
     * Groups in tab order; a tab's position is used as an index into this list.
     */
    private List<PersonalShowItem> items;
    private PicAdapter mAdpt;
    private OnPicSelectedListener mOnPicSelectedListener;
    /**
     * Handed back unchanged with the chosen picture so the listener knows which element to modify;
     * plain show() leaves it as last set.
     */
    private ModifyStarterEvent modifyStarterEvent;

    public PersonalShowChooseDialog(Context context) {
        super(context);
        setAtBottom();
        setFullScreenSize(true, false);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_personal_show_choose;
    }

    @Override
    protected void initView() {
        mRV = (RecyclerView) findViewById(R.id.rv_showItem);
        mTab = (TabLayout) findViewById(R.id.tl_tab);
        mAdpt = new PicAdapter(getContext());

        mTab.addOnTabSelectedListener(this);

        // A span count of 2 with HORIZONTAL orientation gives two rows that scroll sideways.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2, GridLayoutManager.HORIZONTAL, false);
        mRV.setLayoutManager(gridLayoutManager);
        mRV.setAdapter(mAdpt);
        mAdpt.setOnItemClickListener(this);

        // Covers the case where the data arrived before the views were created.
        if (!ParamChecker.isEmpty(items)) {
            prepareUI();
        }

    }

    @Override
    public void show() {
        super.show();
        // Fetches only while no groups are held, so a failed or empty response is tried again on
        // the next show.
        if (ParamChecker.isEmpty(items)) {
            DataProvider.getPersonalShowItem(-1, this);
        }
    }

    public void show(ModifyStarterEvent modifyStarterEvent) {
        this.modifyStarterEvent = modifyStarterEvent;
        show();
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        if (mAdpt != null) {
            // Tab positions match the order of items because prepareUI adds one tab per item in
            // sequence.
            PersonalShowItem personalShowItem = items.get(tab.getPosition());
            mAdpt.resetData(personalShowItem.getPics());
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onDataSuccess(List<PersonalShowItem> personalShowItems) {
        // The result is dropped if the hosting activity has already been destroyed.
        if (!ParamChecker.isActivityDestroyed(getContext())) {
            items = personalShowItems;
            prepareUI();
        }
    }

    @Override
    public void onDataFailed(int errorCode, String errorMsg) {
        ErrorHandler.handlerError(errorCode, errorMsg);
    }

    @Override
    public void onItemClick(int position) {
        PersonalShowItem.Pic item = mAdpt.getItem(position);
        // Any pick closes the dialog; without a listener the choice is simply discarded.
        dismiss();
        if (mOnPicSelectedListener != null)
            mOnPicSelectedListener.onPicSelected(item, modifyStarterEvent);
    }

    static class PicAdapter extends AbsRecycleViewAdapter<PersonalShowItem.Pic, PicHolder> {

        PicAdapter(Context mContext) {
            super(mContext);
        }

        @Override
        protected PicHolder onCreateHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
            return new PicHolder(inflater.inflate(R.layout.item_personal_show_pic, parent, false));
        }

        @Override
        protected void bindView(PicHolder holder, int realPosition, PersonalShowItem.Pic item) {
            holder.show(item);
        }
    }

    static class PicHolder extends RecyclerView.ViewHolder {

        private ImageView iv;

        PicHolder(View itemView) {
            super(itemView);
            iv = (ImageView) itemView.findViewById(R.id.iv_personalShowItem);
        }

        void show(PersonalShowItem.Pic item) {
            GlideUtil.load(iv, item.getPicUrl());
        }
    }

    public void setOnPicSelectedListener(OnPicSelectedListener value) {
        this.mOnPicSelectedListener = value;
    }

    public interface OnPicSelectedListener {
        void onPicSelected(PersonalShowItem.Pic pic, ModifyStarterEvent modifyStarterEvent);
    }

    private void prepareUI() {
        // mRV stays null until initView has run, so a data callback that arrives early waits for
        // initView to call this again.
        if (mRV == null || items == null) return;

        // Clearing first makes a repeated call rebuild the tabs rather than add duplicates.
        mTab.removeAllTabs();
        for (PersonalShowItem item : items) {
            TabLayout.Tab tab = mTab.newTab();
            View inflate = View.inflate(getContext(), R.layout.item_footprint_tab, null);
            tab.setCustomView(inflate);
            mTab.addTab(tab);

            TextView tabTv = (TextView) inflate.findViewById(R.id.tv_tab);
            tabTv.setText(item.getLabel());
        }
        // Pictures reach the adapter only through onTabSelected, so selecting the first tab is
        // what fills the grid.
        TabLayout.Tab tabAt = mTab.getTabAt(0);
        if (tabAt != null)
            tabAt.select();
    }

}
