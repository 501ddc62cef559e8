/*
 * A page indicator for a RecyclerView laid out by a LinearLayoutManager. It shows a cover label
 * while the first item leads, a back-cover label at the last item, and otherwise the first visible
 * position between two fixed texts. It recomputes only when scrolling comes to rest, and it starts
 * in the cover state.
 */
package com.calnovia.iwherego.footprint.album.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calnovia.iwherego.R;

public class TemplateIndexView extends FrameLayout {

    /**
     * t1 and t3 frame the number shown in index, and cover is shown alone in place of all three.
     */
    private TextView t1;
    private TextView index;
    private TextView t3;
    private TextView cover;

    public TemplateIndexView(@NonNull Context context) {
        super(context);
        init();
    }

    public TemplateIndexView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * The index updates only after a scroll stops, so it keeps the cover state until the first
     * scroll ends; the layout manager must be a LinearLayoutManager, since updateIndex casts to
     * it.
     */
    public void bindToRecyclerView(RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // 停止滚动后更新页码
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    updateIndex(recyclerView);
                }
            }
        });
    }

    private void updateIndex(RecyclerView recyclerView) {

        LinearLayoutManager lM = (LinearLayoutManager) recyclerView.getLayoutManager();
        int firstVisibleItemPosition = lM.findFirstVisibleItemPosition();
        // With 10 items, position 0 shows 封面, position 9 shows 封底, and position 4 shows "4"; with
        // a single item, the cover branch is taken first.
        if (firstVisibleItemPosition == 0) {
            changeState(true);
            cover.setText("封面");
        } else if (firstVisibleItemPosition == recyclerView.getAdapter().getItemCount() - 1) {
            changeState(true);
            cover.setText("封底");
        } else {
            changeState(false);
            index.setText(String.valueOf(firstVisibleItemPosition));
        }

    }

    private void init() {
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.view_template_page_index, this, false);
        t1 = (TextView) inflate.findViewById(R.id.t1);
        // The middle text t2 holds the changing page number.
        index = (TextView) inflate.findViewById(R.id.t2);
        t3 = (TextView) inflate.findViewById(R.id.t3);
        cover = (TextView) inflate.findViewById(R.id.t4);
        // Inflated without attaching and then added here with wrap-content size on both sides.
        addView(inflate, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        /*
        创建结束即默认添加到FrameLayout中，这里选择让封面先作为默认状态显现
        */
        changeState(true);
        cover.setText("封面");
    }

    private void changeState(boolean coverVisible) {
        // Only cover is checked for null; t1, index and t3 are set in the same init call, so they
        // are expected to be present together.
        if (cover != null) {
            cover.setVisibility(coverVisible ? VISIBLE : GONE);
            int i = coverVisible ? GONE : VISIBLE;
            t1.setVisibility(i);
            index.setVisibility(i);
            t3.setVisibility(i);
        }
    }
}
