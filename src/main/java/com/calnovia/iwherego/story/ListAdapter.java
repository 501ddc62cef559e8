/*
 * Pages a RecyclerView through the PlayEntity entries of one column, fetched from a remote
 * service. requestUpdate stores the column code and reloads. The loader returned by getDataLoader
 * then posts the user id, column code, page, page size and current coordinates for each page. A
 * successful reply is parsed and reported to the OnDataLoadListener before the rows go to the
 * DataSetter. A request failure or an error body reaches setFailed instead. Holder fills each
 * row's icon, title and type from its entity.
 */
package com.calnovia.iwherego.story;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.calnovia.baseres.adapter.BaseRVPtrAdapter;
import com.calnovia.baseres.adapter.IPtr;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.application.IApplication;
import com.calnovia.iwherego.footprint.common.ErrorHandler;
import com.calnovia.iwherego.footprint.common.JsonToBean;
import com.calnovia.iwherego.footprint.common.N;
import com.calnovia.iwherego.story.model.PlayEntityList;
import com.calnovia.iwherego.story.model.PlayEntityList.PlayEntity;
import com.calnovia.iwherego.utils.GlideUtil;
import com.calnovia.net.NetSender;

import java.util.ArrayList;
import java.util.HashMap;

public class ListAdapter extends BaseRVPtrAdapter<PlayEntity, ListAdapter.Holder> {
    ListAdapter(Context context) {
        super(context);
    }

    @Override
    protected Holder onCreateHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        // Inflates without attaching, because the RecyclerView attaches the row itself.
        return new Holder(inflater.inflate(R.layout.item_music_entrance, parent, false));
    }

    @Override
    protected void bindView(int position, int viewType, @NonNull Holder holder
        , @NonNull PlayEntity item, boolean isInList) {
        holder.show(item);
    }

    @Override
    public IPtr.DataLoader<PlayEntity> getDataLoader() {
        return new IPtr.DataLoader<PlayEntity>() {
            @Override
            public void loadData(final int pageNum, int defaultLoadCount,
                                 final IPtr.DataSetter<PlayEntity> setter, IPtr.LoadType loadType) {
                HashMap<String, String> params = new HashMap<>();
                params.put("userId", IApplication.getInstance().getUserId_2());
                params.put("columnCode", columnCode);
                // pageNum counts from zero here but is sent plus one: loader page 0 goes out as
                // pageNo "1".
                params.put("pageNo", String.valueOf(pageNum + 1));
                params.put("pageSize", String.valueOf(defaultLoadCount));
                // The location is read for every request, so each page carries the coordinates
                // held at that moment.
                AMapLocation location = IApplication.getInstance().getLocation();
                double longitude = location.getLongitude();
                double latitude = location.getLatitude();
                params.put("lng", String.valueOf(longitude));
                params.put("lat", String.valueOf(latitude));
                N.post(params, "http://service.example/bearbao-footmark/info/getColumnChangeInfor", new NetSender.OnRequestBack() {
                    @Override
                    public void onSuccess(String result) {
                        // A reply that arrives can still be an error: ErrorHandler checks the
                        // body, and on failure its code and info are passed to setFailed.
                        if (ErrorHandler.isRequestSuccess(result)) {
                            PlayEntityList data = JsonToBean.getObject(result, "data", PlayEntityList.class);
                            if (data != null) {
                                // The listener runs before setLoadedData and gets the zero-based
                                // pageNum and the whole parsed object, not only its item list.
                                if (infoListener != null) {
                                    infoListener.onLocalStoryInfoLoaded(columnCode, pageNum, data);
                                }
                                setter.setLoadedData(data.data);
                            } else {
                                // A success reply without a data object counts as a loaded, empty
                                // page rather than a failure.
                                setter.setLoadedData(new ArrayList<PlayEntity>());
                            }
                        } else {
                            setter.setFailed(ErrorHandler.getErrorCode(result), ErrorHandler.getInfo(result));
                        }
                    }

                    @Override
                    public void onFail(int errorCode, String errorInfo) {
                        setter.setFailed(errorCode, errorInfo);
                    }
                });
            }
        };
    }

    /**
     * Null until the first requestUpdate; the loader sends it as the column code on every request.
     */
    private String columnCode;

    void requestUpdate(String columnCode) {
        // Passing the current code again does nothing, while a new code triggers a reload; the
        // first call always reloads, even when given null.
        if (this.columnCode == null || !TextUtils.equals(columnCode, this.columnCode)) {
            this.columnCode = columnCode;
            reload();
        }
    }

    /**
     * Looks up its three views once per row so that show() only sets content.
     */
    static class Holder extends RecyclerView.ViewHolder {

        private ImageView icon;
        private TextView title;
        private TextView type;

        public Holder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.icon);
            title = (TextView) itemView.findViewById(R.id.title);
            type = (TextView) itemView.findViewById(R.id.type);
        }

        public void show(PlayEntity item) {
            GlideUtil.load(icon, item.iconUrl);
            title.setText(item.title);
            type.setText(item.getType());
        }
    }

    /**
     * Lets a caller see each page's full PlayEntityList, together with its column code and
     * zero-based page number.
     */
    public interface OnDataLoadListener {
        void onLocalStoryInfoLoaded(String columnCode, int loadPageNum, PlayEntityList list);
    }

    private OnDataLoadListener infoListener;

    /**
     * Holds one listener; a later call replaces the earlier one.
     */
    void setOnMusicProvideListener(OnDataLoadListener infoListener) {
        this.infoListener = infoListener;
    }

}
