/*
 * RecyclerView adapter for the share-to-express list. It owns a Presenter and delegates item
 * count, view types, row data and every host-facing action to it. The Presenter reports model
 * changes through the listener held here, which turns them into RecyclerView notifications after
 * dropping out-of-range positions. View types are ordinals of UI.UIView. They are used both to
 * build view holders and, in initRecyclerView, to size rows in a three-column grid.
 */
package com.calnovia.iwherego.footprint.express.logic;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.calnovia.iwherego.footprint.common.bean.local.FootprintNodeSet;

import java.util.List;

/**
 * 可直接使用的分享到快报Adapter
 */
public class ShareAdapter extends RecyclerView.Adapter<UI> {

    /**
     * Created as a field initializer, so it already exists when the constructor hands it to the
     * Presenter.
     */
    private final Presenter.OnDataListener mOnDataListener = new Presenter.OnDataListener() {
        @Override
        public void onDataPrepared() {
            notifyDataSetChanged();
        }

        @Override
        public void onDataUpdated(int position) {
            if (indexValid(position))
                notifyItemChanged(position);
        }

        @Override
        public void onDataRangeInserted(int positionStart, int itemCount) {
            // The model has already changed when this fires, so the item count includes the new
            // rows and the start position is checked against it.
            if (indexValid(positionStart))
                notifyItemRangeInserted(positionStart, itemCount);
        }

        @Override
        public void onDataRangeChanged(int positionStart, int itemCount) {
            if (indexValid(positionStart))
                notifyItemRangeChanged(positionStart, itemCount);
        }

        // Accepts 0 to getItemCount()-1. With 5 rows, -1 (for instance a node that was not found)
        // and 5 are both dropped.
        private boolean indexValid(int position) {
            return position < getItemCount() && position >= 0;
        }

    };
    //Datas
    private Context context;
    //UI
    private LayoutInflater inflater;
    //Presenter
    private Presenter presenter;


    ShareAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.presenter = new Presenter(mOnDataListener);
    }

    public Context getContext(){
        return context;
    }

    public void initNodeSet(FootprintNodeSet set) {
        presenter.initNodeSet(set);
    }

    @Override
    public UI onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is an ordinal produced by getItemViewType, so find is expected to map it back
        // to a UIView.
        UI.UIView uiView = UI.UIView.find(viewType);
        assert uiView != null;

        return uiView.createUI(inflater,parent,presenter);
    }

    @Override
    public void onBindViewHolder(UI holder, int position) {
        Info data = presenter.getData(position);
        // Rows with no data are left unbound.
        if (data != null)
            holder.updateUI(data);
    }

    @Override
    public int getItemCount() {
        return presenter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return presenter.getItemViewType(position);
    }

    public void clearData() {

    }

    /**
     * ***** 以下是潜规则,因为本Adapter持有分享的业务逻辑处理者Presenter,所以返回有用的数据移交给Activity,具体做如下操作↓ *****
     */
    public Param createParam() {
        return presenter.createParam();
    }

    public void updateNodeSet(FootprintNodeSet footprintNodeSet, String photoLocalID) {
        presenter.updateNodeSet(footprintNodeSet, photoLocalID);
    }

    public int findPositionOfNodeInfo(Info.NodeInfo nodeInfo) {
        return presenter.findPositionOfNodeInfo(nodeInfo);
    }

    public final void onAddNodePhotoResult(List<String> photoSelectResult) {
        presenter.onAddNodePhotoResult(photoSelectResult);
    }

    public final void onAddAuthorPhotoResult(List<String> photoSelectResult) {
        presenter.onAddAuthorPhotoResult(photoSelectResult);
    }

    public final void setFunctionCallback(Presenter.OnFunctionCallback callback) {
        presenter.setOnFunctionCallback(callback);
    }

    /**
     * ***** 以下是便利的初始化方法↓ *****
     */
    public static void initRecyclerView(RecyclerView recyclerView, final ShareAdapter shareAdapter) {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(recyclerView.getContext(), 3);
        // Photo and add-photo cells take one of three spans, and every other row takes the full
        // width. For example, a node row followed by five photos and an add button gives one
        // full-width line and then two lines of three cells.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int itemViewType = shareAdapter.getItemViewType(position);
                if (itemViewType == UI.UIView.Photo.ordinal() || itemViewType == UI.UIView.AddPhotoButton.ordinal()) {
                    return 1;
                } else {
                    return 3;
                }
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(shareAdapter);
    }

}
