/*
 * Lets the user tick journeys in a list and passes the ticked ones to a callback on confirm.
 * setData feeds journeys into MergeAdapter, which drops those of type "04", clears earlier ticks
 * and shows one row per journey. Tapping a row toggles it in the adapter's merge list and redraws
 * every row. The confirm button hands that same list object to IMergeListCallback and closes the
 * dialog, while cancel only closes it.
 */
package com.calnovia.iwherego.footprint.bar.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calnovia.baseres.adapter.AbstractRecyclerViewAdapter;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.footprint.bar.bean.Journey;
import com.calnovia.iwherego.view.BaseDialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MergeFootprintDialog extends BaseDialog {
    @BindView(R.id.btn_cancel) Button btnCancel;
    @BindView(R.id.rv_merge) RecyclerView rvMerge;
    private MergeAdapter adapter;
    /**
     * May be null, in which case confirming only closes the dialog.
     */
    private IMergeListCallback callback;

    public MergeFootprintDialog(@NonNull Context context, IMergeListCallback callback) {
        super(context);
        this.callback = callback;
    }

    @Override
    protected void initVariable() {

    }

    @Override
    protected void initViews() {
        // The adapter is built here, so setData works only once initViews has run.
        rvMerge.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        adapter = new MergeAdapter(context);
        rvMerge.setAdapter(adapter);
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_merge_footprint;
    }

    @OnClick({R.id.btn_cancel, R.id.btn_confirm_merge})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_confirm_merge:
                // The callback receives the adapter's own list object, not a copy, so a later
                // resetData clears what the callback holds.
                if (callback != null) callback.mergeFpList(adapter.getMergeList());
                dismiss();
                break;
        }
    }

    public void setData(List<Journey> data) {
        adapter.resetData(data);
    }

    public static class MergeAdapter extends AbstractRecyclerViewAdapter<Journey, MergeAdapter.ViewHolder>
            implements AbstractRecyclerViewAdapter.OnItemClickListener {
        /**
         * Ticked journeys in tap order; rows derive their checkbox state from it by journey id.
         */
        private List<Journey> mergeList = new ArrayList<>();

        MergeAdapter(Context context) {
            super(context);
            setOnItemClickListener(this);
        }

        @Nullable
        @Override
        protected List<Journey> dataAssignment(@Nullable List<Journey> data) {
            // Each new data set starts with nothing ticked.
            mergeList.clear();
            if (data != null) {
                for (Iterator<Journey> iterator = data.iterator(); iterator.hasNext(); ) {
                    Journey journey = iterator.next();
                    // Removal goes through the iterator, so the caller's list is changed in place;
                    // a plain remove inside this loop would throw ConcurrentModificationException.
                    if ("04".equals(journey.getJourneyType())) iterator.remove();
                }
            }
            return super.dataAssignment(data);
        }

        @Override
        protected MergeAdapter.ViewHolder onCreateHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.item_merge, parent, false);
            return new MergeAdapter.ViewHolder(view);
        }

        @Override
        protected void bindView(int position, int viewType, @NonNull MergeAdapter.ViewHolder holder, @NonNull Journey item, boolean isLast) {
            holder.show(item);
        }

        @Override
        public void onItemClick(int position) {
            Journey item = getItem(position);
            // Membership is decided by journey id, so a tap on a ticked row removes it and a tap
            // on an unticked row adds it.
            if (isChecked(item)) mergeList.remove(item);
            else mergeList.add(item);
            // A full refresh is used because each row's tick is recomputed in show rather than
            // stored in the holder.
            notifyDataSetChanged();
        }

        List<Journey> getMergeList() {
            return mergeList;
        }

        private boolean isChecked(Journey bean) {
            for (Journey mergeBean : mergeList) {
                if (mergeBean.getJourneyId().equals(bean.getJourneyId())) return true;
            }
            return false;
        }

        /**
         * Non-static inner class so show can call the adapter's isChecked.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.cb_merge) CheckBox cbMerge;
            @BindView(R.id.tv_city) TextView tvCity;
            @BindView(R.id.tv_date) TextView tvDate;
            @BindView(R.id.ll_merge) View llMerge;

            ViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }

            void show(Journey item) {
                tvCity.setText(item.getJourneyName());
                tvDate.setText(item.getJourneyStartTime());
                // Set from mergeList on every bind, so a recycled row never keeps the tick of the
                // journey it showed before.
                cbMerge.setChecked(isChecked(item));
            }
        }
    }

    public interface IMergeListCallback {
        void mergeFpList(List<Journey> mergeList);
    }
}
