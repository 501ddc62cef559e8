/*
 * Puts a list of header rows in front of a subclass's data rows in one RecyclerView adapter.
 * Positions below getHeadCount() are headers in the order added. Later positions are shifted down
 * by that count and handed to the subclass's getRealItemViewType and onBindNormalViewHolder. Each
 * header's type doubles as its view type, and onCreateViewHolder checks those types before falling
 * back to onCreateNormalViewHolder.
 */
package com.calnovia.iwherego.home.information.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class HeadRecycleAdapter extends RecyclerView.Adapter {
    protected List<HeaderData> headerDatas = new ArrayList<>();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The first header whose type matches wins. A data view type equal to any header type
        // would also be built as a header holder.
        for (HeaderData headerData : headerDatas) {
            if (viewType == headerData.getType()) {
                return onCreateHeadViewHolder(parent, headerData);
            }
        }
        return onCreateNormalViewHolder(parent, viewType);
    }

    abstract public RecyclerView.ViewHolder onCreateHeadViewHolder(ViewGroup parent, HeaderData headerData);

    abstract public RecyclerView.ViewHolder onCreateNormalViewHolder(ViewGroup parent, int viewType);

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Example with 2 headers: position 1 binds the second header, and position 5 binds data
        // row 3.
        if (position < headerDatas.size()) {
            onBindHeadViewHolder(holder, headerDatas.get(position));
        } else {
            onBindNormalViewHolder(holder, position - headerDatas.size());
        }
    }

    abstract public void onBindHeadViewHolder(RecyclerView.ViewHolder holder, HeaderData headerData);

    abstract public void onBindNormalViewHolder(RecyclerView.ViewHolder holder, int position);


    @Override
    public int getItemCount() {
        return getRealCount() + headerDatas.size();
    }

    abstract public int getRealCount();

    @Override
    public int getItemViewType(int position) {
        return position < headerDatas.size() ? headerDatas.get(position).getType() : getRealItemViewType(position - headerDatas.size());
    }

    abstract public int getRealItemViewType(int position);


    /**
     * Neither this nor clearHead notifies, so the caller must refresh the adapter afterwards.
     */
    public void addHeader(HeaderData headerData) {
        this.headerDatas.add(headerData);
    }

    public int getHeadCount() {
        return headerDatas.size();
    }

    public void clearHead() {
        headerDatas.clear();
    }


    public static class HeadViewHolder extends RecyclerView.ViewHolder {

        public HeadViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class HeaderData {
        private int type;
        private Object data;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public Object getData() {
            return data;
        }

        public void setData(Object data) {
            this.data = data;
        }
    }
}
