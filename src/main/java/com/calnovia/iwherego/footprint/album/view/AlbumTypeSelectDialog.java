/*
 * A bottom dialog that lists album templates in a horizontal list for the current user. The
 * templates are fetched in a single request, saved through Helper.saveTemplateInfo, and handed to
 * the adapter. The load lifecycle is passed to Callback: start, end on success or failure, and the
 * first template after a first load. Tapping an item dismisses the dialog and reports that
 * template. When the orientation changes, the dialog width is reset from screen sizes taken at
 * construction.
 */
package com.calnovia.iwherego.footprint.album.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.calnovia.baseres.adapter.AbstractRecyclerViewAdapter;
import com.calnovia.baseres.adapter.BaseRVPtrAdapter;
import com.calnovia.baseres.adapter.DefaultRVHolder;
import com.calnovia.baseres.adapter.IPtr;
import com.calnovia.baseres.utils.ScreenUtil;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.application.IApplication;
import com.calnovia.iwherego.base.AppBaseDialog;
import com.calnovia.iwherego.footprint.album.Helper;
import com.calnovia.iwherego.footprint.album.bean.Template;
import com.calnovia.iwherego.footprint.common.JsonToBean;
import com.calnovia.iwherego.footprint.common.N;
import com.calnovia.iwherego.footprint.common.ParamBuilder;
import com.calnovia.iwherego.utils.GlideUtil;
import com.calnovia.net.NetSender;

import java.util.HashMap;
import java.util.List;

public class AlbumTypeSelectDialog extends AppBaseDialog {
    /**
     * Taken once at construction; in landscape the stored height becomes the width, so a dialog
     * built in portrait swaps the two sides.
     */
    private int verticalWidth;
    private int verticalHeight;

    /**
     * For a successful first load the order is onTemplateLoadStart, then onTemplateLoadEnd, then
     * onTemplateFirstLoaded; a failure ends with onTemplateLoadEnd alone.
     */
    public interface Callback {
        void onAlbumTypeSelected(Template template);

        void onTemplateLoadEnd();

        void onTemplateLoadStart();

        void onTemplateFirstLoaded(@Nullable Template template);
    }

    /**
     * Paging and item handling come from BaseRVPtrAdapter; this class supplies the item layout,
     * the binding and the loader.
     */
    private static class TemplateAdapter extends BaseRVPtrAdapter<Template, DefaultRVHolder> {

        TemplateAdapter(Context context) {
            super(context);
        }

        @NonNull
        @Override
        protected DefaultRVHolder onCreateHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
            return new DefaultRVHolder(inflater.inflate(R.layout.item_template_choose, parent, false));
        }

        @Override
        protected void bindView(int position, int viewType, @NonNull DefaultRVHolder holder, @NonNull Template template, boolean isLast) {
            holder.setText(R.id.tv_templateName, template.getTemplateName());
            ImageView imageView = (ImageView) holder.get(R.id.iv_templateCover);
            // The gray ColorDrawable is passed to GlideUtil together with the template icon.
            GlideUtil.load(imageView, template.getTemplateIcon(), new ColorDrawable(Color.GRAY));
        }

        @Override
        public IPtr.DataLoader<Template> getDataLoader() {
            return new IPtr.DataLoader<Template>() {
                @Override
                public void loadData(int pageNum/* 模板不分页，pageNum未使用 */, int pageSize, final IPtr.DataSetter<Template> setter, IPtr.LoadType loadType) {
                    String userId = IApplication.getInstance().getUserId_2();
                    // Without a user id it returns without calling setter, so neither
                    // setLoadedData nor setFailed runs for that load.
                    if (TextUtils.isEmpty(userId)) return;
                    HashMap<String, String> param = ParamBuilder
                            .create()
                            .put("userId", userId)
                            .build();
                    N.post(param, "http://www.server.example//bearbao-footmark/zj/getTemplate", new NetSender.OnRequestBack() {
                        @Override
                        public void onSuccess(String result) {
                            /* 这些模板不需要分页加载，这里得到全部模板信息之后统统缓存起来。*/
                            List<Template> templates = JsonToBean.getArray(result, "templates", Template.class, "data");
                            // The list is saved before the adapter gets it, so the saved copy
                            // matches what is shown.
                            Helper.saveTemplateInfo(getContext(), templates);
                            setter.setLoadedData(templates);
                        }

                        @Override
                        public void onFail(int errorCode, String errorInfo) {
                            setter.setFailed(errorCode, errorInfo);
                        }
                    });
                }
            };
        }
    }

    private TemplateAdapter mAdpt;

    private Callback mCallback;

    public AlbumTypeSelectDialog(@NonNull Context context) {
        super(context);
        // Read here rather than at rotation time, so onConfigurationChanged can switch between two
        // fixed values.
        verticalWidth = ScreenUtil.getScreenWidth(context);
        verticalHeight = ScreenUtil.getScreenHeight(context);
        setFullScreenSize(true, false);
        setAtBottom();
        // The adapter is created in the constructor rather than in initView, so loadData can run
        // before the dialog is first shown.
        mAdpt = new TemplateAdapter(getContext());
        AbstractRecyclerViewAdapter.OnItemClickListener mItemClickListener = new AbstractRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Dismisses first and only then reports the tapped template.
                dismiss();

                if (mCallback != null)
                    mCallback.onAlbumTypeSelected(mAdpt.getItem(position));
            }
        };
        mAdpt.setOnItemClickListener(mItemClickListener);
        mAdpt.setOnDataLoadListener(new IPtr.OnDataLoadListener() {
            @Override
            public void onLoadSuccess(IPtr.LoadType loadType, int pageNum) {
                if (mCallback != null)
                    mCallback.onTemplateLoadEnd();
                // Only a FirstLoad reports the first template; other load types report only the
                // end of loading.
                if (loadType == IPtr.LoadType.FirstLoad) {
                    if (mCallback != null) {
                        Template template = mAdpt.getItem(0);
                        mCallback.onTemplateFirstLoaded(template);
                    }
                }
            }

            @Override
            public void onLoadFailed(IPtr.LoadType loadType, int errorCode, @Nullable String msg) {
                if (mCallback != null)
                    mCallback.onTemplateLoadEnd();
            }

            @Override
            public void onLoadStart(IPtr.LoadType type) {
                if (mCallback != null)
                    mCallback.onTemplateLoadStart();
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_template_choose;
    }

    @Override
    protected void initView() {
        RecyclerView mRv = (RecyclerView) findViewById(R.id.rv_templateChoose);
        // Horizontal and not reversed, so position 0 is at the left.
        mRv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mRv.setAdapter(mAdpt);
    }

    /**
     * Starts a load of the FirstLoad type, whose success leads to onTemplateFirstLoaded.
     */
    public void loadData() {
        if (mAdpt != null)
            mAdpt.firstLoad();
    }

    public void setCallback(Callback value) {
        this.mCallback = value;
    }

    /**
     * Example: with 1080 by 1920 captured, landscape sets the width to 1920 and portrait sets it
     * to 1080.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        // 横竖屏切换时调整Dialog宽度
        if (getWindow() != null) {
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                attributes.width = verticalHeight;
            } else {
                attributes.width = verticalWidth;
            }
            // The changed width takes effect only when the attributes are set back on the window.
            getWindow().setAttributes(attributes);
        }
    }
}
