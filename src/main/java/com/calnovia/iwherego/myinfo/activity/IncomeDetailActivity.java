/*
 * Shows a pull-to-refresh list of income entries through IncomeDetailAdapter, which loads the
 * pages itself and reports back through IPtr.OnDataLoadListener. initViews sets the layout, binds
 * the views, wires the back button and title, attaches the adapter to the ptr layout and starts
 * the first load. A load failure switches the error view on, and the error view's refresh callback
 * asks the adapter to reload from the top. onDestroy releases the adapter.
 */
package com.calnovia.iwherego.myinfo.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calnovia.baseres.activity.BaseActivity;
import com.calnovia.baseres.adapter.IPtr;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.myinfo.adapter.IncomeDetailAdapter;
import com.calnovia.iwherego.myinfo.views.CommonErrorView;
import com.calnovia.iwherego.view.SmartPullToRefresh;

public class IncomeDetailActivity extends BaseActivity implements CommonErrorView.OnRefreshListener ,IPtr.OnDataLoadListener{


    @BindView(R.id.llBack)
    LinearLayout llBack;
    @BindView(R.id.ivUserHeadImg)
    ImageView ivUserHeadImg;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tv_TitleRight)
    TextView tvTitleRight;
    @BindView(R.id.tv_TitleLeft)
    TextView tvTitleLeft;
    @BindView(R.id.tv_TitleRightImg)
    ImageView tvTitleRightImg;
    @BindView(R.id.toolbar)
    RelativeLayout toolbar;
    @BindView(R.id.mRv)
    RecyclerView mRv;
    @BindView(R.id.ptr)
    SmartPullToRefresh ptr;
    @BindView(R.id.errorView)
    CommonErrorView errorView;
    /**
     * Created in initViews. It is null before that, which is why onDestroy checks it.
     */
    private IncomeDetailAdapter mAdpt;

    @Override
    protected void initVariables() {

    }

    @Override
    protected void initViews() {
        // The layout must be set before binding, because binding looks the views up in the window.
        setContentView(R.layout.activity_ptr_recycleview);
        ButterKnife.bind(this);
        // The back handler is attached by a direct lookup, not through the bound llBack field;
        // both refer to the same view.
        findViewById(R.id.llBack).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onBackPressed();
            }
        });
        TextView textView = (TextView) findViewById(R.id.tvTitle);
        textView.setText("明细");
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mAdpt = new IncomeDetailAdapter(this);
        mAdpt.bindPtrLayout(ptr,IPtr.PtrMode.Both);
        mAdpt.setOnDataLoadListener(this);
        mRv.setAdapter(mAdpt);
        // The load listener and adapter are set before firstLoad, so an early result or failure
        // already reaches this activity.
        mAdpt.firstLoad();
        errorView.setOnRefreshListener(this);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guards the case where initViews never created the adapter.
        if(mAdpt!=null){
            mAdpt.release();
        }
    }
    @Override
    protected void loadData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void onRefresh() {
        // A retry from the error view restarts loading through the adapter's downward refresh.
        mAdpt.refreshDown();
    }

    @Override
    public void onLoadSuccess(IPtr.LoadType loadType, int pageNum) {

    }

    @Override
    public void onLoadFailed(IPtr.LoadType loadType, int errorCode, @Nullable String msg) {
        // Any failure, whether a refresh or a load-more, turns the error view on. onLoadSuccess is
        // empty, so nothing in this class turns it off again.
        errorView.setError(true);
    }

    @Override
    public void onLoadStart(IPtr.LoadType type) {
    }
}
