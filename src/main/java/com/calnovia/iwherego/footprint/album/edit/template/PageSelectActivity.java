/*
 * Lets the user pick one or two album pages from a two-column grid of read-only page previews and
 * returns their 1-based numbers to the caller. A start method passes preselected page numbers.
 * initViews shows the cached pages without the first and last, and loadData turns the preselection
 * into 0-based positions in the adapter's checkIndex list. Row taps then edit that list in place,
 * and confirming converts back to page numbers, sorts them and finishes with RESULT_OK.
 */
package com.calnovia.iwherego.footprint.album.edit.template;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnovia.baseres.adapter.AbstractRecyclerViewAdapter;
import com.calnovia.baseres.utils.ParamChecker;
import com.calnovia.baseres.utils.ToastUtil;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.base.AppBaseActivity;
import com.calnovia.iwherego.footprint.album.bean.local.PageData;
import com.calnovia.iwherego.footprint.album.edit.template.view.PageView;
import com.calnovia.iwherego.footprint.album.edit.template.view.SizeUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class PageSelectActivity extends AppBaseActivity implements View.OnClickListener {
    /**
     * Extra key for the sorted ArrayList of Integer page numbers that confirming returns.
     */
    public static final String RESULT = "result";
    private static final String KEY_DEFAULT_SELECT = "default";
    /**
     * Static, so it is resolved once and kept across instances. Every Holder reads it in its
     * constructor, which is why it is set before setAdapter.
     */
    private static int sPageWidth;
    private Adapter mAdpt;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_page_select);
        setAppTitle("足迹册页码选择");
        setAppTitleBack();
        findViewById(R.id.confirm).setOnClickListener(this);
        SizeUtil.save();
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.mRv);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        mAdpt = new Adapter(this);
        // Copied so that removing entries below leaves the shared cache untouched; a null cache
        // counts as empty.
        List<PageData> cache = PageDataHolder.getInstance().getCache();
        if (cache == null) {
            cache = new ArrayList<>();
        }
        ArrayList<PageData> pageData = new ArrayList<>(cache);
        // Drops the first and then the last page when present: 5 cached pages show 3, one shows
        // none, and grid position 0 holds cache entry 1.
        if (!ParamChecker.isEmpty(pageData)) {
            pageData.remove(0);
        }
        if (!ParamChecker.isEmpty(pageData)) {
            pageData.remove(pageData.size() - 1);
        }
        mAdpt.resetData(pageData);
        if (sPageWidth == 0) {
            sPageWidth = getResources().getDimensionPixelOffset(R.dimen.w310dp);
        }
        recyclerView.setAdapter(mAdpt);
    }

    @Override
    protected void loadData() {
        super.loadData();
        // Incoming numbers are 1-based and nulls are skipped, so [1, null, 3] becomes positions
        // [0, 2]; a missing extra gives an empty list.
        ArrayList<Integer> integerArrayListExtra = getIntent().getIntegerArrayListExtra(KEY_DEFAULT_SELECT);
        List<Integer> selectIndex = new ArrayList<>();
        if (integerArrayListExtra != null) {
            for (int i = 0; i < integerArrayListExtra.size(); i++) {
                Integer integer = integerArrayListExtra.get(i);
                if (integer != null) {
                    selectIndex.add(integer - 1);
                }
            }
        }
        mAdpt.setCheckIndex(selectIndex);
    }

    @Override
    public void onClick(View v) {
        List<Integer> checkIndex = mAdpt.getCheckIndex();
        // With nothing checked, a toast asks for 1 to 2 pages and the screen stays open. Otherwise
        // positions are shifted back to 1-based and sorted, so checked positions [3, 0] return [1,
        // 4].
        if (ParamChecker.isEmpty(checkIndex)) {
            ToastUtil.showToastShort("请选择1~2页");
        } else {
            ArrayList<Integer> integers = new ArrayList<>();
            for (int i = 0; i < checkIndex.size(); i++) {
                integers.add(checkIndex.get(i) + 1);
            }
            Collections.sort(integers);
            Intent intent = new Intent();
            intent.putExtra(RESULT, integers);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * defaultSelect holds 1-based page numbers and must not be null, because it is copied into an
     * ArrayList to travel as a serializable extra.
     */
    public static void start(Fragment fragment, int requestCode, List<Integer> defaultSelect) {
        Intent starter = new Intent(fragment.getContext(), PageSelectActivity.class);
        starter.putExtra(KEY_DEFAULT_SELECT, new ArrayList<>(defaultSelect));
        fragment.startActivityForResult(starter, requestCode);
    }

    public static void start(Activity activity, int requestCode, List<Integer> defaultSelect) {
        Intent starter = new Intent(activity, PageSelectActivity.class);
        starter.putExtra(KEY_DEFAULT_SELECT, new ArrayList<>(defaultSelect));
        activity.startActivityForResult(starter, requestCode);
    }

    private static class Adapter extends AbstractRecyclerViewAdapter<PageData, Adapter.Holder> {

        /**
         * 0-based positions of the checked rows; Holder edits this list in place, and taps never
         * grow it past two entries.
         */
        private List<Integer> checkIndex;

        public Adapter(Context context) {
            super(context);
        }

        @Override
        protected Holder onCreateHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.view_page_select, parent, false);
            return new Holder(view);
        }

        @Override
        protected void bindView(int position, int viewType,
                                @NonNull Holder holder, @NonNull PageData item, boolean isLast) {
            holder.show(item);
        }

        List<Integer> getCheckIndex() {
            return checkIndex;
        }

        /**
         * A null list is replaced by positions 0 and 1, the first two rows.
         */
        void setCheckIndex(List<Integer> checkIndex) {
            if (checkIndex == null) {
                checkIndex = new ArrayList<>();
                checkIndex.add(0);
                checkIndex.add(1);
            }
            this.checkIndex = checkIndex;
        }

        class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
            private final PageView pageView;
            private final TextView tv;
            private final ImageView checkState;

            Holder(View itemView) {
                super(itemView);
                pageView = (PageView) itemView.findViewById(R.id.pageView);
                tv = (TextView) itemView.findViewById(R.id.tv);
                checkState = (ImageView) itemView.findViewById(R.id.checkState);
                pageView.setEditable(false);
                pageView.setPageWidth(sPageWidth);
                itemView.findViewById(R.id.clickRoot).setOnClickListener(this);

            }

            @Override
            public void onClick(View v) {
                int position = getAdapterPosition();
                if (checkIndex.contains(position)) {
                    // Cast so that remove(Object) deletes the value rather than the element at
                    // that index: tapping position 1 in [3, 1] leaves [3].
                    checkIndex.remove((Integer) position);
                } else {
                    // With two rows already checked, the tap is refused with a toast and nothing
                    // is redrawn.
                    if (checkIndex.size() > 1) {
                        ToastUtil.showToastShort("请选择1~2页");
                        return;
                    }
                    checkIndex.add(position);
                }
                // Rebinds every row, since show is where each check icon is set from the list.
                notifyDataSetChanged();
            }

            void show(PageData item) {
                int position = getAdapterPosition();
                pageView.showPageData(item);
                // Position 0 is labelled page 1, the same numbering the confirm result uses.
                tv.setText(String.format(Locale.CHINA, "第%d页", position + 1));
                boolean isChecked = checkIndex != null && checkIndex.contains(getAdapterPosition());
                if (isChecked) {
                    checkState.setImageResource(R.mipmap.icon_page_check);
                } else {
                    checkState.setImageResource(R.mipmap.icon_page_uncheck);
                }
            }
        }
    }
}
